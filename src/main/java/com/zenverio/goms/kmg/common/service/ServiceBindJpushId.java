/*
 * Uploads the device's JPush registration id together with the session uid through
 * ICommonApi.bindJpusId. On success it stores key_had_bind_jpush_id as true through
 * ConfigStore.putUserValue; on failure nothing is stored.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.android.util.Logger;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.ICommonApi;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 绑定极光推送设备id
 */
public class ServiceBindJpushId extends BaseUploadService {

    public ServiceBindJpushId() {
        super("ServiceBindJpushId");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SessionManager.INSTANCE.getUid());
        map.put("registration_id",
                JPushInterface.getRegistrationID(BaseApplication.getContext()));

        // The parent's handling runs first, then the request is built from the uid and the
        // registration id read from the application context.
        HttpManager.getRetrofit().create(ICommonApi.class).bindJpusId(HttpRequests.buildParams(map, null))
                .subscribe(new LoadingObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ConfigStore.INSTANCE.putUserValue("key_had_bind_jpush_id", Boolean.TRUE);
                        Logger.debug("ServiceBindJpushId", "bind jpush id sucess");
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
