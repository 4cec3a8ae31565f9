/*
 * Fetches the users who may take a task and saves an edited task through TalentService, and
 * exposes each result to observers through two LiveData fields. Both methods follow the same path.
 * They build one map that always holds the session uid plus each non-null argument, and a second
 * map of extra parameters. They merge the two with RequestParams.buildParams, run the call on the
 * io scheduler and deliver the result on the main thread. A BaseVMObserver tied to this view model
 * posts the body to the matching LiveData after the superclass onSuccess runs, and the two calls
 * share no state.
 */
package com.zenverio.goms.kmg.talent.task.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.talent.data.model.AvailableUsersModel;
import com.zenverio.goms.kmg.talent.api.TalentService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class AvailableUsersViewModel extends LoadingViewModel {

    /**
     * Receives the list posted by loadAvailableUsers on each successful response.
     */
    private MutableLiveData<List<AvailableUsersModel>> availableUsers = new MutableLiveData<>();
    /**
     * This class posts here only from saveTask's onSuccess, so a failed save leaves the value
     * unchanged.
     */
    private MutableLiveData<Boolean> successResult = new MutableLiveData<>();

    public final MutableLiveData<List<AvailableUsersModel>> getAvailableUsers() {
        return this.availableUsers;
    }

    public final MutableLiveData<Boolean> getSuccessResult() {
        return this.successResult;
    }

    public AvailableUsersViewModel(Application application) {
        super(application);
    }

    /**
     * Each filter is optional. A null qualificationType or qualifications is left out of the
     * request rather than sent as null, and scoreLimit is sent under the key level_limit, not
     * score_limit.
     */
    public final void loadAvailableUsers(String qualificationType, String qualifications, Integer scoreLimit) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        if (qualificationType != null) {
            hashMap.put("qualification_type", qualificationType);
        }
        if (qualifications != null) {
            hashMap.put("qualifications", qualifications);
        }

        // This is the second map handed to buildParams. Here it holds at most level_limit, and it
        // is empty when scoreLimit is null.
        Map<String, Object> commonParams = new HashMap<>();
        if (scoreLimit != null) {
            commonParams.put("level_limit", scoreLimit.intValue());
        }

        // The TalentService proxy is created again on every call, so nothing is kept between
        // calls. The observer passes true for showLoading.
        HttpManager.Companion.getRetrofit().create(TalentService.class)
                .getAvailableUsers(RequestParams.buildParams(hashMap, commonParams, true, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseVMObserver<List<AvailableUsersModel>>(this, true) {

                    @Override
                    public void onSuccess(List<AvailableUsersModel> list) {
                        super.onSuccess(list);
                        // The list is posted as is, so a null body reaches observers as null.
                        getAvailableUsers().postValue(list);
                    }

                });
    }


    /**
     * Sends an edit of a task. Each argument is dropped when null, except taskUsers and
     * executeLimit, which are always put into the request.
     */
    public final void saveTask(String taskType, String taskSubType, String specification,
                               String taskDescription, Long startTime, Long endTime,
                               Integer scoreLimit, String qualificationType, String qualifications,
                               Integer levelLimit, Integer distributeType, String executeLimit,
                               Integer taskStatus, Long grabEndTime, Integer taskId,
                               String taskUsers) {
        // The first map carries the task's own fields. taskId, grabEndTime and levelLimit go into
        // the second map passed to buildParams.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        if (taskType != null) {
            params.put("task_type", taskType);
        }
        if (taskSubType != null) {
            params.put("task_sub_type", taskSubType);
        }
        if (specification != null) {
            params.put("specification", specification);
        }
        if (taskDescription != null) {
            params.put("task_description", taskDescription);
        }
        if (startTime != null) {
            params.put("start_time", startTime.longValue());
        }
        if (endTime != null) {
            params.put("end_time", endTime.longValue());
        }
        if (scoreLimit != null) {
            params.put("score_limit", scoreLimit.intValue());
        }
        if (qualificationType != null) {
            params.put("qualification_type", qualificationType);
        }
        if (qualifications != null) {
            params.put("qualifications", qualifications);
        }
        if (distributeType != null) {
            params.put("distribute_type", distributeType.intValue());
        }
        if (taskStatus != null) {
            params.put("task_status", taskStatus.intValue());
        }

        Map<String, Object> hashMap = new HashMap<>();
        if (taskId != null) {
            hashMap.put("task_id", taskId.intValue());
        }
        if (grabEndTime != null) {
            hashMap.put("grab_end_time", grabEndTime.longValue());
        }
        if (levelLimit != null) {
            hashMap.put("level_limit", levelLimit.intValue());
        }
        // These two entries are put unconditionally, so a null argument becomes a null entry in
        // the map instead of a missing key.
        hashMap.put("task_users", taskUsers);
        hashMap.put("execute_limit", executeLimit);

        // The observer passes false where loadAvailableUsers passes true for showLoading.
        HttpManager.Companion.getRetrofit().create(TalentService.class)
                .editTask(RequestParams.buildParams(params, hashMap, true, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseVMObserver<Boolean>(this, false, 2, null) {

                    @Override
                    public void onSuccess(Boolean t) {
                        super.onSuccess(t);
                        // Only a successful response reaches successResult; errors are left to the
                        // base observer.
                        getSuccessResult().postValue(t);
                    }
                });
    }
}
