/*
 * Base activity that locks portrait orientation, tints the status bar and ties each screen to
 * shared services. onCreate registers a local close receiver that onDestroy unregisters. onResume
 * and onPause report page start and end to the analytics and push libraries and flip mVisible.
 * onResume also records the activity in ActivityTracker, which onDestroy clears, and overlays
 * airport-specific floating entries on the content view. The inner ActivityRequestCallback runs
 * after a request ends: it shows or hides the layout_error panel by error code, then ends the
 * loading UI chosen by its type.
 */
package com.zenverio.goms.appfmk.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.AppDataCleaner;
import com.zenverio.android.util.Logger;
import com.zenverio.goms.appfmk.view.loading.LoadingDialog;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.res.ColorRes;
import com.zenverio.goms.res.IdRes;
import com.zenverio.goms.res.LayoutIds;
import com.zenverio.goms.res.ResIdsSmallPair;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ActivityTracker;
import com.zenverio.goms.util.ActivityUtils;
import com.zenverio.goms.common.util.LogUtils;
import com.zenverio.goms.util.UiHelper;

import io.reactivex.disposables.Disposable;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityBase extends AppCompatActivity {
    /**
     * getClass() is resolved at run time, so each subclass logs under its own fully qualified
     * name, not ActivityBase.
     */
    public final String TAG = getClass().getName();

    /**
     * Set in onCreate and used as the analytics page name in onResume and onPause; null before
     * onCreate runs.
     */
    private String mSimpleClassName;

    /**
     * True only between onResume and onPause; exposed through isVisible.
     */
    private boolean mVisible;

    public boolean isVisible() {
        return mVisible;
    }

    protected FrameLayout mLayoutNoData;
    /**
     * These views are not assigned here; subclasses set them, and ActivityRequestCallback skips
     * mLayoutLoading and mPtrFrameLayout while they are null.
     */
    protected RelativeLayout mLayoutLoading;
    protected MyPtrFrameLayout mPtrFrameLayout;

    /**
     * Subclasses whose fragments extend FragmentBase set this to true. Then onResume and onPause
     * skip the class-name com.umeng.analytics.MobclickAgent calls, because FragmentBase makes the same calls with its own
     * name.
     */
    protected boolean mIncludeFragment = false;
    /**
     * Subscriptions a subclass may store; onDestroy disposes each one that is non-null and not
     * already disposed.
     */
    protected Disposable mDisposable_1;
    protected Disposable mDisposable_2;


    /**
     * 是否开启窗口颜色
     */
    protected boolean mEnableWindowColor = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies to every subclass; a screen that needs another orientation must call
        // setRequestedOrientation again after super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This flag is read before a subclass's own onCreate code runs past super.onCreate. To
        // skip the tint, a subclass must change mEnableWindowColor in its constructor or field
        // initializer.
        if (mEnableWindowColor) {
            // 设置状态栏颜色
            setStatusBarColor(getResources().getColor(ColorRes.status_bar));
        }
        mSimpleClassName = this.getClass().getSimpleName();

        // Each instance registers its own receiver, so one local broadcast of the close action
        // finishes every ActivityBase that is still alive. unregisterCloseBC in onDestroy balances
        // this registration.
        registerCloseBC();
        Logger.debug("current is ", TAG);
    }


    /**
     * 收到关闭广播时关闭当前activity
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the close action finishes the activity; any other action reaching this receiver
            // is ignored.
            if ("com.zenverio.goms.activity.close".equals(action)) {
                finish();
            }
        }
    };

    private void registerCloseBC() {
        IntentFilter intentFilter = new IntentFilter("com.zenverio.goms.activity.close");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
    }

    private void unregisterCloseBC() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);

    }


    /**
     * Takes a View so layouts can bind it as an android:onClick handler; the clicked view is
     * ignored.
     */
    public void onBack(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        // The tracker entry and the loading dialog are let go before super.onDestroy, so neither
        // still points at this activity while it is torn down.
        ActivityTracker.INSTANCE.clearActivity(this);
        LoadingDialog.getInstance().release(this);
        super.onDestroy();
        if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
            mDisposable_1.dispose();
        }
        if (mDisposable_2 != null && !mDisposable_2.isDisposed()) {
            mDisposable_2.dispose();
        }
        // Without this, LocalBroadcastManager would keep the receiver, and through it this
        // destroyed activity, registered.
        unregisterCloseBC();
        LogUtils.logInfo(TAG, "onDestory");
    }

    @TargetApi(19)
    protected void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both overlay handlers run on every resume, but each inflates its view only once per
        // instance because the view is cached in a field.
        handleGlobalView();
        handleDispatchGlobalView();

        // Skipped when mIncludeFragment is set, because FragmentBase reports the page itself; the
        // session-level onResume below always runs.
        if (!mIncludeFragment) MobclickAgent.onPageStart(mSimpleClassName);
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);

        // Marks this activity as the current one for ActivityTracker; onDestroy clears it again.
        ActivityTracker.INSTANCE.setActivity(this);

        mVisible = true;
    }

    /**
     * Inflated on the first ZYI resume and kept; once it is non-null, handleGlobalView adds
     * nothing more.
     */
    private View mGlobalView;

    // ZYI机场显示应急入口
    protected void handleGlobalView() {
        // The IATA code is compared case-insensitively, so "zyi" also matches; any other airport
        // returns before touching views.
        if (!SessionManager.INSTANCE.getAirportIata().equalsIgnoreCase("ZYI"))
            return;
        View contentView = findViewById(android.R.id.content);
        if (mGlobalView == null) {
            // Inflated with a null parent, so the layout's own root params are dropped and
            // replaced by the MATCH_PARENT params below.
            mGlobalView = LayoutInflater.from(this).inflate(LayoutIds.layout_emergency_global, null);
            if (contentView != null && contentView instanceof ViewGroup) {
                // Added last to the content FrameLayout, so the overlay fills it and is drawn
                // above the activity's own layout.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) contentView).addView(mGlobalView, lp);
                mGlobalView.findViewById(IdRes.btn_emergency).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the screen registered for this action string through
                        // ActivityUtils.
                        ActivityUtils.startActivityIfResolvable(ActivityBase.this, "com.zenverio.goms.emergency.list");
                    }
                });
            }
        }

    }


    /**
     * Null until the first KWE resume, and again after hideDispatchGlobalView; a null value makes
     * the next resume inflate and add it anew.
     */
    private View dispatchGlobalView = null;

    // KWE机场显示调度入口及待处理任务数
    protected void handleDispatchGlobalView() {
        if (!SessionManager.INSTANCE.getAirportIata().equalsIgnoreCase("KWE"))
            return;
        View contentView = findViewById(android.R.id.content);
        if (dispatchGlobalView == null) {
            dispatchGlobalView = LayoutInflater.from(this).inflate(LayoutIds.layout_dispatch_global, null);
            // Unlike handleGlobalView, the click listener is attached even when the content view
            // is not a ViewGroup.
            if (contentView != null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (contentView instanceof ViewGroup) {
                    ((ViewGroup) contentView).addView(dispatchGlobalView, lp);
                }
                dispatchGlobalView.findViewById(IdRes.btn_dispatch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivityIfResolvable(ActivityBase.this, "com.zenverio.goms.dispatch_kwe.main");
                    }
                });
            }
        }

        // Runs on every resume, not only the first, so the badge follows the latest stored count.
        // Example: "3" gives the busy background with the count shown as 3. A null value or "0"
        // gives the idle background with the count INVISIBLE, so it still keeps its space.
        if (dispatchGlobalView != null) {
            // The count is read from the AppDataCleaner store through the application context
            // under the "dsp_task_num" key.
            String taskNum = AppDataCleaner.getInstance(BaseApplication.getContext()).getString("dsp_task_num");
            if (taskNum != null && !taskNum.equals("0")) {
                dispatchGlobalView.findViewById(IdRes.btn_dispatch).setBackgroundResource(ResIdsSmallPair.bg_dispatch_busy);
                ((TextView) dispatchGlobalView.findViewById(IdRes.tv_dispatch_num)).setText(taskNum);
                dispatchGlobalView.findViewById(IdRes.tv_dispatch_num).setVisibility(View.VISIBLE);
            } else {
                dispatchGlobalView.findViewById(IdRes.btn_dispatch).setBackgroundResource(ResIdsSmallPair.bg_dispatch_idle);
                dispatchGlobalView.findViewById(IdRes.tv_dispatch_num).setVisibility(View.INVISIBLE);

            }
        }

    }

    /**
     * Removes the overlay and clears the field. For a KWE session, the next onResume rebuilds the
     * overlay unless the subclass overrides handleDispatchGlobalView.
     */
    protected void hideDispatchGlobalView() {


        View contentView = findViewById(android.R.id.content);
        if (dispatchGlobalView != null) {
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).removeView(dispatchGlobalView);
            }
            dispatchGlobalView = null;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: the page end is skipped under the same mIncludeFragment rule.
        if (!mIncludeFragment) MobclickAgent.onPageEnd(mSimpleClassName);
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);

        mVisible = false;
    }


    /**
     * Hands this activity and the disposable to UiHelper.showLoadingDialog.
     */
    protected void showLoadingDialog(Disposable disposable){
        UiHelper.showLoadingDialog(this, disposable);
    }

    /**
     * type 0: normal 1: load with loading pattern 2: load with swipe refresh
     */
    public class ActivityRequestCallback<ModelHttpResponse> extends BaseObserver<ModelHttpResponse> {

        /**
         * context, requestType and showErrorToast are fields inherited from BaseObserver. The type
         * decides which loading UI onFinish clears; showErrorToast is only stored here for
         * BaseObserver.
         */
        public ActivityRequestCallback(final int type, boolean showErrorToast) {

            context = ActivityBase.this;
            this.requestType = type;
            this.showErrorToast = showErrorToast;
        }

        @Override
        protected void onFinish() {

            // errorCode and errorMsg come from BaseObserver. For 406, the layout's error panel
            // shows text such as "Timeout(406)" for errorMsg "Timeout". Without a layout_error
            // view, the same message is toasted as a BusinessException instead.
            if (errorCode == 406) {

                FrameLayout mLayoutError = (FrameLayout) ActivityBase.this.findViewById(IdRes.layout_error);
                TextView tvError = (TextView) ActivityBase.this.findViewById(IdRes.tv_error);

                if (mLayoutError != null) {
                    mLayoutError.setVisibility(View.VISIBLE);
                    if (tvError != null) {
                        tvError.setText(errorMsg + "(" + errorCode + ")");
                    }
                } else {
                    ErrorHandler.showError(ActivityBase.this, new BusinessException(errorCode, errorMsg));
                }

            } else {

                // Any other code hides a visible error panel, so a later request clears the panel
                // left by an earlier 406.
                FrameLayout mLayoutError = (FrameLayout) ActivityBase.this.findViewById(IdRes.layout_error);
                if (mLayoutError != null && mLayoutError.isShown()) {
                    mLayoutError.setVisibility(View.GONE);
                }
            }


            // Type 1 dismisses the shared dialog and hides the inline loading layout; type 2 ends
            // the pull-to-refresh; type 0 leaves both alone.
            if (requestType == 1) {
                LoadingDialog.getInstance().dismiss();
                if (ActivityBase.this.mLayoutLoading != null)
                    ActivityBase.this.mLayoutLoading.setVisibility(View.GONE);
            } else if (requestType == 2) {
                if (ActivityBase.this.mPtrFrameLayout != null) {
                    ActivityBase.this.mPtrFrameLayout.refreshComplete();
                }
            }

        }

        /**
         * Empty here; subclasses override it to handle the result.
         */
        @Override
        public void onResponse(Object result) {

        }
    }
}
