/*
 * Declares the Retrofit endpoints for flight deicing: applying for deicing, fetching its detail
 * and submitting an update. Each call is a POST whose arguments are sent as URL query parameters
 * from the given map, and returns an RxJava Observable of the parsed response.
 */
package com.zenverio.goms.kmg.module.ice.pvg.data;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 浦东除冰相关接口
 */
public interface IPvgDeiceApi {

    @POST("v6/flight/flight_deicing/apply_deicing")
    Observable<ApplyDeiceResponseModel> applyDeice(@QueryMap Map<String, Object> params);

    @POST("v6/flight/flight_deicing/get_detail")
    Observable<PvgDeiceModel> getDeiceDetail(@QueryMap Map<String, Object> params);

    @POST("v6/flight/flight_deicing/udpate_deicing")
    Observable<Object> submitDeice(@QueryMap Map<String, Object> params);

}
