/*
 * Drives the task screens. It loads the basic task data, the paged task list, a task's detail, the
 * user's permission and a status count, and it deletes, records, assigns and finishes tasks, all
 * through TalentService. Each method builds a map that always holds the session uid, passes it
 * through RequestParams.buildParams, and reports the outcome on one of the event fields, mostly
 * from the observer's onSuccess or onError. loadTaskBasic, loadUserPermission and loadTaskCount
 * also store non-null results in TalentDataCache, and loadTaskBasic reads that cache first so a
 * cached model skips the request. HandleResult carries the delete and handle outcomes.
 */
package com.zenverio.goms.kmg.talent.task.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.kmg.module.talent.data.model.AssignTaskType;
import com.zenverio.goms.kmg.module.talent.data.model.LoadMore;
import com.zenverio.goms.kmg.module.talent.data.model.TalentUserPermissonModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskBasicModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskModel;
import com.zenverio.goms.kmg.talent.api.TalentService;
import com.zenverio.goms.kmg.talent.cache.TalentDataCache;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class TalentTaskViewModel extends LoadingViewModel {

    /**
     * Carries the outcome of handleTask on both success and failure, with the handle type and the
     * time returned by the call.
     */
    private final SingleLiveEvent<HandleResult> handleResultHolder;
    private final SingleLiveEvent<List<TaskModel>> taskListHolder;
    /**
     * Set by loadTaskList on every success and on failures of pages after the first.
     */
    private final MutableLiveData<LoadMore> loadMore;
    private final SingleLiveEvent<TaskBasicModel> taskBasic;
    /**
     * Receives the Integer body returned by assignTask.
     */
    private final SingleLiveEvent<Integer> assignCount;
    /**
     * Filled by loadTaskCount from the getUserStatus endpoint.
     */
    private final SingleLiveEvent<Integer> taskCount;
    private final SingleLiveEvent<TalentUserPermissonModel> userPermission;
    private final SingleLiveEvent<HandleResult> deleteResult;
    private final SingleLiveEvent<TaskDetailModel> taskDetail;
    /**
     * loadTaskDetail fires a fresh Object here only when it was called with showLoading true, on
     * success and on error alike.
     */
    private final SingleLiveEvent<Object> loadingDone;

    /**
     * Receives the response body of finishTask.
     */
    private final SingleLiveEvent<Object> completeResult;

    public final SingleLiveEvent<Object> getCompleteResult() {
        return this.completeResult;
    }

    public final SingleLiveEvent<Integer> getAssignCount() {
        return this.assignCount;
    }

    public final SingleLiveEvent<HandleResult> getHandleResult() {
        return this.handleResultHolder;
    }

    public final SingleLiveEvent<TaskBasicModel> getTaskBasic() {
        return this.taskBasic;
    }

    public final MutableLiveData<LoadMore> getLoadMore() {
        return this.loadMore;
    }

    public final SingleLiveEvent<TalentUserPermissonModel> getUserPermission() {
        return this.userPermission;
    }

    public final SingleLiveEvent<TaskDetailModel> getTaskDetail() {
        return this.taskDetail;
    }

    public final SingleLiveEvent<HandleResult> getDeleteResult() {
        return this.deleteResult;
    }

    public final SingleLiveEvent<List<TaskModel>> getTaskList() {
        return this.taskListHolder;
    }

    public final SingleLiveEvent<Object> getLoadingDone() {
        return this.loadingDone;
    }

    /**
     * All eleven holders are created here and never replaced, so observers can attach through the
     * getters at any time after construction.
     */
    public TalentTaskViewModel(Application application) {
        super(application);
        this.handleResultHolder = new SingleLiveEvent<>();
        this.taskListHolder = new SingleLiveEvent<>();
        this.loadMore = new MutableLiveData<>();
        this.taskBasic = new SingleLiveEvent<>();
        this.assignCount = new SingleLiveEvent<>();
        this.taskCount = new SingleLiveEvent<>();
        this.userPermission = new SingleLiveEvent<>();
        this.deleteResult = new SingleLiveEvent<>();
        this.taskDetail = new SingleLiveEvent<>();
        this.loadingDone = new SingleLiveEvent<>();
        this.completeResult = new SingleLiveEvent<>();
    }


    /**
     * On a cache hit the cached model is posted and no request is sent. Only a miss calls
     * initTaskData and fills the cache.
     */
    public final void loadTaskBasic() {

        TaskBasicModel taskBasic = TalentDataCache.getInstance().getTaskBasicModel();
        if (taskBasic != null) {
            this.taskBasic.postValue(taskBasic);
            return;
        }

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(TalentService.class)
                .initTaskData(RequestParams.buildParams(hashMap, null, true, null)))
                .subscribe(new BaseVMObserver<TaskBasicModel>(this, true) {
                    @Override
                    public void onSuccess(TaskBasicModel t) {
                        super.onSuccess(t);
                        // A null body is neither published nor cached, so the next call tries the
                        // network again.
                        if (t != null) {
                            // The value is set, and the non-null result is written to the cache
                            // after it.
                            getTaskBasic().setValue(t);
                            TalentDataCache.getInstance().saveTaskBasicModel(t);
                        }
                    }
                });
    }

    /**
     * page 1 is the first page. myTask, myPublish and page are always sent, while taskType,
     * taskSubType, specification and selectDate are sent only when non-null.
     */
    public final void loadTaskList(int myTask, String taskType, String taskSubType, String specification, Long selectDate, int page, boolean showLoading, int myPublish) {
        // Failures on pages after the first are reported through loadMore instead of the exception.
        boolean flag = page != 1;
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());

        Map<String, Object> commonParams = new HashMap<>();
        if (taskType != null) {
            commonParams.put("task_type", taskType);
        }
        if (taskSubType != null) {
            commonParams.put("task_sub_type", taskSubType);
        }
        if (specification != null) {
            commonParams.put("specification", specification);
        }
        commonParams.put("my_published", myPublish);
        if (selectDate != null) {
            commonParams.put("select_date", selectDate.longValue());
        }
        // page is sent as given, so the caller keeps count of the pages.
        commonParams.put("page", page);
        commonParams.put("my_task", myTask);

        RxUtils
                .applySchedulers(HttpManager.Companion.getRetrofit().create(TalentService.class)
                        .getTaskList(
                                RequestParams.buildParams(hashMap, commonParams, true, null)
                        )).subscribe(new BaseVMObserver<List<TaskModel>>(this, showLoading) {
                    @Override
                    public void onError(Throwable e) {
                        // For page 2 onward the failure becomes LoadMore(true, false) and the
                        // exception is not set here. On page 1 with showLoading true the exception
                        // is published. On page 1 without showLoading only the base handling
                        // reports it.
                        if (flag) {
                            getLoadMore().setValue(new LoadMore(true, false));
                        } else if (showLoading) {
                            getViewModel().getException().setValue(e);
                            dismissLoading2(TalentTaskViewModel.this);
                        }
                        // Loading is dismissed whichever branch ran, before super.onError.
                        dismissLoading2(TalentTaskViewModel.this);
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(List<TaskModel> t) {
                        // super.onSuccess is not called in this override, so loading is dismissed
                        // here only when showLoading is false.
                        MutableLiveData<LoadMore> loadMoreValue = getLoadMore();
                        // The second LoadMore flag is true only for a non-empty page. A null or
                        // empty list gives LoadMore(true, false), and a list of 20 items gives
                        // LoadMore(true, true).
                        boolean isEmpty = true;
                        if (t != null) {
                            if (!t.isEmpty()) {
                                isEmpty = false;
                            }
                        }

                        loadMoreValue.setValue(new LoadMore(true, !isEmpty));
                        if (!showLoading) {
                            dismissLoading2(TalentTaskViewModel.this);
                        }
                        // A null list leaves taskList untouched, but loadMore above has already
                        // reported that no more data came.
                        if (t != null) {
                            getTaskList().setValue(t);
                        }

                    }
                });
    }

    // Calls loadTaskDetail with showLoading defaulting to false when bit 4 of the mask is set.
    public static void loadTaskDetail$default(TalentTaskViewModel talentTaskViewModel, Integer taskId, Integer myTask, boolean showLoading, int mask, Object obj) {
        // For example, a mask of 4 turns any showLoading into false, while a mask of 0 keeps it.
        // Other bits are ignored, and taskId and myTask pass through unchanged.
        if ((mask & 4) != 0) {
            showLoading = false;
        }
        talentTaskViewModel.loadTaskDetail(taskId, myTask, showLoading);
    }

    /**
     * Forwards to dismissLoading on the given view model. The anonymous observers in this class
     * call it to end loading on the outer instance.
     */
    public static void dismissLoading2(TalentTaskViewModel talentTaskViewModel) {
        talentTaskViewModel.dismissLoading();
    }

    /**
     * taskId goes into the first map and myTask into the second, each only when non-null.
     */
    public final void loadTaskDetail(Integer taskId, final Integer myTask, final boolean showLoading) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        if (taskId != null) {
            hashMap.put("task_id", taskId.intValue());
        }
        Map<String, Object> commonParams = new HashMap<>();
        if (myTask != null) {
            commonParams.put("my_task", myTask);
        }
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(TalentService.class)
                .getTaskDetail(RequestParams.buildParams(hashMap, commonParams, true, null)))
                .subscribe(new BaseVMObserver<TaskDetailModel>(this, showLoading) {
                    @Override
                    public void onError(Throwable e) {
                        // Neither override calls super. On error the code here signals loadingDone
                        // when showLoading is true, dismisses loading and sets the exception on
                        // the view model.
                        if (showLoading) {
                            getLoadingDone().setValue(new Object());
                        }
                        dismissLoading2(TalentTaskViewModel.this);
                        TalentTaskViewModel.this.getException().setValue(e);
                    }

                    @Override
                    public void onSuccess(TaskDetailModel t) {
                        if (showLoading) {
                            getLoadingDone().setValue(new Object());
                        }
                        dismissLoading2(TalentTaskViewModel.this);
                        // The detail is set even when it is null, unlike the other loaders, which
                        // skip a null body.
                        getTaskDetail().setValue(t);
                    }

                });
    }

    /**
     * Unlike loadTaskBasic, this does not read the cache first. Each call goes to the network and
     * replaces the cached permission model on a non-null result.
     */
    public final void loadUserPermission() {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(TalentService.class)
                .getUserPermission(RequestParams.buildParams(hashMap, null, true, null)))
                .subscribe(new BaseVMObserver<TalentUserPermissonModel>(this, true) {
                    @Override
                    public void onSuccess(TalentUserPermissonModel t) {
                        super.onSuccess(t);
                        if (t != null) {
                            getUserPermission().setValue(t);
                            TalentDataCache.getInstance().setPermissionModel(t);
                        }

                    }
                });
    }

    public final SingleLiveEvent<Integer> getTaskCount() {
        return this.taskCount;
    }

    /**
     * A non-null count is both published and stored with TalentDataCache.setStatus. A null body
     * changes neither.
     */
    public final void loadTaskCount() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(TalentService.class)
                .getUserStatus(RequestParams.buildParams(hashMap, null, true, null)))
                .subscribe(new BaseVMObserver<Integer>(this, true) {
                    @Override
                    public void onSuccess( Integer t) {
                        super.onSuccess(t);
                        if(t!=null){
                            getTaskCount().setValue(t);
                            TalentDataCache.getInstance().setStatus(t);
                        }
                    }
                });
    }

    /**
     * taskId is sent under the key user_task_id. deleteType is echoed back in the HandleResult so
     * observers can tell which delete finished.
     */
    public final void deleteTask(int taskId, String deleteType) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        hashMap.put("user_task_id", taskId);
        hashMap.put("delete_type", deleteType);

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(TalentService.class)
                .deleteRecordTime(RequestParams.buildParams(hashMap, null, true, null)))
                .subscribe(new BaseVMObserver< Boolean>(this, false, 2, null) {

                    @Override
                    public void onSuccess(Boolean t) {
                        super.onSuccess(t);
                        // The success toast shows whenever onSuccess runs, even for a null body,
                        // while a HandleResult is posted only for a non-null body.
                        ToastUtil.showCenterToast(BaseApplication.getContext(), BaseApplication.getContext().getResources().getString(R.string.delete_success));
                        if (t != null) {
                            // Mask 4 makes the constructor store time 0, so the result reads
                            // success true, the delete type and time 0.
                            getDeleteResult().postValue(new HandleResult(true, deleteType, 0L, 4, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure posts a false result with the same type, so observers hear
                        // back on every outcome except a null success body.
                        getDeleteResult().postValue(new HandleResult(false, deleteType, 0L, 4, null));
                    }
                });
    }

    /**
     * note and pictures are optional. pictures is joined with commas, so ["a.jpg","b.jpg"] is sent
     * as "a.jpg,b.jpg". A null or empty list omits task_imgs.
     */
    public final void handleTask(final int taskId, final String taskHandleType, String note, final List<String> pictures) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        hashMap.put("user_task_id", taskId);
        hashMap.put("task_handle_type", taskHandleType);

        Map<String, Object> commonParams = new HashMap<>();
        if (note != null) {
            commonParams.put("task_note", note);
        }
        if (pictures != null && !pictures.isEmpty()) {
            // A limit of -1 means no truncation, so the "..." marker is never appended.
            commonParams.put("task_imgs", CollectionsKt.joinToString(pictures, ",", "", "", -1, "...", null));
        }

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(TalentService.class)
                .handleTask(RequestParams.buildParams(hashMap, commonParams, true, null)))
                .subscribe(new BaseVMObserver<Long>(this, false, 2, null) {

                    @Override
                    public void onSuccess(Long t) {
                        super.onSuccess(t);
                        ToastUtil.showCenterToast(BaseApplication.getContext(), BaseApplication.getContext().getResources().getString(R.string.record_success));
                        if (t != null) {
                            // The returned Long becomes the HandleResult time, and the
                            // three-argument constructor keeps it as given.
                            getHandleResult().postValue(new HandleResult(true, taskHandleType, t));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure uses mask 4, so the time is 0 whatever value is passed.
                        getHandleResult().postValue(new HandleResult(false, taskHandleType, 0L, 4, null));

                    }
                });
    }

    public final void assignTask(int distributeType, Integer taskId, Integer userTaskId) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        hashMap.put("distribute_type", distributeType);

        Map<String, Object> commonParams = new HashMap<>();
        // The id that is sent depends on distributeType. ASSIGN sends userTaskId as user_task_id,
        // GRAB sends taskId as task_id, and any other value sends neither, leaving only uid and
        // distribute_type.
        if (distributeType == AssignTaskType.ASSIGN.getValue()) {
            if (userTaskId != null) {
                commonParams.put("user_task_id", userTaskId.intValue());
            }
        } else if (distributeType == AssignTaskType.GRAB.getValue() && taskId != null) {
            commonParams.put("task_id", taskId.intValue());
        }

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(TalentService.class)
                .acceptTask(RequestParams.buildParams(hashMap, commonParams, true, null)))
                .subscribe(new BaseVMObserver<Integer>(this, false, 2, null) {

                    @Override
                    public void onSuccess(Integer t) {
                        super.onSuccess(t);
                        // The count is posted only for a non-null body. This observer does not
                        // override onError, so a failure posts nothing to assignCount.
                        if (t != null) {
                            int it = t.intValue();
                            getAssignCount().postValue(it);
                        }
                    }
                });
    }

    /**
     * Marks a draft as finished by sending task_status "2" to handleDraftTask, with false as the
     * third buildParams argument, the same as the draft calls in PendingTaskViewModel.
     */
    public final void finishTask(String taskId) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SessionManager.getUid());
        if (taskId != null) {
            hashMap.put("task_id", taskId);
        }
        hashMap.put("task_status", "2");

        HttpManager.Companion.getRetrofit().create(TalentService.class)
                .handleDraftTask(RequestParams.buildParams(hashMap, null, false, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseVMObserver<Object>(this, false, 2, null) {

                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        getCompleteResult().postValue(t);
                    }
                });
    }

    /**
     * Immutable outcome of a delete or handle call: whether it succeeded, the type string the
     * caller passed, and a time that is 0 unless handleTask's success supplied one.
     */
    public static final class HandleResult {

        private final boolean success;
        private final String type;
        private final long time;

        public final long getTime() {
            return this.time;
        }

        public final String getType() {
            return this.type;
        }

        @Override
        public boolean equals( Object other) {
            // Two results are equal when all three fields match, with type compared null-safely.
            // The same instance returns true at once.
            if (this != other) {
                if (other instanceof HandleResult) {
                    if (this.success == ((HandleResult) other).success && Intrinsics.areEqual(this.type, ((HandleResult) other).type) && this.time == ((HandleResult) other).time) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the usual multiply-by-31 scheme. success counts as 1 or 0, a null type counts
            // as 0, and time is folded to an int by xoring its two halves. For success true, type
            // null and time 0, the result is (1*31+0)*31+0 = 961.
            int successHash = this.success ? 1 : 0;
            int result = (successHash != 0 ? 1 : 0) * 31;
            int fieldHash = 0;
            if (this.type != null) {
                fieldHash = this.type.hashCode();
            }

            result = (result + fieldHash) * 31;
            fieldHash = (int) (this.time ^ (this.time >>> 32));

            result += fieldHash;

            return result;
        }

        @Override
        public String toString() {
            // The success flag is labelled res in the text.
            return "HandleResult(res=" + this.success + ", type=" + "" + this.type + ", time=" + this.time + ")";
        }

        public final boolean isSuccess() {
            return this.success;
        }

        public HandleResult(boolean res, String type, long time) {

            this.success = res;
            this.type = type;
            this.time = time;

        }

        // Uses 0 for the time when bit 4 of the mask is set.
        public HandleResult(boolean res, String type, long time, int mask, DefaultConstructorMarker marker) {
            // For example, HandleResult(true, "x", 99L, 4, null) stores time 0, while a mask of 0
            // keeps 99.
            this(res, type, (mask & 4) != 0 ? 0L : time);
        }

    }

}
