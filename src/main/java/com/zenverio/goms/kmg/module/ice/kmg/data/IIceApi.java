package com.zenverio.goms.kmg.module.ice.kmg.data;

import h.a.n_2;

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
    n_2<IceConfigModel> getIceConfigMessage(
            @QueryMap Map<String, Object> params
    );

    /**
     * 获取任务列表.
     */
    @GET("deicing/deicing/mlist")
    n_2<IceTaskModel> getTaskList(
            @QueryMap Map<String, Object> params
    );

    /**
     * 获取任务详细信息.
     */
    @GET("deicing/deicing/detail")
    n_2<IceTaskDetailModel> getIceTaskDetail(
            @QueryMap Map<String, Object> params
    );

    /**
     * 任务操作.
     */
    @POST("deicing/deicing/handle_mission")
    n_2<IceActionResponseModel> iceAction(
            @QueryMap Map<String, Object> params
    );

    /**
     * 释放任务.
     */
    @POST("deicing/deicing/release_mission")
    n_2<Object> releaseIceTask(
            @QueryMap Map<String, Object> params
    );

    /**
     * 绑定和变更车辆.
     */
    @POST("deicing/deicing/handle_car")
    n_2<IceConfigModel> bindAndChangeVehicle(
            @QueryMap Map<String, Object> params
    );

    /**
     * 车辆操作.
     */
    @POST("deicing/deicing/handle_car")
    n_2<Object> vehicleAction(
            @QueryMap Map<String, Object> params
    );
}
