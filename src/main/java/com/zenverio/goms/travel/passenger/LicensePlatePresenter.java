/*
 * Sends a new licence plate for the current user and reports the outcome to a
 * LicensePlateChangeView. changeLicensePlate shows the loading indicator and posts uid and
 * license_plate through ITravelApi.licensePlate on the RxUtils schedulers. It hides the indicator
 * on both success and failure. Subscriptions are collected in a lazily created
 * CompositeDisposable, which onClose clears.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.UserPrefs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 车牌业务
 */
public final class LicensePlatePresenter implements LicensePlateView {

    private final LicensePlateChangeView view;

    private final Lazy disposables$delegate = LazyKt.lazy(LicensePlateDisposablesInitializer.INSTANCE);

    public void changeLicensePlate(String licensePlate) {
        // There is no showLoading flag here, so every call toggles the indicator and every failure
        // is logged and shown.
        view.setLoadingIndicator(true);

        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserPrefs.getUid());
        params.put("license_plate", licensePlate);

        ITravelApi service = HttpManager.Companion.getRetrofit().create(ITravelApi.class);
        RxUtils.applySchedulers(service.licensePlate(RequestParams.buildCommonParams(params, null))).subscribe(new NetworkObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stored so onClose can cut off a pending response before it reaches the view.
                getDisposables().add(d);
            }

            @Override
            public void onError(Throwable e) {
                view.setLoadingIndicator(false);
                ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
            }

            @Override
            public void onSuccess(Object data) {
                view.setLoadingIndicator(false);
                // The response body is passed through untyped, as Object.
                view.showChangeLicensePlated(data);
            }
        });
    }

    @Override
    public void onClose() {
        // Disposes pending requests; the container stays reusable for later calls.
        getDisposables().clear();
    }

    public LicensePlatePresenter(LicensePlateChangeView view) {
        this.view = view;
    }

    public CompositeDisposable getDisposables() {
        Lazy lazy = disposables$delegate;
        return (CompositeDisposable) lazy.getValue();
    }

    public LicensePlateChangeView getView() {
        return view;
    }
}
