/*
 * Fetches the permission config for the current uid each time the service is started, without
 * reading the intent's contents. The request is built with RequestParams.buildCommonParams, and
 * its result goes to PermissionConfigObserver. That observer stores the config through
 * SoftConfigHelper and registers a PermissionChangeListener, which reloads the flight list
 * settings when VIP permission changes.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.IntentService;
import android.content.Intent;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.model.PermissionConfigModel;
import com.zenverio.goms.kmg.model.api.IBasicConfigApi;
import com.zenverio.goms.session.SessionManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PrepareTaskService extends IntentService {

    public PrepareTaskService() {
        super("prepareTask");
    }

    private void requestPermissionConfig() {
        Map<String, Object> necessaryParams = new HashMap<>();
        necessaryParams.put("uid", SessionManager.INSTANCE.getUid());
        IBasicConfigApi basicConfigApi = HttpManager.Companion.getRetrofit().create(IBasicConfigApi.class);

        Observable<List<PermissionConfigModel>> observable = basicConfigApi.getPermissionConfig(RequestParams.buildCommonParams(necessaryParams, null));
        RxUtils.applySchedulers(observable).subscribe(new PermissionConfigObserver());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.requestPermissionConfig();
    }
}
