package com.zenverio.goms.kmg.module.emergency.data;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 应急事件接口
 */
public interface IEmergencyApi {

    /**
     * 未确认的应急事件
     */
    @GET("emergency/emergency/unconfirmed")
    Observable<ArrayList<EmergencyModel>> getUnConfirmedEmergency(@QueryMap Map<String, Object> params);

    /**
     * 确认应急事件（did：事件 id）
     */
    @POST("emergency/emergency/confirm")
    Observable<Object> confirmEmergency(@QueryMap Map<String, Object> params);

    /**
     * 应急事件列表（分页）
     */
    @GET("emergency/emergency/list")
    Observable<ArrayList<EmergencyListItemModel>> getEmergencyList(@QueryMap Map<String, Object> params);

    /**
     * 应急值班表
     */
    @GET("emergency/duty/list")
    Observable<ArrayList<EmergencyDutyModel>> getDutyList(@QueryMap Map<String, Object> params);
}
