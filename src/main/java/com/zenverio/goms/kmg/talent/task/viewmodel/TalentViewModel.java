/*
 * Loads a user's profile and paged training and score records, and changes the user's talent
 * status, each through one TalentService request built from the session uid. Every request method
 * builds a params map, wraps the call with RxUtils.wrapRequest and subscribes an inner observer,
 * which writes the reply into one LiveData field. The training and score observers also write
 * loadMoreLiveData, and they handle errors differently for a first page and a later page.
 * StatusObserver stores the sent status in TalentDataCache only once a reply reaches onSuccess.
 */
package com.zenverio.goms.kmg.talent.task.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.talent.api.TalentService;
import com.zenverio.goms.kmg.talent.cache.TalentDataCache;
import com.zenverio.goms.kmg.module.talent.data.model.LoadMore;
import com.zenverio.goms.kmg.module.talent.data.model.ScoreModel;
import com.zenverio.goms.kmg.module.talent.data.model.TrainModel;
import com.zenverio.goms.kmg.module.talent.data.model.UserModel;

import java.util.HashMap;
import java.util.List;

public final class TalentViewModel extends LoadingViewModel {
    private final SingleLiveEvent<UserModel> userLiveData = new SingleLiveEvent();
    private final SingleLiveEvent<List<TrainModel>> trainListLiveData = new SingleLiveEvent();
    private final SingleLiveEvent<List<ScoreModel>> scoreListLiveData = new SingleLiveEvent();
    /**
     * The only plain MutableLiveData here, and training and score pages share it, so whichever
     * request answers last sets its value.
     */
    private final MutableLiveData<LoadMore> loadMoreLiveData = new MutableLiveData();
    private final SingleLiveEvent<Boolean> successLiveData = new SingleLiveEvent();

    public final class TrainObserver extends BaseVMObserver<List<TrainModel>> {
        final boolean showLoading;
        final boolean isLoadMore;

        @Override
        public void onSuccess(List<TrainModel> list) {
            // The second LoadMore argument is true only for a non-empty list: a page of 10 items
            // gives (true, true), while an empty or null list gives (true, false).
            TalentViewModel.this.getLoadMore().setValue(new LoadMore(true, !(list == null || list.isEmpty())));
            StringBuilder sb = new StringBuilder();
            sb.append("train size:");
            // A null list prints train size:null instead of throwing.
            sb.append(list != null ? Integer.valueOf(list.size()) : null);
            System.out.println(sb.toString());
            TalentViewModel.this.getTrainList().setValue(list);
        }

        @Override
        public void onError(Throwable e) {
            // Without showLoading, neither the load-more state nor the exception is set here; only
            // dismissLoading and the base handler see the error.
            if (this.showLoading) {
                // A failed later page closes load-more as (true, false); a failed first page is
                // reported through the view model's exception LiveData instead.
                if (this.isLoadMore) {
                    TalentViewModel.this.getLoadMore().setValue(new LoadMore(true, false));
                } else {
                    getViewModel().getException().setValue(e);
                    TalentViewModel.this.dismissLoading();
                }
            }
            // Runs for every error, whatever the flags, before the base handler.
            TalentViewModel.this.dismissLoading();
            super.onError(e);
        }

        /**
         * Both flags are kept here because the branches in onError depend on them; showLoading
         * also goes to the base observer.
         */
        TrainObserver(TalentViewModel viewModel, boolean isLoadMore, boolean showLoading) {
            super(viewModel, showLoading);
            this.isLoadMore = isLoadMore;
            this.showLoading = showLoading;
        }
    }

    public final class ScoreObserver extends BaseVMObserver<List<ScoreModel>> {
        final boolean showLoading;
        final boolean isLoadMore;

        @Override
        public void onSuccess(List<ScoreModel> list) {
            // Same rule as for training pages: an empty or null list gives (true, false).
            TalentViewModel.this.getLoadMore().setValue(new LoadMore(true, !(list == null || list.isEmpty())));
            TalentViewModel.this.getScoreList().setValue(list);
        }

        @Override
        public void onError(Throwable e) {
            if (this.showLoading) {
                if (this.isLoadMore) {
                    TalentViewModel.this.getLoadMore().setValue(new LoadMore(true, false));
                } else {
                    getViewModel().getException().setValue(e);
                    TalentViewModel.this.dismissLoading();
                }
            }
            TalentViewModel.this.dismissLoading();
            super.onError(e);
        }

