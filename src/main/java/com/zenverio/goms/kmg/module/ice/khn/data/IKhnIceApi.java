/*
 * Retrofit interface for the deicing service. Every call sends its parameters as query-string
 * entries from a map, including the POST endpoints, and returns an RxJava Observable of the parsed
 * reply.
 */
package com.zenverio.goms.kmg.module.ice.khn.data;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IKhnIceApi {

	@POST("deicing/deicing/handle_mission")
	Observable<IceActionResponseModel> handNodeTime(@QueryMap Map<String, Object> queryMap);


	/**
	 * The reply body is typed as Object, so callers get no model for it.
	 */
	@POST("deicing/deicing/handle_parking")
	Observable<Object> handParking(@QueryMap Map<String, Object> queryMap);


	@GET("deicing/deicing/detail")
	Observable<IceDetailModel> getTaskDetail(@QueryMap Map<String, Object> queryMap);

	@GET("deicing/deicing/mlist")
	Observable<IceTaskModel> getTaskList(@QueryMap Map<String, Object> queryMap);


	@GET("deicing/deicing/config")
	Observable<ConfigModel> getConfig(@QueryMap Map<String, Object> queryMap);

}
