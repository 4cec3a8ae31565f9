package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.loading.LoadingDialog;
import com.zenverio.goms.constant.PrefKeys;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.DialogHelper;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IApostPswApi;
import com.zenverio.goms.kmg.model.api.IApostVerifyCodeApi;
import com.zenverio.goms.kmg.model.api.IAsendVerifyCodeApi;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;

public class ForgetPasswordActivity extends ActivityBase {

    public static String TAG = ForgetPasswordActivity.class.getSimpleName();

    public static final String KEY_JSON = "key_json";
    public static final String KEY_PASSWORD = "key_password";
    public static final String KEY_PHONE_NORMAL = "key_phone_number";
    private static final String KEY_MOBILE = "key_mobile";
    private static final String KEY_MODIFY_MOBILE_ENABLE = "key_modify_mobile_enable";


    private View verification_layout, password_layout, succeed_layout;
    private TextView title_name;
    private EditText phone_edit, verification_edit, password_new_edit, password_new_again_edit;
    private Button verification_btn, password_verification_send_btn, password_send_btn, succeed_btn;
    /**
     * Hold the last submitted phone number, code and new password. Later steps and the returned
     * result reuse them, so each is set only when its button is clicked.
     */
    private String phoneNum = "", vNum = "", pwdNum = "";
    private TextView password_message;
    private TimeCount timeCount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is handled here whatever the request code. The list chooser opened
        // in verifyCode with request 100 is the source. If the KEY_JSON extra is missing, Gson
        // returns null and the page stays on the verification step.
        if (resultCode == Activity.RESULT_OK) {
            String json = data.getStringExtra(KEY_JSON);
            AcdmLoginModel acdmLoginModel = new Gson().fromJson(json, AcdmLoginModel.class);
            if (acdmLoginModel != null) {
                verification_layout.setVisibility(View.GONE);
                password_message.setText(phoneNum + "手机号验证成功!");
                password_layout.setVisibility(View.VISIBLE);
                bindPListener(acdmLoginModel);
            }
        }
    }

    /**
     * Locks the verification button while a code is pending. onTick shows whole seconds left by
     * integer division: 59500 ms remaining shows "59S". onFinish re-enables the button with the
     * resend text.
     */
    class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            verification_btn.setEnabled(true);
            verification_btn.setTextColor(getResources().getColor(R.color.flight_list_Indicator_select));
            verification_btn.setText(getResources().getString(R.string.forget_password_btn_verification_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verification_btn.setEnabled(false);
            verification_btn.setTextColor(getResources().getColor(R.color.white));
            verification_btn.setText(millisUntilFinished / 1000 + "S");
        }
    }

    /**
     * Builds the launch intent. The no-argument getIntent() used in onCreate is the activity's own
     * intent, not this factory.
     */
    public static Intent getIntent(Context context, String mobile, boolean modifyMobileEnable) {
        Intent intent = new Intent();
        intent.putExtra(KEY_MOBILE, mobile);
        intent.putExtra(KEY_MODIFY_MOBILE_ENABLE, modifyMobileEnable);
        intent.setClass(context, ForgetPasswordActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        password_message = findViewById(R.id.password_message);
        title_name = findViewById(R.id.title_name);
        verification_layout = findViewById(R.id.verification_layout);
        password_layout = findViewById(R.id.password_layout);
        succeed_layout = findViewById(R.id.succeed_layout);

        phone_edit = findViewById(R.id.phone_edit);
        verification_edit = findViewById(R.id.verification_edit);
        password_new_edit = findViewById(R.id.password_new_edit);
        password_new_again_edit = findViewById(R.id.password_new_again_edit);
        verification_btn = findViewById(R.id.verification_btn);
        password_verification_send_btn = findViewById(R.id.password_verification_send_btn);
        password_send_btn = findViewById(R.id.password_send_btn);
        succeed_btn = findViewById(R.id.succeed_btn);

        // 60 seconds in total, ticking once per second.
        timeCount = new TimeCount(60000, 1000);

        // When the flag is absent the phone field stays editable. A null mobile leaves the field
        // empty.
        boolean modifyMobileEnable = getIntent().getBooleanExtra(KEY_MODIFY_MOBILE_ENABLE, true);
        phone_edit.setEnabled(modifyMobileEnable);
        String mobile = getIntent().getStringExtra(KEY_MOBILE);
        if (mobile != null) {
            phone_edit.setText(mobile);
            phone_edit.setSelection(mobile.length());
        }
        bindVListener();
        bindSListener();
    }

    private void bindVListener() {
        title_name.setText(getString(R.string.modify_password));
        verification_btn.setTextColor(getResources().getColor(R.color.flight_list_Indicator_select));
        verification_btn.setText(getString(R.string.get_verification_code));
        verification_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed before the empty check, so input made only of spaces counts as empty.
                phoneNum = phone_edit.getText().toString().trim();
                if (phoneNum.equals("")) {
                    DialogHelper.getInstance().showMessage(ForgetPasswordActivity.this, null,
                            getString(R.string.register_user_phone),
                            ForgetPasswordActivity.this.getString(R.string.confirm));
                } else {
                    getVerificationCode();
                }
            }
        });
        password_verification_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vNum = verification_edit.getText().toString().trim();
                if (vNum.equals("")) {
                    DialogHelper.getInstance().showMessage(ForgetPasswordActivity.this, null,
                            getString(R.string.forget_password_verification),
                            ForgetPasswordActivity.this.getString(R.string.confirm));
                } else {
                    verifyCode();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        LoadingDialog.getInstance().show(this);

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("from_client","acdm");

        HttpManager.getRetrofitFor(ApiUrls.getApiHost()).create(IAsendVerifyCodeApi.class)
                .sendVerifyCode(HttpRequests.buildParamsWithKey(params , null, "YOUR_SIGN_KEY"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelHttpResponse>(this) {
                    @Override
                    public void onFailure(Throwable e) {
                        LoadingDialog.getInstance().dismiss();
                        ErrorHandler.handle(ForgetPasswordActivity.this, e);
                    }

                    @Override
                    public void onSuccess(ModelHttpResponse modelHttpResponse) {
                        LoadingDialog.getInstance().dismiss();
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button enabled for another try.
                        timeCount.start();
                    }
                });
        showLoadingDialog(mDisposable_1);
    }

    private void bindPListener(AcdmLoginModel acdmLoginModel) {
        password_send_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The equality check uses the raw texts, but the value sent is trimmed. " abc"
                // typed twice is accepted and sent as "abc". "abc" against "abc " is rejected.
                if (password_new_edit.getText().toString().equals(password_new_again_edit.getText()
                        .toString())) {
                    pwdNum = password_new_edit.getText().toString().trim();
                    if (!pwdNum.equals("")) {
                        modifyPassword(acdmLoginModel);
                    } else {
                        DialogHelper.getInstance().showMessage(ForgetPasswordActivity.this, null,
                                getString(R.string.no_password),
                                ForgetPasswordActivity.this.getString(R.string.confirm));
                    }
                } else {
                    DialogHelper.getInstance().showMessage(ForgetPasswordActivity.this, null,
                            getString(R.string.the_password_is_not_equal_to_the_other),
                            ForgetPasswordActivity.this.getString(R.string.confirm));
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching this activity's views after it is destroyed.
        timeCount.cancel();
    }

    /**
     * 修改密码
     * @param acdmLoginModel AcdmLoginModel
     */
    private void modifyPassword(final AcdmLoginModel acdmLoginModel) {

        LoadingDialog.getInstance().show(this);

        Map<String, Object> params = new HashMap<>();
        params.put(PrefKeys.userIdKey, acdmLoginModel.getUser_id());
        params.put("uid", acdmLoginModel.getUid());
        params.put("mobile", acdmLoginModel.getMobile());
        params.put(PrefKeys.apiDomainKey , acdmLoginModel.getApi_domain());
        // vNum still holds the code entered at the verification step. The request carries it
        // together with the chosen account's identifiers.
        params.put("code", vNum);
        params.put("psw", pwdNum);

        HttpManager.getRetrofitFor(ApiUrls.getApiHost()).create(IApostPswApi.class)
                .postPsw(HttpRequests.buildParamsWithKey(params , null, "YOUR_SIGN_KEY"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelHttpResponse>(this) {
                    @Override
                    public void onFailure(Throwable e) {
                        LoadingDialog.getInstance().dismiss();
                        ErrorHandler.handle(ForgetPasswordActivity.this, e);
                    }

                    @Override
                    public void onSuccess(ModelHttpResponse modelHttpResponse) {
                        LoadingDialog.getInstance().dismiss();

                        password_layout.setVisibility(View.GONE);
                        succeed_layout.setVisibility(View.VISIBLE);

                        Intent intent = new Intent();
                        // The caller gets the account JSON, the phone number and the new password
                        // through the activity result.
                        intent.putExtra(KEY_JSON, JsonUtils.toJson(acdmLoginModel));
                        intent.putExtra(KEY_PHONE_NORMAL, phoneNum);
                        intent.putExtra(KEY_PASSWORD, pwdNum);
                        setResult(Activity.RESULT_OK, intent);

                        // The result is set first, and the finish is delayed 500 ms so the success
                        // layout is visible briefly. The isFinishing guard covers the case where
                        // succeed_btn has already closed the page.
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    finish();
                                }
                            }
                        }, 500);

                    }
                });
        showLoadingDialog(mDisposable_1);
    }

    /**
     * 验证
     */
    private void verifyCode() {


        Map<String, Object> params = new HashMap<>();
        params.put("code", vNum);
        params.put("mobile", phoneNum);
        params.put("from_client","acdm");

        HttpManager.getRetrofitFor(ApiUrls.getApiHost()).create(IApostVerifyCodeApi.class)
                .postVerifyCode(HttpRequests.buildParamsWithKey(params , null, "YOUR_SIGN_KEY"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<AcdmLoginModel>>(this) {
                    @Override
                    public void onFailure(Throwable e) {
                        LoadingDialog.getInstance().dismiss();
                        ErrorHandler.handle(ForgetPasswordActivity.this, e);
                    }

                    @Override
                    public void onSuccess(List<AcdmLoginModel> list) {
                        if (list != null) {
                            LoadingDialog.getInstance().dismiss();

                            // A logged-in session user takes precedence: the returned list is only
                            // checked for null, and its contents are ignored.
                            AcdmLoginModel userModel = SessionManager.INSTANCE.getUser();
                            if (userModel == null) {
                                if (AirdromeFlags.isVirtualAcdm()) {
                                    // With exactly one account the password step opens directly.
                                    // Any other size, including zero, goes to the chooser, and its
                                    // result arrives in onActivityResult.
                                    if (list.size() == 1) {
                                        verification_layout.setVisibility(View.GONE);
                                        password_message.setText(phoneNum + "手机号验证成功!");
                                        password_layout.setVisibility(View.VISIBLE);
                                        bindPListener(list.get(0));
                                    } else {
                                        startActivityForResult(ActivitySelectAirport.getIntent(ForgetPasswordActivity.this, list), 100);
                                    }
                                } else {
                                    boolean isHavaMode = false;
                                    for (int i = 0; i < list.size(); i++) {
                                        AcdmLoginModel acdmLoginModel = list.get(i);
                                        // Null entries are skipped. If several entries match, each
                                        // call to bindPListener replaces the click listener, so
                                        // the last match is the account whose password gets
                                        // changed.
                                        if (acdmLoginModel != null && acdmLoginModel.isTargetAirportModel("VIRTUAL_ACDM")) {
                                            isHavaMode = true;
                                            verification_layout.setVisibility(View.GONE);
                                            password_message.setText(phoneNum + "手机号验证成功!");
                                            password_layout.setVisibility(View.VISIBLE);
                                            bindPListener(acdmLoginModel);
                                        }
                                    }
                                    if (!isHavaMode) {
                                        Toast.makeText(ForgetPasswordActivity.this, getString(R.string.error_username_or_password), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                verification_layout.setVisibility(View.GONE);
                                password_message.setText(phoneNum + " " + getString(R.string.verification_success));
                                password_layout.setVisibility(View.VISIBLE);
                                bindPListener(userModel);
                            }
                        } else {
                            // A null list means no matching user. The loader is closed and a
                            // message is shown instead of moving on.
                            LoadingDialog.getInstance().dismiss();
                            Toast.makeText(ForgetPasswordActivity.this,
                                    getString(R.string.no_user_msg), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        showLoadingDialog(mDisposable_1);
    }

    private void bindSListener() {
        succeed_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
