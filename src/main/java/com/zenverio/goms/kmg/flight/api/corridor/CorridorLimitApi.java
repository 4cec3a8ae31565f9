package com.zenverio.goms.kmg.flight.api.corridor;

import com.zenverio.goms.kmg.module.flight.model.data.CorridorLimitModel;
import com.zenverio.goms.kmg.module.flight.model.data.FlightListBo;

import h.a.n_2;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * @Description: 走廊相关的API
 */
public interface CorridorLimitApi {

   /**
    * Both endpoints take the whole query as one map, so parameter names are checked only by the
    * server.
    */
   @GET("fids/screen/ctrl_list")
    n_2<CorridorLimitModel> fetchCorridorLimits(@QueryMap Map<String, Object> params);


    @GET("fids/screen/ctrl_flight_list")
    n_2<FlightListBo> fetchFlightList(@QueryMap Map<String, Object> params);

}
