/*
 * Shows a talent user's profile, work status and grade chart, and lets the user switch between
 * score and training records and change their status. onCreate binds the layout and runs initView
 * only when the cached permission model grants user permission. initView loads user info through
 * the TalentViewModel and observes two LiveData streams: user data feeds initData, and the success
 * flag of a status update feeds changeStatus. A status picked in the popup goes into
 * selectPopupWindowPosition and is sent to the view model; the success observer later reads that
 * field. Cached status from TalentDataCache seeds the field and restores it after a failed update.
 */
package com.zenverio.goms.kmg.module.talent.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.util.UiHelper;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.databinding.UserInfoBinding;
import com.zenverio.goms.kmg.talent.cache.TalentDataCache;
import com.zenverio.goms.kmg.talent.task.viewmodel.TalentViewModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.module.statistics.view.StatisticsSelectAirportLevelPopupWindow;
import com.zenverio.goms.kmg.module.talent.data.model.EventBusModel;
import com.zenverio.goms.kmg.module.talent.data.model.TalentStatusConstant;
import com.zenverio.goms.kmg.module.talent.data.model.TalentUserPermissonModel;
import com.zenverio.goms.kmg.module.talent.data.model.UserModel;
import com.zenverio.goms.kmg.module.talent.ui.popup.GradeMarkerView;
import com.zenverio.goms.kmg.view.chart.CustomRadarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;

