/*
 * Drives the passenger order screen: each action builds a parameter map with the stored user id,
 * sends it through ITravelApi on the threads RxUtils.schedule sets, and on success writes a state
 * into a TravelBO and hands it to the view's update. Every request turns the loading indicator on
 * first and off again on both success and error. Every subscription goes into one lazily created
 * CompositeDisposable. lastOrderId marks the order shown, and the local broadcast receiver uses it
 * to filter pushes; onRefresh registers the receiver and onClose unregisters it and drops pending
 * requests.
 */
package com.zenverio.goms.travel.passenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.OrderDetailBO;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.UserPrefs;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.util.LocationHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderPresenter implements OrderPresenterContract {

    private final LocationHelper contextStore;
    private final OrderView view;
    /**
     * Built on the first getDisposables call through DisposableFactory, so a presenter that never
     * sends a request never creates a CompositeDisposable.
     */
    private final Lazy disposablesLazy = LazyKt.lazy(DisposableFactory.INSTANCE);

    /**
     * The trip the screen works on; addOrder2 replaces it, while cancelOrder, evaluateOrder2 and
     * reAddOrder2 change its state in place before passing it to the view.
     */
    private TravelBO travel = new TravelBO();
    /**
     * Id of the order last created, reissued or loaded; null until one of those happens, and the
     * receiver compares null as 0.
     */
    private Integer lastOrderId;
    /**
     * Receives broadcasts only while registered, between onRefresh and onClose.
     */
    private final BroadcastReceiver orderReceiver;

    public OrderPresenter(OrderView view) {
        this.view = view;
        Context context = BaseApplication.getContext();
        contextStore = new LocationHelper(context);
        // Reloads the current order when a status broadcast for it arrives
        this.orderReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Integer oidInt;
                if (intent != null) {
                    // A missing oid extra reads as 0, so while lastOrderId is still null (compared
                    // as 0) a broadcast without oid also matches.
                    oidInt = intent.getIntExtra("oid", 0);
                } else {
                    oidInt = null;
                }
                if (oidInt != null) {
                    int oid = oidInt.intValue();
                    Integer infoId = lastOrderId;
                    // Example: with lastOrderId 42, a broadcast with oid 42 reloads order 42, and
                    // one with oid 41 is ignored.
                    if (oid == (infoId != null ? infoId.intValue() : 0)) {
                        // A missing status defaults to 16, which is not 3, so only an explicit
                        // status 3 clears the process flag.
                        Integer status = intent != null ? intent.getIntExtra("status", 16) : null;
                        loadOrderDetail(oidInt);
                        // loadOrderDetail only starts an asynchronous request, so the flag is
                        // cleared before the reloaded detail reaches the view.
                        if (status == 3) {
                            clearOrderFlag(oidInt);
                        }
                    }
                }
            }
        };
        // Runs last, after the receiver field is set, so the view gets a fully built presenter.
        view.setPresenter(this);
    }

    public final OrderView getView() {
        return view;
    }

    public final TravelBO getTravelBO() {
        return travel;
    }

    public final void setLastOrderId(Integer integer) {
        lastOrderId = integer;
    }

    public final Integer getLastOrderId() {
        return lastOrderId;
    }

    @Override
    public void addOrder2(final TravelBO travelBO) {
        view.setLoadingIndicator(true);
        travel = travelBO;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserPrefs.getUid());
        params.put("active_time", travelBO.getTime());
        params.put("members", travelBO.getPassengerNum());
        SiteBO dep = travelBO.getDep();
        params.put("sid", dep != null ? Integer.valueOf(dep.getId()) : 0);
        SiteBO arr = travelBO.getArr();
        params.put("eid", (arr != null ? Integer.valueOf(arr.getId()) : 0));
        RxUtils.schedule(HttpManager.Companion.build().create(ITravelApi.class)
                .addOrder(RequestParams.buildCommonParams(params, null)))
                .subscribe(new NetworkObserver<OrderBO>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Collected so that onClose can dispose the request if the screen closes
                        // before the reply arrives.
                        getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(OrderBO res) {
                        view.setLoadingIndicator(false);
                        System.out.println("res:" + (res != null ? AndroidExtKt.toJson(res) : null));
                        // A new order starts at state 0. The server's oid becomes both the trip's
                        // oid and lastOrderId, so broadcasts for it are accepted from now on. The
                        // process flag and travel id are then persisted through UserPrefs; a null
                        // reply stores travel id 0.
                        travelBO.setState(0);
                        travelBO.setOid(res != null ? res.getOid() : null);
                        lastOrderId = res != null ? res.getOid() : null;
                        view.update(travelBO);
                        UserPrefs.setProcess(true);
                        UserPrefs.setTravelId(res != null ? res.getOid() : 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError:" + e.getMessage());
                        view.setLoadingIndicator(false);
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }
                });
    }

    @Override
    public void loadOrderDetail(final int oid) {
        lastOrderId = oid;
        view.setLoadingIndicator(true);
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("uid", UserPrefs.getUid());
        mapParams.put("oid", oid);
        RxUtils.schedule(HttpManager.Companion.build().create(ITravelApi.class)
                .orderDetail(RequestParams.buildCommonParams(mapParams, null)))
                .subscribe(new NetworkObserver<OrderDetailBO>() {
                    @Override
                    public void onSuccess(OrderDetailBO t) {
                        view.setLoadingIndicator(false);
                        if (t != null && t.getOrder() != null) {
                            TravelBO travelBO = new TravelBO();
                            travelBO.setOid(t.getOrder().getOid());
                            travelBO.setState(t.getOrder().getStatus());
                            Long active_time = t.getOrder().getActive_time();
                            travelBO.setTime(active_time);
                            // members arrives as a string and is parsed here; a non-numeric value
                            // makes parseInt throw NumberFormatException.
                            travelBO.setPassengerNum(Integer.parseInt(t.getOrder().getMembers()));
                            travelBO.setOrder(t);
                            view.update(travelBO);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoadingIndicator(false);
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
    public void cancelOrder(int oid, int reasonId) {
        view.setLoadingIndicator(true);
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("uid", UserPrefs.getUid());
        mapParams.put("oid", oid);
        mapParams.put("reason_id", reasonId);
        RxUtils.schedule(HttpManager.Companion.build().create(ITravelApi.class)
                .cancel(RequestParams.buildCommonParams(mapParams, null)))
                .subscribe(new NetworkObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        view.setLoadingIndicator(false);
                        if (getTravelBO() != null) {
                            getTravelBO().setState(4);
                            // The event carries a new, empty TravelBO rather than the cancelled
                            // trip, and it is posted before the view update.
                            EventBus.getDefault().post(new EventBusModel.publicTravelAgainEvent(new TravelBO()));
                            view.update(getTravelBO());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoadingIndicator(false);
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
    public void evaluateOrder2(int oid, float grade, String content) {
        view.setLoadingIndicator(true);
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("uid", UserPrefs.getUid());
        mapParams.put("oid", oid);
        mapParams.put("grade", grade);
        Map<String, Object> mapExtra = new HashMap<>();
        if (content != null) mapExtra.put("content", content);
        RxUtils.schedule(HttpManager.Companion.build().create(ITravelApi.class)
                .evaluateOrder(RequestParams.buildCommonParams(mapParams, mapExtra))).subscribe(new NetworkObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                view.setLoadingIndicator(false);
                if (getTravelBO() != null) {
                    getTravelBO().setState(9);
                    view.update(getTravelBO());
                    UserPrefs.setProcess(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.setLoadingIndicator(false);
                if (getTravelBO() != null) {
                    view.update(getTravelBO());
                }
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
    public void reAddOrder2(int oid) {
        view.setLoadingIndicator(true);
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("uid", UserPrefs.getUid());
        mapParams.put("oid", oid);
        RxUtils.schedule(HttpManager.Companion.build().create(ITravelApi.class)
                .reAddOrder(RequestParams.buildCommonParams(mapParams, null)))
                .subscribe(new NetworkObserver<OrderBO>() {
                    @Override
                    public void onSuccess(OrderBO res) {
                        view.setLoadingIndicator(false);
                        // A null reply leaves the trip, lastOrderId and stored travel id
                        // untouched.
                        if (res == null) return;
                        if (travel != null) travel.setState(res.getStatus());
                        if (travel != null) travel.setOid(res.getOid());
                        travel.setTime(res.getActive_time() != null ? res.getActive_time() : 0L);
                        lastOrderId = res.getOid();
                        view.update(travel);
                        UserPrefs.setTravelId(res.getOid());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoadingIndicator(false);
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
    public void onRefresh() {
        registerReceiver(true);
    }

    @Override
    public void onClose() {
        registerReceiver(false);
        getDisposables().clear();
    }

    @Override
    public void dialPhone(Context context, String phone) {
        AndroidExtKt.callPhone(context, phone);
    }

    /**
     * Resets the stored process flag; the receiver calls it when an order's broadcast carries
     * status 3.
     */
    public void clearOrderFlag(int oid) {
        UserPrefs.setProcess(false);
    }

    /**
     * true registers for the "taxi" action on the local broadcast manager and false unregisters;
     * both use the application context.
     */
    private void registerReceiver(boolean bool) {
        if (bool) {
            IntentFilter intentFilter = new IntentFilter("taxi");
            LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(orderReceiver, intentFilter);
        } else {
            LocalBroadcastManager.getInstance(BaseApplication.getContext()).unregisterReceiver(orderReceiver);
        }
    }

    /**
     * The single container that every request in this presenter adds its subscription to.
     */
    public final CompositeDisposable getDisposables() {
        return (CompositeDisposable) disposablesLazy.getValue();
    }

    /**
     * Function0 handed to LazyKt.lazy; super(0) sets arity zero, and invoke runs once, when the
     * Lazy is first read, to create the container.
     */
    private static final class DisposableFactory extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
        public static final DisposableFactory INSTANCE = new DisposableFactory();

        DisposableFactory() {
            super(0);
        }

        @Override
        public final CompositeDisposable invoke() {
            return new CompositeDisposable();
        }
    }
}
