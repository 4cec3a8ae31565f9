/*
 * Declares the radar and flight calls as a Retrofit service. Each method sends a GET with its
 * query map as URL parameters and returns an RxJava Observable, which performs the request only
 * once subscribed. Paths are relative to the client's base URL, except in getOriginalAdsbToken,
 * which takes its full address on each call through @Url. Flight results come back as FlightPlane
 * records, either singly by fid or as a list.
 */
package com.zenverio.goms.kmg.module.adsb.model.api;

import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace;
import com.zenverio.goms.kmg.module.adsb.model.AdsbToken;
import com.zenverio.goms.kmg.module.adsb.model.AdsbTokenBO;
import com.zenverio.goms.kmg.module.adsb.model.AirportLabelBO;
import com.zenverio.goms.kmg.module.adsb.model.AirportLabelDetailBO;
import com.zenverio.goms.kmg.module.adsb.model.DepFlightBO;
import com.zenverio.goms.kmg.module.adsb.model.FlightPlane;
import com.zenverio.goms.kmg.module.adsb.model.WeatherRadarBO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Two pairs of methods hit the same path, refresh_depflights and yenei_interface, but parse the
 * response into different types. The method a caller picks must therefore match the shape the
 * server returns for the parameters sent.
 */
public interface IRadarApi {

    /**
     * 获取 ADSB websocket 授权码
     */
    @GET("radar/radar/get_websocket_token")
    Observable<AdsbTokenBO> getAdsbToken(@QueryMap Map<String, Object> params);

    /**
     * 从 ADSB 原始接口 GET
     */
    @GET
    Observable<AdsbToken> getOriginalAdsbToken(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 获取雷达天气图片
     */
    @GET("radar/radar/get_weather_radar")
    Observable<WeatherRadarBO> getWeatherRadarPic(@QueryMap Map<String, Object> params);

    /**
     * 获取机坪动态信息
     */
    @GET("radar/radar/pull_airport_apron_dynamic")
    Observable<List<ModelAreaParkingDynamic>> getAirportApronDynamic(@QueryMap Map<String, Object> params);

    /**
     * 获取机位列表
     */
    @GET("radar/radar/get_parking_list")
    Observable<List<ModelAreaParkingPlace>> getParkingList(@QueryMap Map<String, Object> params);

    /**
     * 根据 fid 获取单条航班信息
     */
    @GET("radar/radar/get_flight_info_by_fid")
    Observable<FlightPlane> getFlightInfo(@QueryMap Map<String, Object> params);

    /**
     * 拉取航班列表
     */
    @GET("radar/radar/refresh_depflights")
    Observable<List<FlightPlane>> getDepFlights(@QueryMap Map<String, Object> params);

    /**
     * 刷新航班数据
     */
    @GET("radar/radar/refresh_depflights")
    Observable<DepFlightBO> updateDepFlights(@QueryMap Map<String, Object> params);

    /**
     * 获取机场状态列表
     */
    @GET("radar/radar/yenei_interface")
    Observable<List<AirportLabelBO>> getAirportStatusList(@QueryMap Map<String, Object> params);

    /**
     * 获取机场状态标签详情
     */
    @GET("radar/radar/yenei_interface")
    Observable<AirportLabelDetailBO> getAirportLabelDetail(@QueryMap Map<String, Object> params);
}
