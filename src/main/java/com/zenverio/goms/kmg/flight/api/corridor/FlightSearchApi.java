package com.zenverio.goms.kmg.flight.api.corridor;

import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchQuickItem;
import com.zenverio.goms.kmg.module.flight.model.data.SearchResultBo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * @Description: 航班查询相关的API
 */
public interface FlightSearchApi {
   /**
    * 查询快捷查询项目
    */
   @GET("basic/soft/quick")
    Observable<ArrayList<ModelSearchQuickItem>> fetchQuickItems(@QueryMap Map<String, Object> params);

    /**
     * 滞留机场航班列表
     */
   @GET("flight/flight_list/sleep_in_airport")
    Observable<SearchResultBo> fetchSleepInAirportFlights(@QueryMap Map<String, Object> params);

    /**
     * 关键字查询
     */
    @GET("flight/flight_list/search_by_key")
    Observable<SearchResultBo> searchFlightsByKey(@QueryMap Map<String, Object> params);
}
