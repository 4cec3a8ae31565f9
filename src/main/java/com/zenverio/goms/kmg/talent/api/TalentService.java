package com.zenverio.goms.kmg.talent.api;

import com.zenverio.goms.kmg.module.talent.data.model.AvailableUsersModel;
import com.zenverio.goms.kmg.module.talent.data.model.ScoreModel;
import com.zenverio.goms.kmg.module.talent.data.model.TalentUserPermissonModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskBasicModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskModel;
import com.zenverio.goms.kmg.module.talent.data.model.TrainModel;
import com.zenverio.goms.kmg.module.talent.data.model.UserModel;

import h.a.n_2;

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
    n_2<UserModel> getUserInfo(@QueryMap Map<String, Object> param);

    /**
     * 员工评分记录
     *
     * @param param 查询参数
     */
    @GET("v5/talent_pool/talent_user/get_user_score_record")
    n_2<List<ScoreModel>> getUserScoreRecords(@QueryMap Map<String, Object> param);

    /**
     * 员工培训记录
     *
     * @param param 查询参数
     */
    @GET("v5/talent_pool/talent_user/get_user_training_record")
    n_2<List<TrainModel>> getUserTrainingRecords(@QueryMap Map<String, Object> param);

    /**
     * 初始化加载
     *
     * @param param 查询参数
     */
    @POST("v5/talent_pool/task_manage/init_data")
    n_2<TaskBasicModel> initTaskData(@QueryMap Map<String, Object> param);

    /**
     * 获取员工状态
     *
     * @param param 查询参数
     */
    @POST("/v5/talent_pool/talent_user/get_user_status")
    n_2<Integer> getUserStatus(@QueryMap Map<String, Object> param);

    @POST("/v5/talent_pool/task_manage/get_reminder_status")
    n_2<Integer> getReminderStatus(@QueryMap Map<String, Object> param);

    /**
     * 修改员工状态
     *
     * @param param 查询参数
     */
    @POST("v5/talent_pool/talent_user/change_status")
    n_2<Boolean> changeTalentStatus(@QueryMap Map<String, Object> param);

    /**
     * 任务列表
     *
     * @param param 查询参数
     */
    @GET("v5/talent_pool/task_manage/get_talent_task_list")
    n_2<List<TaskModel>> getTaskList(@QueryMap Map<String, Object> param);

    /**
     * 任务详情
     *
     * @param param 查询参数
     */
    @GET("v5/talent_pool/task_manage/get_task_info")
    n_2<TaskDetailModel> getTaskDetail(@QueryMap Map<String, Object> param);

    /**
     * 任务处理
     *
     * @param param 查询参数
     */
    @POST("v5/talent_pool/task_manage/task_handle")
    n_2<Long> handleTask(@QueryMap Map<String, Object> param);

    /**
     * 删除录时记录
     *
     * @param param 查询参数
     */
    @POST("v5/talent_pool/task_manage/delete_record_time")
    n_2<Boolean> deleteRecordTime(@QueryMap Map<String, Object> param);

    /**
     * 人才池接单
     */
    @POST("v5/talent_pool/task_manage/accept_task")
    n_2<Integer> acceptTask(@QueryMap Map<String, Object> param);


    /**
     * 可用人员列表
     *
     * @param param 查询参数
     */
    @POST("/v5/talent_pool/task_manage/get_available_users")
    n_2<List<AvailableUsersModel>> getAvailableUsers(@QueryMap Map<String, Object> param);

    /**
     * 用户权限查询
     *
     * @param param 查询参数
     */
    @POST("/v5/talent_pool/permission_check/get_user_permission")
    n_2<TalentUserPermissonModel> getUserPermission(@QueryMap Map<String, Object> param);

    /**
     * 草稿任务查询
     *
     * @param param 查询参数
     */
    @GET("/v5/talent_pool/task_manage/get_draft_task")
    n_2<List<TaskDetailModel>> getDraftTasks(@QueryMap Map<String, Object> param);

    /**
     * 草稿任务处理
     *
     * @param param 查询参数
     */
    @POST("/v5/talent_pool/task_manage/draft_task_handle")
    n_2<Object> handleDraftTask(@QueryMap Map<String, Object> param);

    /**
     * 修改任务
     *
     * @param param 查询参数
     */
    @POST("/v5/talent_pool/task_manage/task_edit")
    n_2<Boolean> editTask(@QueryMap Map<String, Object> param);
}
