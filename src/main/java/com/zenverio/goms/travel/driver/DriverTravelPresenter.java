/*
 * Loads the current user for a driver screen and refreshes the local site list. onRefresh serves
 * the user cached in UserPrefs when present; otherwise it fetches the user over Retrofit, caches
 * it and pushes it to the view. That request's subscription goes into a lazily created
 * CompositeDisposable that onClose clears. loadSiteList fetches sites on the io scheduler and
 * hands the result to SiteListObserver, and its subscription is not added to the disposables.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.travel.TravelListener;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.UserPrefs;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.Map;

public final class DriverTravelPresenter implements TravelListener {

    /**
     * Built on first access through the factory, so a presenter that never subscribes never
     * creates one.
     */
    private final Lazy disposables = LazyKt.lazy(CompositeDisposableFactory.INSTANCE);
    private final UserUpdateView view;

    // Gives the observer callbacks access to the presenter's disposables.
    public static final CompositeDisposable disposablesOf(DriverTravelPresenter presenter) {
        return presenter.getDisposables();
    }

    private final CompositeDisposable getDisposables() {
        return (CompositeDisposable)this.disposables.getValue();
    }


    @Override
    public void onRefresh() {
        // A cached user skips the network entirely: the view is updated synchronously, with no
        // loading indicator.
        if (UserPrefs.getCurrentUser() == null) {
            Map<String, Object> queryParams = new HashMap<>();
            queryParams.put("uid", UserPrefs.getUid());
            this.view.setLoadingIndicator(true);
            ITravelApi api = HttpManager.Companion.getRetrofit().create(ITravelApi.class);
            RxUtils.applySchedulers(api.userInfo(RequestParams.buildCommonParams(queryParams, null)))
                .subscribe(new LoadingObserver<UserBO>() {
                    @Override
                    public void onSuccess(UserBO bo) {
                        // A null result leaves the cache untouched and skips updateUser.
                        if (bo != null) {
                            UserPrefs.setCurrentUser(bo);
                            view.updateUser(bo);
                            view.setLoadingIndicator(false);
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
                        // The request is registered at subscription time, so onClose can dispose
                        // it if the screen closes before the response arrives.
                        DriverTravelPresenter.disposablesOf(DriverTravelPresenter.this).add(disposable);
                    }
                });
        } else {
            UserBO user = UserPrefs.getCurrentUser();
            this.view.updateUser(user);
        }

    }

    @Override
    public void onClose() {
        // clear disposes every pending request but keeps the container usable, so a later
        // onRefresh can add new ones.
        this.getDisposables().clear();
    }

    public final void loadSiteList(long siteId) {
        Map<String, Object> queryParams = new HashMap<>();
        // The uid comes from SessionManager here, while onRefresh reads it from UserPrefs.
        queryParams.put("uid", SessionManager.INSTANCE.getUid());
        // No observeOn is applied, so SiteListObserver's callbacks are not switched to the main
        // thread.
        HttpManager.Companion.getRetrofit().create(ITravelApi.class)
                .getSiteList(RequestParams.buildCommonParams(queryParams, null))
                .subscribeOn(Schedulers.io())
                .subscribe(new SiteListObserver(siteId));
    }

    public final UserUpdateView getView() {
        return this.view;
    }

    public DriverTravelPresenter(UserUpdateView view) {
        this.view = view;
    }
}
