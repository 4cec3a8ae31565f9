/*
 * Fetches the latest app version for the signed-in user and keeps it for later reading.
 * checkUpgrade, or start, which only calls it, sends the uid and the getAppChannel value under
 * "version" through HttpRequests.buildParams. The request runs on an RxJava io thread and its
 * answer is delivered on the main thread. A successful answer is stored in latestVersion only
 * while the activity is not finishing, and an error leaves the field unchanged.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;

import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.ICommonApi;
import com.zenverio.goms.kmg.model.json.AppVersionModel;
import com.zenverio.goms.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本检查（虚拟 KWE 包用，其它包用 Bugly Beta）：请求最新版本信息 /basic/soft/version，保存在 latestVersion。
 */
public class UpgradeChecker {
    private final Activity activity;
    private AppVersionModel latestVersion;

    public UpgradeChecker(Activity activity) {
        this.activity = activity;
    }

    public void checkUpgrade() {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", SessionManager.INSTANCE.getUid());
        param.put("version", FlightDisplayUtils.getAppChannel());
        Map<String, Object> map = HttpRequests.buildParams(param, null);
        // The answer arrives asynchronously, so reading getLatestVersion right after this call
        // still sees the earlier value.
        HttpManager.Companion.getRetrofit().create(ICommonApi.class)
                .getAppVersion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<AppVersionModel>() {
                    @Override
                    public void onSuccess(AppVersionModel model) {
                        // A finished activity gets no answer.
                        if (!activity.isFinishing()) {
                            latestVersion = model;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 检查失败时不提示
                    }
                });
    }

    /** Same as checkUpgrade (the login screen's name for it). */
    public void start() {
        checkUpgrade();
    }

    /**
     * Null until the first successful answer, and each later successful check replaces it.
     */
    public AppVersionModel getLatestVersion() {
        return latestVersion;
    }
}