        ScoreObserver(TalentViewModel viewModel, boolean isLoadMore, boolean showLoading) {
            super(viewModel, showLoading);
            this.isLoadMore = isLoadMore;
            this.showLoading = showLoading;
        }
    }

    public final class StatusObserver extends BaseVMObserver<Boolean> {
        /**
         * The status that was sent, kept so that the cache receives exactly that value.
         */
        final int status;

        @Override
        public void onSuccess(Boolean success) {
            super.onSuccess(success);
            TalentViewModel.this.getSuccess().setValue(success);
            // Cached after any reply that reaches onSuccess, whether success is true or false; an
            // error leaves the cache as it was.
            TalentDataCache.getInstance().setStatus(this.status);
        }

        StatusObserver(TalentViewModel viewModel, int status, boolean showLoading) {
            super(viewModel, showLoading);
            this.status = status;
        }
    }

    // Calls loadUserInfo with showLoading defaulting to false when bit 0 of mask is set.
    public static void loadUserInfoDefault(TalentViewModel viewModel, boolean showLoading, int mask, Object marker) {
        // Only bit 0 of mask counts: mask 1 or 3 forces showLoading to false, while mask 2 passes
        // it through unchanged.
        if ((mask & 1) != 0) {
            showLoading = false;
        }
        viewModel.loadUserInfo(showLoading);
    }

    public final void updateUserStatus(int status, boolean showLoading) {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", SessionManager.Companion.getUid());
        // The new status goes under talent_user_status; the same int is handed to StatusObserver
        // for caching.
        hashMap.put("talent_user_status", Integer.valueOf(status));
        RxUtils.wrapRequest(HttpManager.Companion.getRetrofit().create(TalentService.class).changeTalentStatus(RequestParams.buildParams(hashMap, null, true, null))).subscribe(new StatusObserver(this, status, showLoading));
    }

    public TalentViewModel(Application application) {
        super(application);
    }

    public final SingleLiveEvent<Boolean> getSuccess() {
        return this.successLiveData;
    }

    public final MutableLiveData<LoadMore> getLoadMore() {
        return this.loadMoreLiveData;
    }

    public final SingleLiveEvent<List<ScoreModel>> getScoreList() {
        return this.scoreListLiveData;
    }

    public final SingleLiveEvent<List<TrainModel>> getTrainList() {
        return this.trainListLiveData;
    }

    public final SingleLiveEvent<UserModel> getUser() {
        return this.userLiveData;
    }

    public final void loadScores(int page, boolean showLoading) {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", SessionManager.Companion.getUid());
        hashMap.put("page", Integer.valueOf(page));
        // Page 1 is a first load, and any other value, including 0 or a negative page, counts as a
        // later page: page 2 gives isLoadMore true.
        boolean isLoadMore = page != 1;
        RxUtils.wrapRequest(HttpManager.Companion.getRetrofit().create(TalentService.class).getUserScoreRecords(RequestParams.buildParams(hashMap, null, true, null))).subscribe(new ScoreObserver(this, isLoadMore, showLoading));
    }

    public final void loadTrains(int page, boolean showLoading) {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", SessionManager.Companion.getUid());
        hashMap.put("page", Integer.valueOf(page));
        // Uses the same first-page rule as loadScores.
        boolean isLoadMore = page != 1;
        RxUtils.wrapRequest(HttpManager.Companion.getRetrofit().create(TalentService.class).getUserTrainingRecords(RequestParams.buildParams(hashMap, null, true, null))).subscribe(new TrainObserver(this, isLoadMore, showLoading));
    }

    public final void loadUserInfo(boolean showLoading) {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", SessionManager.Companion.getUid());
        // The reply reaches getUser through UserObserver, after the base success handling.
        RxUtils.wrapRequest(HttpManager.Companion.getRetrofit().create(TalentService.class).getUserInfo(RequestParams.buildParams(hashMap, null, true, null))).subscribe(new UserObserver(this, showLoading));
    }

    public final class UserObserver extends BaseVMObserver<UserModel> {

        @Override
        public void onSuccess(UserModel userModel) {
            super.onSuccess(userModel);
            TalentViewModel.this.getUser().setValue(userModel);
        }

        UserObserver(TalentViewModel viewModel, boolean showLoading) {
            super(viewModel, showLoading);
        }
    }
}
