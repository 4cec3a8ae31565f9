/*
 * Fetches corridor limits from the control-list endpoint, and through loadCorridorLimit publishes
 * the result on a LiveEvent. fetchCorridorLimit puts the session uid and point in one map and a
 * seconds timestamp in another, then passes both to RequestParams.buildCommonParams. Callers can
 * pass their own observer, or use loadCorridorLimit to get the default observer bound to this view
 * model.
 */
package com.zenverio.goms.kmg.flight.airlinesearch;

import android.app.Application;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LiveEvent;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.flight.api.corridor.CorridorLimitApi;
import com.zenverio.goms.kmg.module.flight.model.data.CorridorLimitModel;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 走廊限制VM
 */
public final class CorridorLimitViewModel extends LoadingViewModel {

    private final LiveEvent<CorridorLimitModel> corridorLimitLiveData = new LiveEvent<>();

    public CorridorLimitViewModel(Application application) {
        super(application);
    }

    /**
     * A null point is sent as an empty string, so the point key is always present in the payload
     * map.
     */
    public final void fetchCorridorLimit(String point, Observer<CorridorLimitModel> observer) {
        final Map<String, Object> payloads = new HashMap<>();
        payloads.put("uid", SessionManager.INSTANCE.getUid());

        final Map<String, Object> params = new HashMap<>();
        payloads.put("point", point == null ? "" : point);
        // Gives seconds since the epoch by integer division, so 12,345,678 ms becomes 12,345, held
        // as a long.
        params.put("date", System.currentTimeMillis() / 1000);
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(CorridorLimitApi.class)
                .fetchCorridorLimits(RequestParams.buildCommonParams(payloads, params)))
                .subscribe(observer);
    }


    public final void loadCorridorLimit(String corridorName, boolean showLoading) {
        // showLoading is handed to BaseVMObserver. On success the model is set on the event after
        // the base handling runs, and errors get only the base handling.
        fetchCorridorLimit(corridorName, new BaseVMObserver<CorridorLimitModel>(this, showLoading) {
            @Override
            public void onSuccess(CorridorLimitModel model) {
                super.onSuccess(model);
                getCorridorLimitLiveData().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    public final LiveEvent<CorridorLimitModel> getCorridorLimitLiveData() {
        return corridorLimitLiveData;
    }
}
