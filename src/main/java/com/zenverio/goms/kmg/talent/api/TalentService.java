/*
 * Declares the talent pool endpoints as a Retrofit interface: user profile, score and training
 * records, status changes, tasks and drafts, time records, available users and permissions. Every
 * method takes one map whose entries Retrofit appends to the URL as query parameters, also on POST
 * calls, where no body is declared, and a null key or value in that map makes Retrofit throw while
 * building the request. Each call returns an RxJava Observable that sends nothing until
 * subscribed, with the response converted into the declared type. Paths with a leading slash
 * resolve from the host root and the others relative to the base URL's path, so both forms reach
 * the same place only when the base URL has no path.
 */
package com.zenverio.goms.kmg.talent.api;

import com.zenverio.goms.kmg.module.talent.data.model.AvailableUsersModel;
import com.zenverio.goms.kmg.module.talent.data.model.ScoreModel;
import com.zenverio.goms.kmg.module.talent.data.model.TalentUserPermissonModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskBasicModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskModel;
import com.zenverio.goms.kmg.module.talent.data.model.TrainModel;
import com.zenverio.goms.kmg.module.talent.data.model.UserModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 人才池接口
 */

public interface TalentService {

    /**
     * 查询个人信息
     *
     * @param param 查询参数
     */
    @GET("v5/talent_pool/talent_user/get_user_info")
    Observable<UserModel> getUserInfo(@QueryMap Map<String, Object> param);

    /**
     * 员工评分记录
     *
     * @param param 查询参数
     */
    @GET("v5/talent_pool/talent_user/get_user_score_record")
    Observable<List<ScoreModel>> getUserScoreRecords(@QueryMap Map<String, Object> param);

    /**
     * 员工培训记录
     *
     * @param param 查询参数
     */
    @GET("v5/talent_pool/talent_user/get_user_training_record")
    Observable<List<TrainModel>> getUserTrainingRecords(@QueryMap Map<String, Object> param);

    /**
     * 初始化加载
     *
     * @param param 查询参数
     */
    @POST("v5/talent_pool/task_manage/init_data")
    Observable<TaskBasicModel> initTaskData(@QueryMap Map<String, Object> param);

    /**
     * 获取员工状态
     *
     * @param param 查询参数
     */
    @POST("/v5/talent_pool/talent_user/get_user_status")
    Observable<Integer> getUserStatus(@QueryMap Map<String, Object> param);

    /**
     * Sent as a POST whose parameters travel in the query string; the whole response is read as
     * one Integer, so a body the converter cannot turn into a number ends the Observable with an
     * error instead of a value.
     */
    @POST("/v5/talent_pool/task_manage/get_reminder_status")
    Observable<Integer> getReminderStatus(@QueryMap Map<String, Object> param);

    /**
     * 修改员工状态
     *
     * @param param 查询参数
     */
    @POST("v5/talent_pool/talent_user/change_status")
    Observable<Boolean> changeTalentStatus(@QueryMap Map<String, Object> param);

    /**
     * 任务列表
     *
     * @param param 查询参数
     */
    @GET("v5/talent_pool/task_manage/get_talent_task_list")
    Observable<List<TaskModel>> getTaskList(@QueryMap Map<String, Object> param);

    /**
     * 任务详情
     *
     * @param param 查询参数
     */
    @GET("v5/talent_pool/task_manage/get_task_info")
    Observable<TaskDetailModel> getTaskDetail(@QueryMap Map<String, Object> param);

    /**
     * 任务处理
     *
     * @param param 查询参数
     */
    @POST("v5/talent_pool/task_manage/task_handle")
    Observable<Long> handleTask(@QueryMap Map<String, Object> param);

    /**
     * 删除录时记录
     *
     * @param param 查询参数
     */
    @POST("v5/talent_pool/task_manage/delete_record_time")
    Observable<Boolean> deleteRecordTime(@QueryMap Map<String, Object> param);

    /**
     * 人才池接单
     */
    @POST("v5/talent_pool/task_manage/accept_task")
    Observable<Integer> acceptTask(@QueryMap Map<String, Object> param);


    /**
     * 可用人员列表
     *
     * @param param 查询参数
     */
    @POST("/v5/talent_pool/task_manage/get_available_users")
    Observable<List<AvailableUsersModel>> getAvailableUsers(@QueryMap Map<String, Object> param);

    /**
     * 用户权限查询
     *
     * @param param 查询参数
     */
    @POST("/v5/talent_pool/permission_check/get_user_permission")
    Observable<TalentUserPermissonModel> getUserPermission(@QueryMap Map<String, Object> param);

    /**
     * 草稿任务查询
     *
     * @param param 查询参数
     */
    @GET("/v5/talent_pool/task_manage/get_draft_task")
    Observable<List<TaskDetailModel>> getDraftTasks(@QueryMap Map<String, Object> param);

    /**
     * 草稿任务处理
     *
     * @param param 查询参数
     */
    @POST("/v5/talent_pool/task_manage/draft_task_handle")
    Observable<Object> handleDraftTask(@QueryMap Map<String, Object> param);

    /**
     * 修改任务
     *
     * @param param 查询参数
     */
    @POST("/v5/talent_pool/task_manage/task_edit")
    Observable<Boolean> editTask(@QueryMap Map<String, Object> param);
}
