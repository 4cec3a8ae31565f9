package com.zenverio.goms.kmg.module.ice.khn.data;

import h.a.n_2;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every endpoint sends its parameters as query-string entries built from the map, the POST calls
 * included, so none of them carries a request body.
 */
public interface IKhnIceApi {

	@POST("deicing/deicing/handle_mission")
	n_2<IceActionResponseModel> handNodeTime(@QueryMap Map<String, Object> queryMap);


	@POST("deicing/deicing/handle_parking")
	n_2<Object> handParking(@QueryMap Map<String, Object> queryMap);


	@GET("deicing/deicing/detail")
	n_2<IceDetailModel> getTaskDetail(@QueryMap Map<String, Object> queryMap);

	@GET("deicing/deicing/mlist")
	n_2<IceTaskModel> getTaskList(@QueryMap Map<String, Object> queryMap);


	@GET("deicing/deicing/config")
	n_2<ConfigModel> getConfig(@QueryMap Map<String, Object> queryMap);

}
