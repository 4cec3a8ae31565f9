/*
 * Loads a page into the inherited WebView from an address the server returns for the current user,
 * and reports to Umeng analytics. onCreate sets the title, reads a flag from the launching intent
 * and requests the address. onResume and onPause mark the page's start and end. The flag, which
 * onNewIntent sets again, makes checkNotificationClick send one click event and then clear itself.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.CapseModel;
import com.zenverio.goms.session.SessionManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 从服务端获取页面地址并在 WebView 中加载
 */
public class CapseActivity extends WebViewActivityBase {
    private static final String KEY_UMENG_RECORD_NOTIFICATION_CLICK = "key_umeng_record_notification_click";
    private final String KEY_UMENG_CAPSE_EVENT_ID = "CAPASE_APN_CLICKED";
    private boolean mUmengRecordNotificationClick;

    /**
     * Builds a launch intent that carries the flag; this static two-argument method is separate
     * from the instance getIntent() used in onCreate, which returns the intent that started the
     * activity.
     */
    public static Intent getIntent(Context context, boolean needRecordNotification) {
        Intent intent = new Intent(context, CapseActivity.class);
        intent.putExtra(KEY_UMENG_RECORD_NOTIFICATION_CLICK, needRecordNotification);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText(getString(R.string.capse));
        // Defaults to false, so an intent not built through getIntent(Context, boolean) records no
        // click event.
        mUmengRecordNotificationClick = getIntent().getBooleanExtra(KEY_UMENG_RECORD_NOTIFICATION_CLICK, false);
        getCapseUrl();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mUmengRecordNotificationClick = intent.getBooleanExtra(KEY_UMENG_RECORD_NOTIFICATION_CLICK, false);
        // Checked here and again in onResume, which follows; the first check clears the flag, so
        // one delivered intent sends one event.
        checkNotificationClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        checkNotificationClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    private void checkNotificationClick() {
        if (mUmengRecordNotificationClick) {
            MobclickAgent.onEvent(this, KEY_UMENG_CAPSE_EVENT_ID);
            mUmengRecordNotificationClick = false;

        }
    }

    /**
     * Requests the address with the uid and parses the reply as CapseModel. The subscription is
     * kept in mDisposable_1 and handed to showLoadingDialog. A null model or an empty url only
     * hides the progress bar and leaves the page blank; otherwise the url is loaded.
     */
    private void getCapseUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        mDisposable_1 = HttpRequests.requestWithClass(ApiUrls.consensusHtmlUrl(), params, null, CapseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityBase.ActivityRequestCallback<ModelHttpResponse>(1, true) {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        CapseModel capseModel = (CapseModel) o;

                        if (capseModel == null || TextUtils.isEmpty(capseModel.getUrl())) {
                            //数据异常
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            //loadUrl
                            mWebView.loadUrl(capseModel.getUrl());
                        }
                    }

                });
        showLoadingDialog(mDisposable_1);
    }
}
