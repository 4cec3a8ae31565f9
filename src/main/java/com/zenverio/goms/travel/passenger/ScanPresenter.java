/*
 * Sends a scanned code to the server as bus_info, together with the stored user id, and reports
 * the outcome to the view as a boolean. The loading indicator is shown during the request and
 * hidden on both outcomes. The subscription goes into a lazily created CompositeDisposable that
 * onClose clears.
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

import java.util.HashMap;
import java.util.Map;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScanPresenter implements ScanPresenterContract {
    private final ScanView view;
    /**
     * Created by ScanDisposableFactory on first use; later reads return the same container.
     */
    private final Lazy disposables = LazyKt.lazy(ScanDisposableFactory.INSTANCE);

    public ScanPresenter(ScanView view) {
        this.view = view;
    }


    public final CompositeDisposable getDisposables() {
        return (CompositeDisposable) disposables.getValue();
    }

    public final ScanView getView() {
        return view;
    }

    /**
     * The code is sent unchanged. Any success, whatever its body, shows true; any error, a
     * rejection included, shows false and then the error message.
     */
    public void submitScanCode(String code) {
        view.setLoadingIndicator(true);
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("uid", UserPrefs.getUid());
        mapParams.put("bus_info", code);
        RxUtils.schedule(HttpManager.Companion.build().create(ITravelApi.class)
                .scanCode(RequestParams.buildCommonParams(mapParams, null)))
                .subscribe(new NetworkObserver<Object>() {
                    @Override
                    public void onSuccess(Object res) {
                        view.setLoadingIndicator(false);
                        view.showScanCode(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoadingIndicator(false);
                        view.showScanCode(false);
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so that onClose can dispose a request still in flight.
                        getDisposables().add(d);
                    }
                });
    }

    @Override
    public void onClose() {
        // clear disposes pending requests but keeps the container open, so submitScanCode still
        // works after a close.
        getDisposables().clear();
    }

    /**
     * Function0 for LazyKt.lazy with arity 0; invoke creates the empty container.
     */
    private static final class ScanDisposableFactory extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
        public static final ScanDisposableFactory INSTANCE = new ScanDisposableFactory();

        ScanDisposableFactory() {
            super(0);
        }

        @Override
        public final CompositeDisposable invoke() {
            return new CompositeDisposable();
        }
    }
}
