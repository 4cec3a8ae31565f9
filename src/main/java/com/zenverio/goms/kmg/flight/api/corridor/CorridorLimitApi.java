/*
 * Declares Retrofit GET endpoints for corridor control data: one returns corridor limits and one
 * returns a flight list, each built from a map of query parameters.
 */
package com.zenverio.goms.kmg.flight.api.corridor;

import com.zenverio.goms.kmg.module.flight.model.data.CorridorLimitModel;
import com.zenverio.goms.kmg.module.flight.model.data.FlightListBo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * @Description: 走廊相关的API
 */
public interface CorridorLimitApi {

   @GET("fids/screen/ctrl_list")
    Observable<CorridorLimitModel> fetchCorridorLimits(@QueryMap Map<String, Object> params);


    @GET("fids/screen/ctrl_flight_list")
    Observable<FlightListBo> fetchFlightList(@QueryMap Map<String, Object> params);

}
