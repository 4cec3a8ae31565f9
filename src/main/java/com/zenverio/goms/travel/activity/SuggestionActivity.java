/*
 * Collects free-text feedback and posts it to the feedback API together with device details: user
 * id, app version, device id, OS release and network type. Tapping submit first checks that the
 * text is not empty, then calls submit with state 1, which passes true to LoadingObserver. On
 * success a toast is shown and the screen closes; on failure a toast is shown and the text stays
 * so the user can try again. Callers get the launch intent from the static Companion factory.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.FileViewBinder;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.util.NetworkUtils;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.ModelHttpResponseMsg;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelDisplayUtils;
import com.zenverio.goms.travel.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SuggestionActivity extends ActivityBase implements View.OnClickListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TravelLayouts.activity_suggestion);
        initView();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initView() {
        ((Button) this.findViewById(TravelViewIds.btn_submit)).setOnClickListener((View.OnClickListener) this);
        TextView title_name = (TextView) this.findViewById(TravelViewIds.title_name);
        title_name.setText((CharSequence) this.getString(TravelStrings.suggestion_title));
    }

    /**
     * 提交，0：不提示，1：提示
     */
    private void submit(final int loadSate) {
        Map<String, Object> params = new HashMap<>();
        String uid = UserPrefs.getUid();
        // A missing uid ends the submission with an exception before any request is built.
        if (uid == null) {
            throw new NullPointerException();
        }
        params.put("uid", uid);
        params.put("version", FileViewBinder.getVersionName(this));
        // The "brand" field is filled with the device id value.
        params.put("brand", TravelDisplayUtils.getDeviceId());
        String osVersion = Build.VERSION.RELEASE;
        params.put("os", osVersion);
        String netType = NetworkUtils.getNetType(this);
        params.put("network", netType);
        EditText et_text = (EditText) this.findViewById(TravelViewIds.et_text);
        Editable text = et_text.getText();
        // The field's Editable is put into the map as it is, not as a copied String.
        params.put("content", text);
        HttpManager.Companion.getRetrofit().create(ITravelApi.class)
                .feedbackContext(RequestParams.buildCommonParams(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelHttpResponseMsg>(this, loadSate == 1) {
                    @Override
                    public void onSuccess(ModelHttpResponseMsg t) {
                        ToastUtil.showCenterToast(getApplicationContext(), getString(TravelStrings.submit_success));
                        // The activity closes only after a successful reply; on failure it stays
                        // open with the text intact.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtil.showCenterToast(getApplicationContext(), getString(TravelStrings.submit_failed));
                        e.printStackTrace();
                    }
                });
    }

    public void onBack(View view) {
        super.onBack(view);
    }

    public void onClick(View v) {
        EditText et_text = (EditText) this.findViewById(TravelViewIds.et_text);
        CharSequence text = et_text.getText();
        // Only a length of zero is rejected, so text made only of spaces is still sent.
        if (text.length() == 0) {
            ToastUtil.showCenterToast(getApplicationContext(), getString(TravelStrings.content_empty_hint));
            return;
        }
        submit(1);
    }

    /**
     * Static factory instance with a private constructor, so callers build intents through
     * createIntent instead of naming the class.
     */
    public static final SuggestionActivity.IntentFactory Companion = new SuggestionActivity.IntentFactory();

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, SuggestionActivity.class);
        }
    }

}
