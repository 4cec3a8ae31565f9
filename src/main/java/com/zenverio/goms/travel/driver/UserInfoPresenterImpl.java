/*
 * Fetches the user profile for a UserInfoView. loadUserInfo turns on the loading indicator and
 * requests userInfo for the uid in UserPrefs. On success it hides the indicator, shows the result
 * and caches it; on failure it hides the indicator and reports the error. onClose disposes the
 * single tracked subscription.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.UserPrefs;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public final class UserInfoPresenterImpl implements UserInfoPresenter {
    /**
     * Holds only the latest subscription. A second loadUserInfo disposes the previous one before
     * replacing the reference, so onClose disposes whatever is still running.
     */
    private Disposable disposable;
    private final UserInfoView view;

    @Override
    public void loadUserInfo() {
        this.view.setLoadingIndicator(true);
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("uid", UserPrefs.getUid());
        ITravelApi api = HttpManager.Companion.getRetrofit().create(ITravelApi.class);
        RxUtils.applySchedulers(api.userInfo(RequestParams.buildCommonParams(queryParams, null)))
            .subscribe(new LoadingObserver<UserBO>() {
                @Override
                public void onSuccess(UserBO bo) {
                    view.setLoadingIndicator(false);
                    // The view receives the result even when it is null, but only a non-null
                    // result replaces the cached user.
                    view.showUserInfo(bo);
                    if (bo != null) {
                        UserPrefs.setCurrentUser(bo);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    view.setLoadingIndicator(false);
                    ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    super.onSubscribe(disposable);
                    // When loadUserInfo runs twice, the second subscription cancels the first, so
                    // only the latest response reaches the view.
                    Disposable previous = UserInfoPresenterImpl.this.disposable;
                    if (previous != null && !previous.isDisposed()) {
                        previous.dispose();
                    }
                    setDisposable(disposable);
                }
            });
    }

    @Override
    public void onClose() {
        // The field stays null until the first loadUserInfo subscribes, so closing before any load
        // does nothing.
        if (this.disposable != null) {
            if (!this.disposable.isDisposed()) {
                this.disposable.dispose();
            }
        }

    }

    public final UserInfoView getView() {
        return view;
    }

    /**
     * Called from the observer's onSubscribe after any previous subscription has been disposed.
     */
    public final void setDisposable(Disposable d) {
        disposable = d;
    }
    public UserInfoPresenterImpl(UserInfoView view) {
        this.view = view;
    }
    
}
