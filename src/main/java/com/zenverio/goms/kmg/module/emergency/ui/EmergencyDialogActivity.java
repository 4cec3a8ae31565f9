/*
 * Shows one emergency notification as a dialog-style screen and keeps it open until each of its
 * attachments is confirmed. The companion builds the launch intent, carrying the notification as a
 * JSON string extra. initView parses that extra on create and on every later intent. It fills the
 * title, the dot indicator and the attachment pager from the parsed model, and it stores the
 * attachment list in mFileList. Child fragments report a confirmation through onConfirmed.
 * allConfirmed reads the same list both there and in onBackPressed, so the screen can close only
 * after the last attachment is confirmed.
 */
package com.zenverio.goms.kmg.module.emergency.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.DragLayout;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.emergency.helper.EmergencyManager;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyDetailModel;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyModel;
import com.zenverio.goms.kmg.util.AirdromeFlags;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 应急通知弹窗显示和确认
 */

public final class EmergencyDialogActivity extends ActivityBase {

    /**
     * Extra key under which createIntent stores the notification JSON and initView reads it back.
     */
    private static final String MODEL_JSON_KEY = "model_json_key";

    /**
     * Attachments of the notification now on screen, shared by initView, allConfirmed and
     * onConfirmed. It is replaced each time a new model is parsed. While it is null, allConfirmed
     * counts everything as confirmed.
     */
    private ArrayList<EmergencyDetailModel> mFileList;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The whole model travels as one JSON string and is parsed back with JsonUtils.fromJson in
         * initView. SINGLE_TOP means that if this screen is already at the top of its task, a new
         * notification reaches onNewIntent instead of opening a second dialog.
         */
        public final Intent createIntent(Context context, EmergencyModel model) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intent intent = new Intent(context, EmergencyDialogActivity.class);
            intent.putExtra(MODEL_JSON_KEY, JsonUtils.toJson(model));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }

        public final void startDialog(Context context, EmergencyModel model) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intent intent = createIntent(context, model);
            // The push receiver and the background service start it from outside an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_dialog);
        if (!AirdromeFlags.isEmergencyEnabled()) {
            finish();
        }
        Intrinsics.checkExpressionValueIsNotNull(getIntent(), "intent");
        initView(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the new extra parses, initView replaces mFileList with the new list, so
        // confirmations made on the earlier list no longer count.
        super.onNewIntent(intent);
        // 接收新的应急通知
        if (intent != null) {
            initView(intent);
        }
    }

    @Override
    protected void handleGlobalView() {

    }

    @Override
    public void onBackPressed() {
        // Back is the only manual way out, and it is allowed only when allConfirmed is true;
        // otherwise the screen stays and a hint toast is shown.
        if (allConfirmed()) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.need_confirm_hint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否全部确认
     *
     * @return true 全部确认，否则返回false
     */
    private boolean allConfirmed() {
        // Stops at the first unconfirmed attachment. For example, with three attachments of which
        // the second is unconfirmed, the loop returns false at the second and never checks the
        // third.
        if (mFileList != null) {
            for (EmergencyDetailModel model : mFileList) {
                if (!model.confirmed()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 根据传入的通知数据初始化标题、指示条和附件页面
     */
    private void initView(Intent intent) {
        // An absent or empty extra returns early, leaving the current title, list and pager as
        // they were.
        String content = intent.getStringExtra(MODEL_JSON_KEY);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EmergencyModel model = JsonUtils.fromJson(content, EmergencyModel.class);
        // A null parse result also leaves every view untouched.
        if (model != null) {
            TextView tvTitle = findViewById(ViewIds.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
            String title = model.getTitle();
            tvTitle.setText((title == null) ? "--" : title);
            mFileList = model.getFileList();
            // The dot indicator is only shown for two or more attachments. With zero or one,
            // dragLayout is hidden and its dots are removed.
            if ((mFileList != null ? mFileList.size() : 0) > 1) {
                DragLayout dragLayout = findViewById(ViewIds.dragLayout);
                Intrinsics.checkExpressionValueIsNotNull(dragLayout, "dragLayout");
                dragLayout.setVisibility(View.VISIBLE);
                // 为指示条控件添加子view
                EmergencyManager emergencyManager
                        = EmergencyManager.INSTANCE;
                LinearLayout guideLayout = findViewById(ViewIds.guideLayout);
                Intrinsics.checkExpressionValueIsNotNull(guideLayout, "guideLayout");
                // Adds one dot per attachment, then highlights index 0 so the indicator matches
                // the pager's first page.
                emergencyManager.addIndicatorDots(this, guideLayout, mFileList.size());
                guideLayout = findViewById(ViewIds.guideLayout);
                Intrinsics.checkExpressionValueIsNotNull(guideLayout, "guideLayout");
                emergencyManager.highlightIndicator(this, guideLayout, 0);
                // 每次划倒后更新指示条
                ViewPager pager = findViewById(ViewIds.emergencyDialogViewPager);
                // Only onPageSelected does work: it moves the highlight to the dot of the page
                // just shown, keeping dot index and page index aligned.
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // 高亮指示条
                        EmergencyManager emergencyManager
                                = EmergencyManager.INSTANCE;
                        LinearLayout guideLayout = findViewById(ViewIds.guideLayout);
                        Intrinsics.checkExpressionValueIsNotNull(guideLayout, "guideLayout");
                        emergencyManager.highlightIndicator(EmergencyDialogActivity.this,
                                guideLayout, position);
                    }
                });
            } else {
                DragLayout dragLayout = findViewById(ViewIds.dragLayout);
                Intrinsics.checkExpressionValueIsNotNull(dragLayout, "dragLayout");
                dragLayout.setVisibility(View.GONE);
                LinearLayout guideLayout = findViewById(ViewIds.guideLayout);
                Intrinsics.checkExpressionValueIsNotNull(guideLayout, "guideLayout");
                guideLayout.removeAllViews();
            }
            EmergencyManager emergencyManager = EmergencyManager.INSTANCE;
            ViewPager pager = findViewById(ViewIds.emergencyDialogViewPager);
            Intrinsics.checkExpressionValueIsNotNull(pager, "emergencyDialogViewPager");
            ArrayList<EmergencyDetailModel> files =
                    (mFileList != null) ? mFileList : new ArrayList<>();
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
            emergencyManager.setupPager(pager, files, fragmentManager);
            // 完成加载更新标志
            emergencyManager.setNeedLoad(false);
        }
    }

    /**
     * 子fragment点击按钮后回调，更新附件确认状态，全部确认后关闭界面
     */
    public final void onConfirmed(String confirmId) {
        if (mFileList != null) {
            EmergencyDetailModel model = null;
            for (EmergencyDetailModel detailModel : mFileList) {
                // Takes the first attachment whose id is non-null and equal to confirmId. A null
                // or unknown id confirms nothing.
                if (detailModel.getId() != null && Intrinsics.areEqual(detailModel.getId(), confirmId)) {
                    model = detailModel;
                    break;
                }
            }
            if (model != null) {
                model.setConfirmed();
            }
        }
        // This check runs even when nothing matched. With a null mFileList, allConfirmed is true
        // and the screen finishes at once.
        if (allConfirmed()) {
            // 全部确认，自动退出界面
            finish();
        }
    }
}
