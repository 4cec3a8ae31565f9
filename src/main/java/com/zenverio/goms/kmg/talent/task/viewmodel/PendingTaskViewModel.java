/*
 * Loads the session user's draft tasks and accepts one of them, each through TalentService with a
 * request map that holds the session uid. loadTasks posts the returned list to taskList.
 * acceptTask sends the task id with task_status "0" to handleDraftTask and posts the response body
 * to acceptResult. Both calls run on the io scheduler, deliver on the main thread and pass false
 * as the third buildParams argument.
 */
package com.zenverio.goms.kmg.talent.task.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel;
import com.zenverio.goms.kmg.talent.api.TalentService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class PendingTaskViewModel extends LoadingViewModel {

    private MutableLiveData<List<TaskDetailModel>> taskList = new MutableLiveData<>();
    /**
     * Typed Object because the body of handleDraftTask is passed along without being read.
     */
    private MutableLiveData<Object> acceptResult = new MutableLiveData<>();

    public final MutableLiveData<List<TaskDetailModel>> getTaskList() {
        return this.taskList;
    }

    public final MutableLiveData<Object> getAcceptResult() {
        return this.acceptResult;
    }

    public PendingTaskViewModel(Application application) {
        super(application);
    }

    // Calls loadTasks with showLoading defaulting to false when bit 1 of the mask is set.
    public static void loadTasks$default(PendingTaskViewModel pendingTaskViewModel, boolean z, int i, Object obj) {
        // For example, a mask of 1 with z true still calls loadTasks(false), while a mask of 0
        // keeps z as given. obj is never read.
        if ((i & 1) != 0) {
            z = false;
        }
        pendingTaskViewModel.loadTasks(z);
    }

    /**
     * showLoading goes straight to the observer, so the caller decides on the loading indicator.
     * Only uid is sent, with no paging or filters.
     */
    public final void loadTasks(boolean showLoading) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        HttpManager.Companion.getRetrofit().create(TalentService.class)
                .getDraftTasks(RequestParams.buildParams(hashMap, null, false, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseVMObserver<List<TaskDetailModel>>(this, showLoading) {

                    @Override
                    public void onSuccess(List<TaskDetailModel> list) {
                        super.onSuccess(list);
                        getTaskList().postValue(list);
                    }
                });
    }

    /**
     * A null taskId omits task_id entirely, yet the request still goes out with uid and
     * task_status.
     */
    public final void acceptTask(String taskId) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        if (taskId != null) {
            hashMap.put("task_id", taskId);
        }
        // The status is the string "0". TalentTaskViewModel.finishTask calls the same endpoint
        // with "2".
        hashMap.put("task_status", "0");

        HttpManager.Companion.getRetrofit().create(TalentService.class)
                .handleDraftTask(RequestParams.buildParams(hashMap, null, false, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseVMObserver<Object>(this, false, 2, null) {

                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        // The raw body is posted as is, including null.
                        getAcceptResult().postValue(t);
                    }
                });
    }

}
