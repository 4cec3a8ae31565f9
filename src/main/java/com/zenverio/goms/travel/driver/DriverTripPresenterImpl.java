/*
 * Backs the driver trip screen. Each order action builds a uid-keyed parameter map, sends it to
 * the ITravelApi Retrofit service through RxUtils.applySchedulers, and reports back to the
 * DriverTripView through setLoadingIndicator, showOrderList, update or remove. Each subscription
 * made here is added to one lazily created CompositeDisposable, which onClose clears. Confirming
 * an order starts the tracking services for its oid, and ending it stops them. registerReceiver
 * and unregisterReceiver send join_grab and leave_grab socket messages, and add or remove a local
 * receiver that sends join_grab again on each connection event.
 */
package com.zenverio.goms.travel.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.modules.NetException;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.util.SocketBroadcaster;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.ReportJobService;
import com.zenverio.goms.travel.utils.ReportService;
import com.zenverio.goms.travel.utils.UserPrefs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DriverTripPresenterImpl implements DriverTripPresenter {

    private final DriverTripView view;
  
    /**
     * Created on the first getDisposables call. clear() in onClose disposes the tracked requests
     * but leaves the container usable for later requests.
     */
    private final Lazy disposables = LazyKt.lazy(CompositeDisposableFactory.INSTANCE);

    /**
     * One receiver instance for the presenter's lifetime, so unregisterReceiver removes the same
     * object that registerReceiver added.
     */
    private final Lazy connectionReceiver = LazyKt.lazy(new ConnectionReceiverFactory());

    public DriverTripPresenterImpl(DriverTripView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The int parameter named view shadows the view field, so the DriverTripView is reached
     * through getView(). uid and view go into the common map, and oid and is_processing into the
     * url map; both maps are passed to RequestParams.buildCommonParams.
     */
    @Override
    public void loadOrderList(int oid, int view, int is_processing, boolean showLoding) {

        if (showLoding) {
            getView().setLoadingIndicator(true);
        }

        Map<String,Object> commonMap = new HashMap<>();
        commonMap.put("uid", UserPrefs.getUid());
        commonMap.put("view", view);

        Map<String,Object> urlMap = new HashMap<>();
        urlMap.put("oid", oid);
        urlMap.put("is_processing", is_processing);

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit()
                .create(ITravelApi.class)
                .orderList(RequestParams.buildCommonParams(commonMap, urlMap)))
                .subscribe(new LoadingObserver<List<OrderBO>>(){

                    @Override
                    public void onSuccess(List<OrderBO> result) {
                        getView().setLoadingIndicator(false);
                        // oid 0 marks a refresh. For example, loadOrderList(0, 1, 1, true) gives
                        // isRefresh true and the view replaces its list, while a non-zero cursor
                        // such as 57 appends.
                        getView().showOrderList(result, oid == 0);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().setLoadingIndicator(false);
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracked so that onClose can dispose this request. The call comes after
                        // LoadingObserver's own onSubscribe.
                        getDisposables().add(d);
                    }
                });
    }

    /**
     * Sends the confirm request for oid. The tracking services start only on success, so a failed
     * confirm starts none.
     */
    @Override
    public void confirmOrder(int oid) {

        getView().setLoadingIndicator(true);

        Map<String,Object> commonMap = new HashMap<>();
        commonMap.put("uid", UserPrefs.getUid());
        commonMap.put("oid", oid);

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit()
                .create(ITravelApi.class)
                .getonConfirm(RequestParams.buildCommonParams(commonMap, null)))
                .subscribe(new LoadingObserver<Object>(){

                    @Override
                    public void onSuccess(Object res) {
                        getView().setLoadingIndicator(false);
                        getView().update(res);

                        // ReportService gets its start-tracking intent for this oid.
                        // ReportJobService is also started, but only on API 21 (Lollipop) and
                        // later.
                        BaseApplication.getContext().startService(ReportService.Companion.startTrackingIntent(oid));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            BaseApplication.getContext().startService(ReportJobService.Companion.buildReportIntent(oid));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().setLoadingIndicator(false);
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getDisposables().add(d);
                    }
                });
    }

    /**
     * reason_id comes from the cancel dialog through the fragment. On success, update makes the
     * view reload its list.
     */
    @Override
    public void cancelOrder(int oid, int reason_id) {

        getView().setLoadingIndicator(true);

        Map<String,Object> commonMap = new HashMap<>();
        commonMap.put("uid", UserPrefs.getUid());
        commonMap.put("oid", oid);
        commonMap.put("reason_id", reason_id);

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit()
                .create(ITravelApi.class)
                .cancel(RequestParams.buildCommonParams(commonMap, null)))
                .subscribe(new LoadingObserver<Object>(){

                    @Override
                    public void onSuccess(Object res) {
                        getView().setLoadingIndicator(false);
                        getView().update(res);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().setLoadingIndicator(false);
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getDisposables().add(d);
                    }
                });
    }

    @Override
    public void callPhone(Context context, String number) {
        AndroidExtKt.callPhone(context, number);
    }

    /**
     * On success, tracking stops before the view is updated. The stop-tracking intent is delivered
     * to ReportService with startService, and on API 21+ ReportJobService is stopped with the same
     * intent builder that confirmOrder used to start it.
     */
    @Override
    public void endOrder(int oid) {

        getView().setLoadingIndicator(true);

        Map<String,Object> commonMap = new HashMap<>();
        commonMap.put("uid", UserPrefs.getUid());
        commonMap.put("oid", oid);

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit()
                .create(ITravelApi.class)
                .end(RequestParams.buildCommonParams(commonMap, null)))
                .subscribe(new LoadingObserver<Object>(){

                    @Override
                    public void onSuccess(Object result) {
                        BaseApplication.getContext().startService(ReportService.Companion.stopTrackingIntent(oid));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            BaseApplication.getContext().stopService(ReportJobService.Companion.buildReportIntent(oid));

                        getView().setLoadingIndicator(false);
                        getView().update(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().setLoadingIndicator(false);
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getDisposables().add(d);
                    }
                });
    }

    @Override
    public void onClose() {
        // Disposes every tracked request. The fragment calls this from onDestroyView.
        getDisposables().clear();
    }

    @Override
    public void unregisterReceiver() {
        // leave_grab is sent before the receiver is removed. After removal, connection events no
        // longer resend join_grab.
        Map<String, String> map = new HashMap<>();
        map.put("type", "leave_grab");
        map.put("uid", UserPrefs.getUid());
        SocketBroadcaster.sendSocketMap(BaseApplication.getContext(), map);
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).unregisterReceiver(getConnectionReceiver());
    }

    @Override
    public void registerReceiver() {
        // join_grab is sent at once, and ConnectionReceiver sends it again each time a connection
        // event arrives.
        reportJoinGrab();

        IntentFilter filter = new IntentFilter("com.zenverio.goms.kmg.socket.receive.msg");
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(
                getConnectionReceiver(), filter);
    }

    /**
     * On success, update reloads the view's list. On failure, the error is shown, and the order
     * may also be removed, as below.
     */
    @Override
    public void acceptOrder2(int oid) {

        getView().setLoadingIndicator(true);

        Map<String,Object> commonMap = new HashMap<>();
        commonMap.put("uid", UserPrefs.getUid());
        commonMap.put("oid", oid);

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit()
                .create(ITravelApi.class)
                .acceptOrder(RequestParams.buildCommonParams(commonMap, null)))
                .subscribe(new LoadingObserver<Object>(){

                    @Override
                    public void onSuccess(Object result) {
                        getView().setLoadingIndicator(false);
                        getView().update(result);

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().setLoadingIndicator(false);
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                        // Besides the error message, a NetException with code 352 asks the view to
                        // remove this oid. Other codes and non-network errors only show the error.
                        if (e instanceof NetException) {
                            int code = ((NetException) e).getCode();
                            if (code == 352) {
                                getView().remove(oid);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getDisposables().add(d);
                    }

                });
    }

    /**
     * uid goes in the common map. active_time, s_site_id and e_site_id go in the url map only when
     * non-zero, with active_time tested after narrowing to int; oid is always sent. For example,
     * (0, 5, 0, 0, true) sends s_site_id 5 and oid 0, and oid 0 makes the result replace the
     * view's list.
     */
    @Override
    public void loadGrabList(long active_time, int s_siteId, int e_siteId, int oid, boolean isShowProgress) {

        if (isShowProgress) {
            getView().setLoadingIndicator(true);
        }

        Map<String,Object> commonMap = new HashMap<>();
        commonMap.put("uid", UserPrefs.getUid());

        Map<String,Object> urlMap = new HashMap<>();
        if ((int)active_time != 0) urlMap.put("active_time", active_time);
        urlMap.put("oid", oid);
        if (s_siteId != 0) urlMap.put("s_site_id", s_siteId);
        if (e_siteId != 0) urlMap.put("e_site_id", e_siteId);

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit()
                .create(ITravelApi.class)
                .grabList(RequestParams.buildCommonParams(commonMap, urlMap)))
                .subscribe(new LoadingObserver<List<OrderBO>>(){

                    @Override
                    public void onSuccess(List<OrderBO> result) {
                        getView().setLoadingIndicator(false);
                        getView().showOrderList(result, oid == 0);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().setLoadingIndicator(false);
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getDisposables().add(d);
                    }

                });
    }

    /**
     * Reading the lazy value creates the CompositeDisposable on the first call. The cast is needed
     * because the field is a raw Lazy.
     */
    private final CompositeDisposable getDisposables() {
        return (CompositeDisposable) disposables.getValue();
    }

    public final DriverTripView getView() {
        return view;
    }

    private final ConnectionReceiver getConnectionReceiver() {
        return (ConnectionReceiver) connectionReceiver.getValue();
    }

    /**
     * An inner (non-static) class, so that onReceive can call the enclosing presenter's
     * reportJoinGrab.
     */
    public final class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The message is read from the "json" extra. A null intent, an absent extra,
                // malformed JSON, a non-object payload or a missing "type" field throws, and the
                // catch below prints the exception and drops the message.
                String baseData = intent != null ? intent.getStringExtra("json") : null;
                JsonElement json = new JsonParser().parse(baseData);
                JsonElement type = json.getAsJsonObject().get("type");
                String event = type.getAsString();

                // The hash comparison is a pre-test before equals. Only a type string equal to
                // "connection" triggers reportJoinGrab; every other type is ignored.
                if (event != null && event.hashCode() == -775651618 && event
                        .equals("connection")) {
                    DriverTripPresenterImpl.this.reportJoinGrab();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上线抢单的事件
     */
    private void reportJoinGrab() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "join_grab");
        map.put("uid", UserPrefs.getUid());
        SocketBroadcaster.sendSocketMap(BaseApplication.getContext(), map);
    }

    /**
     * Lazy initializer for connectionReceiver. It is an inner class because ConnectionReceiver is
     * itself inner and needs the enclosing presenter to be constructed.
     */
    private final class ConnectionReceiverFactory extends Lambda<ConnectionReceiver> implements Function0<ConnectionReceiver> {
        ConnectionReceiverFactory() {
            super(0);
        }

        @Override
        public final ConnectionReceiver invoke() {
            return new ConnectionReceiver();
        }
    }
}
