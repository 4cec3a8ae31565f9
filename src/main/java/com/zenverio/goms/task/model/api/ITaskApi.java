package com.zenverio.goms.task.model.api;

import com.zenverio.goms.task.model.CheckBO;
import com.zenverio.goms.task.model.NotifyTypeBO;
import com.zenverio.goms.task.model.TaskBO;
import com.zenverio.goms.task.model.TaskFlightBO;
import com.zenverio.goms.task.model.TaskTypeBO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The ground-task server (ApiUrlProvider.getBaseUrl()); paths are relative to it.
 */
public interface ITaskApi {

    // 任务类型 (lut)
    @GET("ground/task/types")
    Observable<List<TaskTypeBO>> getTaskTypes(@QueryMap Map<String, Object> maps);

    // 任务列表 (userId, taskDate, onlyIncomplete, lut)
    @GET("ground/task/list")
    Observable<List<TaskBO>> getTasks(@QueryMap Map<String, Object> maps);

    // 任务航班 (fid: comma separated, lut)
    @GET("ground/task/flight")
    Observable<List<TaskFlightBO>> getFlight(@QueryMap Map<String, Object> maps);

    // 接收任务 (userId, key)
    @GET("ground/task/receive")
    Observable<Object> receiveTask(@QueryMap Map<String, Object> maps);

    // 改变任务状态 (key, status)
    @GET("ground/task/change_status")
    Observable<Object> changeStatus(@QueryMap Map<String, Object> maps);

    // 签到/签退 (userId, isCheckIn)
    @GET("ground/task/check")
    Observable<Object> check(@QueryMap Map<String, Object> maps);

    // 签到状态 (userId)
    @GET("ground/task/check_status")
    Observable<CheckBO> getCheckStatus(@QueryMap Map<String, Object> maps);

    // 通知类型
    @GET("ground/task/notify_types")
    Observable<List<NotifyTypeBO>> getNotifyType();
}
