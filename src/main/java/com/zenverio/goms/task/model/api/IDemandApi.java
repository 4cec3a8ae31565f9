package com.zenverio.goms.task.model.api;

import com.zenverio.goms.task.model.TaskBO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Demands of the ground-task server (ApiUrlProvider.getBaseUrl()).
 */
public interface IDemandApi {

    // 需求列表 (uid)
    @GET("ground/demand/list")
    Observable<List<TaskBO>> getDemandList(@QueryMap Map<String, Object> maps);

    // 领取需求 (userId, key)
    @GET("ground/demand/receive")
    Observable<Object> receiveDemand(@QueryMap Map<String, Object> maps);

    // 取消需求 (taskKey)
    @GET("ground/demand/cancel")
    Observable<Object> cancelDemand(@QueryMap Map<String, Object> maps);
}