import de.greenrobot.event.EventBus;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class TaskUserCenterActivity extends BaseActivity<TalentViewModel> {

    /**
     * Shared factory instance; getIntent delegates to it, so both routes build the same explicit
     * Intent with no extras.
     */
    public static final IntentFactory Companion = new IntentFactory();

    /**
     * Assigned in onCreate before initView runs; the user observer dereferences it without a null
     * check.
     */
    private UserInfoBinding binding;
    /**
     * Set by obtainViewModel; initView and the status popup call into it, so it must be assigned
     * before initView.
     */
    private TalentViewModel mUserViewModel;
    /**
     * Holds whatever UiHelper.showFragment returned for the last switch.
     */
    private Fragment mCurrentFragment;
    /**
     * Created in initView, so it stays null when permission is denied or undecided; onDestroy and
     * changeStatus check for that.
     */
    private StatisticsSelectAirportLevelPopupWindow popupWindow;
    /**
     * Status index: 1 attendance, 2 duty, 3 spare time, 4 holiday, going by changeStatus. It stays
     * -1 until initView reads the cache, and it holds the pick that is sent to the server.
     */
    private int selectPopupWindowPosition = -1; // 选择弹出框位置

    /**
     * Flips the selection between the two tab buttons and shows the matching fragment. Callers
     * only invoke it when the tapped button is not already selected, so each call moves the
     * selection to the tapped side.
     */
    private final void btnFlightClick() {
        if (((ShapeButton) findViewById(ViewIds.mBtnLeft)).isSelected()) {
            ((ShapeButton) findViewById(ViewIds.mBtnLeft)).setSelected(false);
            ((ShapeButton) findViewById(ViewIds.mBtnRight)).setSelected(true);
            // The right button is labelled as training records, so selecting it shows
            // TrainingRecordFragment.
            switchFragment(TrainingRecordFragment.class);
        } else {
            ((ShapeButton) findViewById(ViewIds.mBtnLeft)).setSelected(true);
            ((ShapeButton) findViewById(ViewIds.mBtnRight)).setSelected(false);
            // The left button is labelled as score records, so selecting it shows ScoreFragment.
            switchFragment(ScoreFragment.class);
        }
    }

    public static final Intent getIntent(Context context) {
        return Companion.createIntent(context);
    }

    private final void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.user_detail));
        popupWindow = new StatisticsSelectAirportLevelPopupWindow(this);
        // Seeds the local position from the cached status so the popup's check mark starts on the
        // current status.
        selectPopupWindowPosition = TalentDataCache.Companion.getInstance().getStatus();
        StatisticsSelectAirportLevelPopupWindow statisticsSelectAirportLevelPopupWindow = popupWindow;
        if (statisticsSelectAirportLevelPopupWindow != null) {
            statisticsSelectAirportLevelPopupWindow.checkLevel(selectPopupWindowPosition);
        }
        // Loading begins before the observers are attached; LiveData hands its latest value to an
        // observer once it becomes active, so a value already posted is not lost.
        mUserViewModel.loadUserInfo(false);
        mUserViewModel.getUser().observe(this, new Observer<UserModel>() {

            @Override
            public final void onChanged(UserModel userModel) {
                UserInfoBinding userInfoBinding = binding;
                // A null model clears the bound user info instead of skipping the binding.
                userInfoBinding.setUserInfo(userModel != null ? userModel.getUser_info() : null);
                initData(userModel);
            }
        });
        mUserViewModel.getSuccess().observe(this, new Observer<Boolean>() {

            @Override
            public final void onChanged(Boolean success) {
                // Unboxes the Boolean, so a null value posted to this LiveData would throw here.
                if (success) {
                    // On success the label and popup check adopt the position the user picked.
                    changeStatus();
                    // Posted after the label updates so other EventBus subscribers can reload
                    // person state.
                    EventBus.getDefault().post(new EventBusModel.RefreshPersonState());
                } else {
                    // On failure the picked position is discarded and the cached status is
                    // restored, so a later changeStatus shows the stored value.
                    selectPopupWindowPosition = TalentDataCache.Companion.getInstance().getStatus();
                }
            }
        });
        Button button = (ShapeButton) findViewById(ViewIds.mBtnLeft);
        button.setText(getResources().getString(R.string.score_record));
        ((ShapeButton) findViewById(ViewIds.mBtnRight)).setText(getResources().getString(R.string.training_record));
        ((ShapeButton) findViewById(ViewIds.mBtnLeft)).setSelected(true);
        ((ShapeButton) findViewById(ViewIds.mBtnRight)).setSelected(false);
        // Both fragments are requested; ScoreFragment comes last, so it ends up current, matching
        // the left button selected above.
        switchFragment(TrainingRecordFragment.class);
        switchFragment(ScoreFragment.class);
        ((ShapeButton) findViewById(ViewIds.mBtnLeft)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                Button button = (ShapeButton) findViewById(ViewIds.mBtnLeft);
                // Tapping the button that is already selected does nothing, so the fragment is not
                // switched again.
                if (!button.isSelected()) {
                    btnFlightClick();
                }
            }
        });
        ((ShapeButton) findViewById(ViewIds.mBtnRight)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                Button button = (ShapeButton) findViewById(ViewIds.mBtnRight);
                // Same guard for the right button: only a tap on the unselected side switches.
                if (!button.isSelected()) {
                    btnFlightClick();
                }
            }
        });
    }

    /**
     * Puts the fragment of the given class into R.id.frameLayout and keeps the returned instance
     * as the current fragment.
     */
    private final void switchFragment(Class<? extends Fragment> fragmentClass) {
        mCurrentFragment = UiHelper.showFragment(getSupportFragmentManager(), R.id.frameLayout, fragmentClass, null, false);
    }

    /**
     * Syncs the popup check and the status label with selectPopupWindowPosition. For example,
     * position 2 sets the duty text on the blue background. Any value outside 1 to 4, such as the
     * initial -1, leaves the label unchanged.
     */
    public final void changeStatus() {
        StatisticsSelectAirportLevelPopupWindow statisticsSelectAirportLevelPopupWindow = popupWindow;
        if (statisticsSelectAirportLevelPopupWindow != null) {
            statisticsSelectAirportLevelPopupWindow.checkLevel(selectPopupWindowPosition);
        }
        TextView tvStatus;
        switch (selectPopupWindowPosition) {
            case 1:
                ((TextView) findViewById(ViewIds.tvStatus)).setText(getResources().getString(R.string.attendance));
                tvStatus = (TextView) findViewById(ViewIds.tvStatus);
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_80edbb_5dp));
                return;
            case 2:
                ((TextView) findViewById(ViewIds.tvStatus)).setText(getResources().getString(R.string.duty));
                tvStatus = (TextView) findViewById(ViewIds.tvStatus);
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_93caff_5dp));
                return;
            case 3:
                ((TextView) findViewById(ViewIds.tvStatus)).setText(getResources().getString(R.string.spare_time));
                tvStatus = (TextView) findViewById(ViewIds.tvStatus);
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_f5e075_5dp));
                return;
            case 4:
                ((TextView) findViewById(ViewIds.tvStatus)).setText(getResources().getString(R.string.holiday));
                tvStatus = (TextView) findViewById(ViewIds.tvStatus);
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_ffa096_5dp));
                return;
            default:
                return;
        }
    }

    /**
     * Fills the profile header from the loaded model and wires the status label. A null model or
     * null user info still runs through, leaving the language list and level input empty and the
     * radar chart bound with null.
     */
    public final void initData(UserModel userModel) {
        TextView tvLanguage = (TextView) findViewById(ViewIds.tvLanguage);
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.languages));
        sb.append(getString(R.string.colon));
        List qualifications_name;
        String qualificationText = "";
        UserModel.UserInfoModel user_info = userModel != null ? userModel.getUser_info() : null;
        if (user_info != null && (qualifications_name = user_info.getQualifications_name()) != null) {
            // Names are joined with "、". With no user info or no list, qualificationText stays
            // empty, and nothing follows the colon.
            qualificationText = CollectionsKt.joinToString(qualifications_name, "、", "", "", -1, "...", null);
        }
        // With qualification names ["A", "B"] the label reads languages text, colon, then "A、B"; a
        // limit of -1 means the list is never cut short with "...".
        sb.append(qualificationText);
        tvLanguage.setText(sb.toString());
        TextView tvLevel = (TextView) findViewById(ViewIds.tvLevel);
        TalentDataCache.SingletonAccessor companion = TalentDataCache.Companion;
        // Level colour comes from the cache helper; a null level is passed through as is.
        tvLevel.setTextColor(companion.getInstance().getLevelColor(user_info != null ? user_info.getLevel() : null, this));
        ((TextView) findViewById(ViewIds.tvStatus)).setBackground(companion.getInstance().getStatusDrawable(this));
        ((TextView) findViewById(ViewIds.tvStatus)).setText(FlightDisplayUtils.valueOrNoData(companion.getInstance().getStatusText(this)));
        StatisticsSelectAirportLevelPopupWindow statisticsSelectAirportLevelPopupWindow = popupWindow;
        if (statisticsSelectAirportLevelPopupWindow != null) {
            statisticsSelectAirportLevelPopupWindow.checkLevel(selectPopupWindowPosition);
        }
        // With the attendance status cached, the label is only centred: it gets no dropdown arrow
        // and no click listener in this branch, so the status cannot be changed from it.
        if (companion.getInstance().getStatus() == TalentStatusConstant.ATTENDANCE.getValue()) {
            // 居中
            ((TextView) findViewById(ViewIds.tvStatus)).setGravity(Gravity.CENTER);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_lost_audio_down);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) findViewById(ViewIds.tvStatus)).setCompoundDrawables(null, null, drawable, null);
            ((TextView) findViewById(ViewIds.tvStatus)).setCompoundDrawablePadding(4);
            // The four labels follow the same order as the 1 to 4 indices that changeStatus and
            // the selection switch use.
            List statusTexts = CollectionsKt.listOf(getResources().getString(R.string.attendance), getResources().getString(R.string.duty), getResources().getString(R.string.spare_time), getResources().getString(R.string.holiday));
            // Colours line up index for index with statusTexts: green attendance, blue duty,
            // yellow spare time, red holiday.
            List statusColors = CollectionsKt.listOf(Integer.valueOf(getResources().getColor(R.color.green_80edbb)), Integer.valueOf(getResources().getColor(R.color.blue_93caff)), Integer.valueOf(getResources().getColor(R.color.yellow_f5e075)), Integer.valueOf(getResources().getColor(R.color.red_ffa096)));
            StatisticsSelectAirportLevelPopupWindow statisticsSelectAirportLevelPopupWindow2 = popupWindow;
            if (statisticsSelectAirportLevelPopupWindow2 != null) {
                statisticsSelectAirportLevelPopupWindow2.setLevelTexts(statusTexts);
            }
            StatisticsSelectAirportLevelPopupWindow statisticsSelectAirportLevelPopupWindow3 = popupWindow;
            if (statisticsSelectAirportLevelPopupWindow3 != null) {
                statisticsSelectAirportLevelPopupWindow3.setLevelTextColors(statusColors);
            }
            ((TextView) findViewById(ViewIds.tvStatus)).setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    final StatisticsSelectAirportLevelPopupWindow statisticsSelectAirportLevelPopupWindow4 = popupWindow;
                    // Opens the popup only when it is not already showing, so a second tap does
                    // not show it again.
                    if (!statisticsSelectAirportLevelPopupWindow4.isShowing()) {
                        StatisticsSelectAirportLevelPopupWindow statisticsSelectAirportLevelPopupWindow5 = popupWindow;
                        if (statisticsSelectAirportLevelPopupWindow5 != null) {
                            // The y offset of -25 pixels lifts the popup toward the label.
                            statisticsSelectAirportLevelPopupWindow5.showAsDropDown((TextView) findViewById(ViewIds.tvStatus), 0, -25, Gravity.RIGHT);
                        }
                    }
                    // A new selection listener is installed on every tap and replaces any earlier
                    // one.
                    StatisticsSelectAirportLevelPopupWindow statisticsSelectAirportLevelPopupWindow6 = popupWindow;
                    if (statisticsSelectAirportLevelPopupWindow6 != null) {
                        statisticsSelectAirportLevelPopupWindow6.setOnLevelSelectedListener(new StatisticsSelectAirportLevelPopupWindow.OnLevelSelectedListener() {

                            @Override
                            public final void onLevelSelected(int i) {
                                if (popupWindow != null) {
                                    // The popup's check goes back to the cached status right away;
                                    // the new choice only shows after the update succeeds and
                                    // changeStatus runs.
                                    popupWindow.checkLevel(TalentDataCache.Companion.getInstance().getStatus());
                                }
                                // Stored before the request so the success observer can apply it
                                // through changeStatus.
                                selectPopupWindowPosition = i;
                                TalentViewModel viewModel;
                                TalentStatusConstant talentStatusConstant;
                                switch (i) {
                                    case 1:
                                        viewModel = mUserViewModel;
                                        talentStatusConstant = TalentStatusConstant.ATTENDANCE;
                                        break;
                                    case 2:
                                        viewModel = mUserViewModel;
                                        talentStatusConstant = TalentStatusConstant.DUTY;
                                        break;
                                    case 3:
                                        viewModel = mUserViewModel;
                                        talentStatusConstant = TalentStatusConstant.SPARE_TIME;
                                        break;
                                    case 4:
                                        viewModel = mUserViewModel;
                                        talentStatusConstant = TalentStatusConstant.HOLIDAY;
                                        break;
                                    // Indices outside 1 to 4 send no request, though the position
                                    // has already been stored.
                                    default:
                                        return;
                                }
                                // Sends the mapped status value; the result comes back through the
                                // success LiveData observed in initView.
                                viewModel.updateUserStatus(talentStatusConstant.getValue(), false);
                            }
                        });
                    }
                }
            });
        }
        ((CustomRadarChart) findViewById(ViewIds.radarChart)).bindTalentGrade(userModel != null ? userModel.getComprehensive_score() : null);
        // The marker is tied to the chart with setChartView so it can position itself inside the
        // chart's bounds when a value is highlighted.
        MarkerView gradeMarkerView = new GradeMarkerView(this);
        gradeMarkerView.setChartView((CustomRadarChart) findViewById(ViewIds.radarChart));
        Chart customRadarChart = (CustomRadarChart) findViewById(ViewIds.radarChart);
        customRadarChart.setMarker(gradeMarkerView);
    }

    @Override
    protected TalentViewModel obtainViewModel() {
        // ViewModelProviders scopes the instance to this activity, so the same view model survives
        // configuration changes.
        ViewModel viewModel = ViewModelProviders.of(this).get(TalentViewModel.class);
        TalentViewModel talentViewModel = (TalentViewModel) viewModel;
        // Caches the instance so initView and the popup callbacks reach it directly.
        mUserViewModel = talentViewModel;
        return talentViewModel;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_task_user_center);
        UserInfoBinding userInfoBinding = (UserInfoBinding) viewDataBinding;
        binding = userInfoBinding;
        // initView runs only when permission is explicitly true. Explicit false shows a toast and
        // closes the screen. A null model or null flag leaves the bound layout with no data and no
        // listeners.
        TalentUserPermissonModel permissionModel = TalentDataCache.Companion.getInstance().getPermissionModel();
        if (permissionModel != null) {
            Boolean userPermission = permissionModel.getUser_permission();
            if (userPermission != null) {
                if (userPermission) {
                    initView();
                } else {
                    ToastUtil.showCenterToast(this, getString(R.string.no_permission));
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing so it is not left attached to the destroyed
        // activity's window.
        StatisticsSelectAirportLevelPopupWindow statisticsSelectAirportLevelPopupWindow = popupWindow;
        if (statisticsSelectAirportLevelPopupWindow != null) {
            if (statisticsSelectAirportLevelPopupWindow.isShowing()) {
                StatisticsSelectAirportLevelPopupWindow statisticsSelectAirportLevelPopupWindow2 = popupWindow;
                if (statisticsSelectAirportLevelPopupWindow2 != null) {
                    statisticsSelectAirportLevelPopupWindow2.dismissPopup();
                }
            }
        }
    }

    /**
     * Holds the factory behind Companion; its private constructor leaves the Companion field as
     * the only instance.
     */
    public static final class IntentFactory {

        private IntentFactory() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, TaskUserCenterActivity.class);
        }
    }
}
