/*
 * Declares a single Retrofit POST to the weather attention-airport endpoint, with the map's
 * entries sent as query parameters rather than a body.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.kmg.model.json.SimpleResponseModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IWeatherApi {

    @POST("/v4/weather/weather_index/add_attention_airport")
    Observable<SimpleResponseModel> airdromeAttentionOperation(@QueryMap Map<String, Object> map);

}
