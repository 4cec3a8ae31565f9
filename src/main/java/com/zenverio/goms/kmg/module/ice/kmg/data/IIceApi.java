package com.zenverio.goms.kmg.module.ice.kmg.data;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 除冰相关Api
 */
public interface IIceApi {

    /**
     * 获取除冰相关配置项.
     */
    @GET("deicing/deicing/config")
    Observable<IceConfigModel> getIceConfigMessage(
            @QueryMap Map<String, Object> params
    );

    /**
     * 获取任务列表.
     */
    @GET("deicing/deicing/mlist")
    Observable<IceTaskModel> getTaskList(
            @QueryMap Map<String, Object> params
    );

    /**
     * 获取任务详细信息.
     */
    @GET("deicing/deicing/detail")
    Observable<IceTaskDetailModel> getIceTaskDetail(
            @QueryMap Map<String, Object> params
    );

    /**
     * 任务操作.
     */
    @POST("deicing/deicing/handle_mission")
    Observable<IceActionResponseModel> iceAction(
            @QueryMap Map<String, Object> params
    );

    /**
     * 释放任务.
     */
    @POST("deicing/deicing/release_mission")
    Observable<Object> releaseIceTask(
            @QueryMap Map<String, Object> params
    );

    /**
     * 绑定和变更车辆.
     */
    @POST("deicing/deicing/handle_car")
    Observable<IceConfigModel> bindAndChangeVehicle(
            @QueryMap Map<String, Object> params
    );

    /**
     * 车辆操作.
     */
    @POST("deicing/deicing/handle_car")
    Observable<Object> vehicleAction(
            @QueryMap Map<String, Object> params
    );
}
