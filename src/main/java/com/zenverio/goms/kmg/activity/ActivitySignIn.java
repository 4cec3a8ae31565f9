/*
 * Sign-in screen that shows whether the user has signed in, along with their rank and sign-in
 * count, and lets them sign in. The first state comes from a JSON string passed through getIntent
 * or, without one, from the sign-in count request. display renders either source. A successful
 * sign-in locks the button, fetches the counts again and sets RESULT_OK for the caller. The
 * calendar button and the sign-in image open the record screen.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelSignInCount;
import com.zenverio.goms.kmg.util.InstanceHolder;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ActivitySignIn extends ActivityBase implements View.OnClickListener {

    private TextView tvSignInRank;
    private TextView tvSignInCount;
    private Button btnSignIn;
    private TextView tvNoSignIn;
    private FrameLayout btnRight;

    /**
     * A null json is left out of the intent, so initView falls back to a network fetch.
     */
    public static Intent getIntent(Context context, String json) {
        Intent intent = new Intent(context, ActivitySignIn.class);
        if (json != null) {
            intent.putExtra("json", json);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        initView();
    }

    private void initView() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.sign_in));
        tvSignInRank = (TextView) findViewById(R.id.tv_sign_in_rank);
        btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        tvNoSignIn = (TextView) findViewById(R.id.no_sign_in);
        tvSignInCount = (TextView) findViewById(R.id.count_sign_in);
        btnRight = (FrameLayout) findViewById(R.id.btn_right);
        ImageView btnImageRight = (ImageView) findViewById(R.id.btn_right_image);
        btnImageRight.setImageResource(R.drawable.ic_sat_calendar);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
        findViewById(R.id.imgSignIn).setOnClickListener(this);

        // Passed JSON is parsed and shown directly, which saves a request; without it the counts
        // are loaded from the server.
        String json = getIntent().getStringExtra("json");
        if (json != null) {
            ModelSignInCount count = InstanceHolder.getInstance().fromJson(json, ModelSignInCount.class);
            display(count);
        } else {
            getSignInRecord();
        }
    }

    /**
     * 服务器签到
     */
    private void getHttpDataSignIn() {

        // Only the uid header is sent, with no body.
        Map headMap = new HashMap<>();
        headMap.put("uid", SessionManager.INSTANCE.getUid());
        String url = ApiUrls.signInDoneUrl();
        // The disposable is kept in mDisposable_2 and shown with a loading dialog. On errorCode 0
        // the button is locked, the counts are fetched again to refresh rank and count, and
        // RESULT_OK tells the caller that a sign-in happened.
        showLoadingDialog(mDisposable_2 = (Disposable) HttpRequests.requestWithClass(url, headMap, null, Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(1, false) {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (errorCode == 0) {
                            ActivitySignIn.this.signInSuccess();
                            ActivitySignIn.this.getSignInRecord();
                            ActivitySignIn.this.setResult(RESULT_OK);
                        }
                    }
                }));
    }


    /**
     * Done state: the button text and colours change and its click listener is removed, so a
     * second sign-in cannot be sent from it. The not-signed-in hint is hidden.
     */
    final void signInSuccess() {
        this.btnSignIn.setText(this.getString(R.string.had_sign_in));
        this.btnSignIn.setTextColor(this.getResources().getColor(R.color.text_date_day));
        this.btnSignIn.setBackgroundResource(R.drawable.shape_bg_e5e5e5);
        this.btnSignIn.setOnClickListener(null);
        this.tvNoSignIn.setVisibility(View.GONE);
    }

    /**
     * A null count is ignored. is_sign 1 gives the done state; any other value restores the active
     * button, attaches its listener again and shows the hint. Rank and count are set in both
     * cases.
     */
    final void display(ModelSignInCount count) {
        if (count == null) {
            return;
        }
        if (count.getIs_sign() == 1) {
            this.signInSuccess();
        } else {
            this.btnSignIn.setText(this.getString(R.string.sign_in));
            this.btnSignIn.setBackgroundResource(R.drawable.shape_bg_47ccc4);
            this.btnSignIn.setOnClickListener(this);
            this.tvNoSignIn.setVisibility(View.VISIBLE);
        }
        this.tvSignInRank.setText(String.valueOf(count.getRank()));
        this.tvSignInCount.setText(this.getString(R.string.sign_in_cout, count.getCount()));
    }

    /**
     * 获取签到记录
     */
    final void getSignInRecord() {

        // Only the uid header is sent; this request stores its disposable in mDisposable_1 and
        // shows no loading dialog.
        Map headMap = new HashMap<>();
        headMap.put("uid", SessionManager.INSTANCE.getUid());

        String url = ApiUrls.signInCountUrl();
        // A non-null result is cast to ModelSignInCount, the class passed to requestWithClass, and
        // rendered by display.
        mDisposable_1 = (Disposable) HttpRequests.requestWithClass(url, headMap, null, ModelSignInCount.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(4, false) {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (o != null) {
                            ModelSignInCount count = (ModelSignInCount) o;
                            ActivitySignIn.this.display(count);
                        }
                    }
                });

    }

    /**
     * The sign-in button is matched by reference and reaches here only while display has its
     * listener attached. The sign-in image and the right title button both open the record screen.
     */
    @Override
    public void onClick(View v) {
        if (v == this.btnSignIn) {
            ActivitySignIn.this.getHttpDataSignIn();
        } else if (v.getId() == R.id.imgSignIn || v == this.btnRight) {
            startActivity(ActivitySignInRecord.getIntent(this));
        }
    }
}
