package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.kmg.model.ScanCodeItem;
import com.zenverio.goms.kmg.model.ScanResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 摆渡车
 */
public interface IVehicleApi {

    /**
     * 获取航班车辆列表
     */
    @POST("v6/passenger/passenger_notice/get_flight_cars_list")
    Observable<List<ScanCodeItem>> getFlightCarList(@QueryMap Map<String, Object> map);

    /**
     * 扫码通知乘车
     */
    @POST("v6/passenger/passenger_notice/verify_riding_code")
    Observable<ScanResponse> verifyRidingCode(@QueryMap Map<String, Object> map);
}
