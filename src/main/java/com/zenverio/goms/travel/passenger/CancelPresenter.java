/*
 * Fetches the cancel reasons of a trip for a CancelReasonView. loadCancelReasons builds the uid
 * and oid parameters and calls ITravelApi.getCancelReason through Retrofit on the RxUtils
 * schedulers. It then reports the list back to the view. Each subscription is stored in a
 * CompositeDisposable that is created lazily on first use.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.travel.model.CancelReasonBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.UserPrefs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取消原因业务
 */
public final class CancelPresenter implements PassengerView {

    private final CancelReasonView view;

    /**
     * Kotlin lazy holder: the CompositeDisposable is built only on the first getDisposables call,
     * so a presenter that never loads allocates none.
     */
    private final Lazy disposables$delegate = LazyKt.lazy(CancelDisposablesInitializer.INSTANCE);

    /** 加载取消原因 */
    public void loadCancelReasons(final int oid, final boolean showLoading) {
        // With showLoading false the request runs silently: the indicator is never toggled, a
        // failure is neither logged nor shown, and only a success reaches the view.
        if (showLoading) {
            view.setLoadingIndicator(true);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserPrefs.getUid());
        params.put("oid", oid);

        ITravelApi service = HttpManager.Companion.getRetrofit().create(ITravelApi.class);

        RxUtils.applySchedulers(service.getCancelReason(RequestParams.buildCommonParams(params, null))).subscribe(new NetworkObserver<List<CancelReasonBO>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps the subscription so it can be disposed through getDisposables.
                getDisposables().add(d);
            }

            @Override
            public void onError(Throwable e) {
                if (showLoading) {
                    view.setLoadingIndicator(false);
                    ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                }
            }

            @Override
            public void onSuccess(List<CancelReasonBO> data) {
                if (showLoading) {
                    view.setLoadingIndicator(false);
                }
                // The list is passed on as received; WaittingGetOnTheCarFragment ignores a null
                // list itself.
                view.showCancelReasonList(data);
            }
        });
    }

    public CancelPresenter(CancelReasonView view) {
        this.view = view;
    }

    public CompositeDisposable getDisposables() {
        Lazy lazy = disposables$delegate;
        return (CompositeDisposable) lazy.getValue();
    }

    public CancelReasonView getView() {
        return view;
    }
}
