/*
 * Hosts the app's bottom tab bar and swaps the fragment shown above it. Each tab's fragment class
 * is chosen from airport flags, the loaded data template and a replaceable center class. onCreate
 * builds a RadioFragmentSwitcher whose provider maps a clicked radio button to a fragment class
 * and records the tab index, then selects the flight tab by clicking it. EventBus events and
 * incoming intents can turn the center button into the statistics or the task tab, and can force a
 * re-login or a password change. Leaving the app takes two back presses within three seconds,
 * which flush pending uploads and settings before finishing.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RadioFragmentSwitcher;
import com.zenverio.android.util.StatusBarHelper;
import com.zenverio.android.util.StringUtils;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.goms.session.DialogHelper;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.BackPressUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.event.ChangePswEvent;
import com.zenverio.goms.appfmk.model.event.ReLoginEvent;
import com.zenverio.goms.appfmk.view.manager.ViewManager;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.airport.select.SearchQuickSettings;
import com.zenverio.goms.kmg.common.fragment.FragmentAreaMonitor;
import com.zenverio.goms.kmg.common.fragment.FragmentDataAnalysis;
import com.zenverio.goms.kmg.common.fragment.FragmentFlightListMain;
import com.zenverio.goms.kmg.common.fragment.FragmentMine;
import com.zenverio.goms.kmg.common.fragment.FragmentWAirdrome;
import com.zenverio.goms.kmg.common.fragment.WebViewFragment;
import com.zenverio.goms.kmg.common.service.ServiceBackground;
import com.zenverio.goms.kmg.common.service.SoftConfigService;
import com.zenverio.goms.kmg.emergency.helper.EmergencyManager;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.ice.kmg.ui.IceTaskNotifier;
import com.zenverio.goms.kmg.oss.AudioUploadHelper;
import com.zenverio.goms.kmg.oss.ImageUploadHelper;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.AppInitializer;
import com.zenverio.goms.kmg.util.FlightListSettingManager;
import com.zenverio.goms.kmg.util.LogoutHelper;
import com.zenverio.goms.kmg.util.SoftConfigHelper;
import com.zenverio.goms.kmg.util.UpgradeChecker;
import com.zenverio.goms.kmg.model.api.ICommonApi;
import com.zenverio.goms.kmg.model.bean.DataConfigTemp;
import com.zenverio.goms.kmg.module.adsb.view.FragmentRadar;
import com.zenverio.goms.kmg.module.flight.ui.FragmentFlightListMainNew;
import com.zenverio.goms.kmg.module.statistics.ui.NewFlagRadioButton;
import com.zenverio.goms.kmg.module.statistics.ui.StatisticsHomeFragment;
import com.zenverio.goms.task.EntryTaskEvent;
import com.zenverio.goms.task.FragmentTaskMain;
import com.zenverio.goms.task.model.RadioSwitchEvent;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kmg.goms.zenverio.com.file.x5.X5Initializer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Main screen with five radio tabs. The background helpers read mCurrentTabIndex before the
 * provider overwrites it, so during a click it still names the previous tab.
 */
public final class ActivityMain extends ActivityBase {
    /**
     * Values stored in mCurrentTabIndex. TAB_STATISTICS and TAB_STATISTICS_KWE both belong to the
     * radio_analysis button and differ only in which fragment it shows.
     */
    public static final int TAB_FLIGHT = 0;
    public static final int TAB_WEATHER = 1;
    public static final int TAB_STATISTICS = 2;
    public static final int TAB_AREA = 3;
    public static final int TAB_MINE = 4;
    public static final int TAB_STATISTICS_KWE = 5;

    public static final Companion Companion = new Companion();

    /**
     * Extra read in onCreate and onNewIntent; a value of ACTION_RELOGIN or ACTION_NFC_LOGIN sends
     * the user to the login screen.
     */
    private static final String KEY_ACTION_TYPE = "key_action_type";
    private static final String KEY_TAB_INDEX = "key_tab_index";
    private static final String ACTION_RELOGIN = "action_relogin";
    private static final String TAG = ActivityMain.class.getSimpleName();
    private static final String ACTION_NFC_LOGIN = "action_nfc_login";
    /**
     * Started in onCreate and stopped in onDestroy; it stays null if onCreate returned early for a
     * re-login intent.
     */
    private IceTaskNotifier mIceTaskPushUtil;
    /**
     * Set in onCreate; switchStatisticsMode calls it directly to rebuild the analysis tab.
     */
    private RadioFragmentSwitcher radioFragmentHandler;
    /**
     * Time of the last back press that showed the exit toast. It is 0 until the first press, so
     * that first press never exits.
     */
    private long mLastBackPressedTime;

    private int mCurrentTabIndex;

    /**
     * Background state the flight tab restores when reselected, updated by the public
     * setFlightTabBgWithClick(boolean); true means the dark bar background.
     */
    private boolean mIsFlightListTab = true;

    /**
     * Fragment class the analysis button shows outside special statistics mode. initView and
     * onRadioSwitchEvent set it to one of the two statistics classes; handleIntent and
     * onRadioSwitchEvent can set it to the task fragment.
     */
    private Class<?> centerFragmentClass = FragmentTaskMain.class;

    private final Class<?> newStatisticsClass = StatisticsHomeFragment.class;

    private final Class<?> oldStatisticsClass = FragmentDataAnalysis.class;

    /**
     * Static overload taking a Context, distinct from the inherited no-argument getIntent() that
     * onCreate and handleIntent use to read the launching intent.
     */
    public static Intent getIntent(Context context) {
        return Companion.newIntent(context);
    }

    /**
     * 接受销毁MainActivity的Eventbus事件，关闭MainActivity.
     */

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRelogin(ReLoginEvent event) {
        reLogin(this);
    }


    /**
     * Shows the event's message with a confirm button that opens the password-reset screen. The
     * screen is prefilled with the signed-in user's mobile number, or an empty string when the
     * session has no user.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangePsw(ChangePswEvent event) {

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            String phone = SessionManager.INSTANCE.getUser() != null ? SessionManager.INSTANCE.getUser().mobile : "";
            startActivity(ForgetPasswordActivity.getIntent(this, phone, true));
        };
        DialogHelper.getInstance().showMessageWithCallback(this, getString(R.string.withdraw_empty_tip), event.getMsg(), getString(R.string.confirm), onClickListener);
    }

    public static final class Companion {

        private Companion() {
        }

        public final Intent newIntent(Context context) {
            return new Intent(context, ActivityMain.class);
        }
    }

    /**
     * Data template fetched by getDataTemp. It is null until the request succeeds and stays null
     * for airports other than the current KWE one; then the analysis tab falls back to the center
     * class and special mode reports false.
     */
    public DataConfigTemp mDataConfigTemp;


    private void checkUpdate() {

        // KWE virtual builds use the app's own upgrade checker; every other build asks Bugly's
        // Beta module.
        if (AirdromeFlags.isVirtualAcdmIsKwe()) {
            UpgradeChecker mUpgradeChecker = new UpgradeChecker(this);
            mUpgradeChecker.checkUpgrade();
        } else {
            Beta.checkUpgrade(false, false);
        }

    }

    private void getDataTemp() {

        // The template is only fetched for the current KWE airport; elsewhere mDataConfigTemp
        // stays null.
        if (!AirdromeFlags.isKweCurrent()) return;

        Map<String, Object> param = new HashMap<>();
        param.put("uid", SessionManager.INSTANCE.getUid());
        // The uid is merged into the common request parameters. The call runs on an IO thread and
        // reports on the main thread, so the field is written from the UI thread.
        Map<String, Object> map = HttpRequests.buildParams(param, null);
        HttpManager.Companion.getRetrofit().create(ICommonApi.class)
                .getDataTempList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<DataConfigTemp>() {
                    @Override
                    public void onSuccess(DataConfigTemp mDataConfigThesaurus) {
                        // The new template replaces the old one and initValue runs on it right
                        // away; a null body clears the field instead.
                        mDataConfigTemp = mDataConfigThesaurus;
                        if (mDataConfigTemp != null) {
                            mDataConfigTemp.initValue();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 获取失败时保持原有配置
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag and theme are set before super.onCreate and setContentView so that the base
        // class and the inflated layout pick them up.
        mEnableWindowColor = false;
        setTheme(AirdromeFlags.isDarkFidsTheme() ? R.style.FidsDarkStyle : R.style.FidsLightStyle);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The template request is asynchronous, so the first tab selection below runs with
        // mDataConfigTemp still null.
        getDataTemp();
        StatusBarHelper.apply(this);
        String actionType = getIntent().getStringExtra(KEY_ACTION_TYPE);
        // A relogin intent that creates a fresh instance, rather than arriving through
        // onNewIntent, finishes it at once. This skips the tab setup and EventBus registration.
        if (actionType != null && ACTION_RELOGIN.equals(actionType)) {
            finish();
            return;
        }
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        // The provider is called with the id of the clicked button. Each branch first adjusts the
        // bar background using the old mCurrentTabIndex, then records the new index.
        radioFragmentHandler = new RadioFragmentSwitcher(R.id.main_framelayout, radioGroup, getSupportFragmentManager(), new RadioFragmentSwitcher.TabClassProvider() {
            @Override
            public Class<?> getTabClass(int id) {
                Class<?> fragClass;
                switch (id) {
                    case R.id.radio_weather:
                        setOtherTabBgWithClick();
                        mCurrentTabIndex = TAB_WEATHER;
                        fragClass = FragmentWAirdrome.class;
                        break;
                    case R.id.radio_analysis:
                        setOtherTabBgWithClick();
                        // Special statistics mode shows a web view and uses index 5. Otherwise the
                        // button shows whatever class centerFragmentClass currently holds, task or
                        // statistics.
                        if (mDataConfigTemp != null && mDataConfigTemp.isSpecialStatisticsMode()) {
                            fragClass = WebViewFragment.class;
                            mCurrentTabIndex = TAB_STATISTICS_KWE;
                        } else {
                            mCurrentTabIndex = TAB_STATISTICS;
                            fragClass = getCenterFragmentClass();
                        }
                        break;
                    case R.id.radio_mine:
                        setOtherTabBgWithClick();
                        mCurrentTabIndex = TAB_MINE;
                        fragClass = FragmentMine.class;
                        break;
                    case R.id.radio_monitor:
                        setOtherTabBgWithClick();
                        mCurrentTabIndex = TAB_AREA;
                        fragClass = AirdromeFlags.isInLegacyAirportSet() ? FragmentRadar.class : FragmentAreaMonitor.class;
                        break;
                    case R.id.radio_flight:
                        setFlightTabBgWithClick();
                        mCurrentTabIndex = TAB_FLIGHT;
                        fragClass = AirdromeFlags.isNotInMainList() ? FragmentFlightListMainNew.class : FragmentFlightListMain.class;
                        break;
                    // Unknown ids get the flight list but leave mCurrentTabIndex unchanged.
                    default:
                        fragClass = AirdromeFlags.isNotInMainList() ? FragmentFlightListMainNew.class : FragmentFlightListMain.class;
                        break;
                }
                return fragClass;
            }
        });

        // Runs after the switcher is built because it selects the starting tab by clicking that
        // tab's button.
        initView(savedInstanceState);

        // Update checks are skipped when the launcher set from_login to true.
        boolean isBusinessLogin = getIntent().getBooleanExtra("from_login", false);
        if (!isBusinessLogin) {
            checkUpdate();
        }
        if (!ServiceBackground.isRunning()) {
            ServiceBackground.start(this);
        }
        // Starts with the flight-list background, matching the initial true value of
        // mIsFlightListTab.
        setRadioGroupBg(true);
        setDrawableTop();

        // Guarded so the subscriber is not registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // handleIntent can switch the center button to the task tab and open it after initView has
        // chosen the flight tab.
        handleIntent();

        mIceTaskPushUtil = new IceTaskNotifier(this);
        mIceTaskPushUtil.start();

        // Users without data-statistics permission lose the analysis button entirely.
        if (!SoftConfigHelper.INSTANCE.getPermissionModel().dataStatisticsEnable()) {
            RadioButton radioButton = findViewById(R.id.radio_analysis);
            radioButton.setVisibility(View.GONE);
        }

        if (AirdromeFlags.isPvgZyiYiwSelected()) {
            X5Initializer.instance.initX5(this);
        }
        startService(new Intent(this.getApplicationContext(), SoftConfigService.class));

        setupBuglyChannel();
    }

    private void setDrawableTop() {
        // For airports off the main list, each tab gets the new icon set and a shared pair of
        // default and selected text colors.
        if (AirdromeFlags.isNotInMainList()) {
            RadioButton radioFlight = findViewById(R.id.radio_flight);
            ViewHelper.setRadioButtonIcon(this, radioFlight, R.drawable.selector_tab_flight_icon_new);
            RadioButton radioWeather = findViewById(R.id.radio_weather);
            ViewHelper.setRadioButtonIcon(this, radioWeather, R.drawable.selector_tab_weather_info_new);
            RadioButton radioAnalysis = findViewById(R.id.radio_analysis);
            ViewHelper.setRadioButtonIcon(this, radioAnalysis, R.drawable.selector_tab_analysis_new);
            RadioButton radioMonitor = findViewById(R.id.radio_monitor);
            ViewHelper.setRadioButtonIcon(this, radioMonitor, R.drawable.selector_tab_monitor_new);
            NewFlagRadioButton radioMine = findViewById(R.id.radio_mine);
            ViewHelper.setRadioButtonIcon(this, radioMine, R.drawable.selector_tab_mine_new);

            int color_default = ContextCompat.getColor(this, R.color.text_color);
            int color_select = ContextCompat.getColor(this, R.color.bg_ff26aca4);
            ViewHelper.setRadioTextColor(radioFlight, color_default, color_select);
            ViewHelper.setRadioTextColor(radioWeather, color_default, color_select);
            ViewHelper.setRadioTextColor(radioAnalysis, color_default, color_select);
            ViewHelper.setRadioTextColor(radioMonitor, color_default, color_select);
            ViewHelper.setRadioTextColor(radioMine, color_default, color_select);
        }
    }

    private void setFlightTabBgWithClick() {
        // Only reapplies the background when coming from another tab. The saved mIsFlightListTab
        // picks dark or light; for example, it is false after the flight screen reported a
        // non-list view.
        if (AirdromeFlags.isNotInMainList() && mCurrentTabIndex != TAB_FLIGHT) {
            setRadioGroupBg(mIsFlightListTab);
        }
    }

    private void setOtherTabBgWithClick() {
        // Switching away from the flight tab turns the bar light; moves between other tabs leave
        // it as is.
        if (AirdromeFlags.isNotInMainList() && mCurrentTabIndex == TAB_FLIGHT) {
            setRadioGroupBg(false);
        }
    }

    private void setRadioGroupBg(boolean value) {
        // Colors change only under the dark FIDS theme for airports off the main list. True gives
        // the dark bar and divider colors; false gives white and the standard line color.
        if (!AirdromeFlags.isDarkFidsTheme()) return;
        if (AirdromeFlags.isNotInMainList()) {
            RadioGroup radio_group = findViewById(R.id.radio_group);
            radio_group.setBackgroundColor(ContextCompat.getColor(this, value ? R.color.bg_ff1c2222 : R.color.white));
            // The divider is optional in the layout, so it is looked up before use.
            if (findViewById(R.id.flight_list_divider) != null) {
                View flight_list_divider = findViewById(R.id.flight_list_divider);
                flight_list_divider.setBackgroundColor(ContextCompat.getColor(this, value ? R.color.bg_2e3a39 : R.color.line_horizontal));
            }
        }
    }

    private void setupBuglyChannel() {
        if ("VIRTUAL_ACDM".equals("VIRTUAL_ACDM")) {
            // The Bugly channel is rewritten to the session's airport prefix unless it already
            // matches that prefix or is the test channel.
            String appChannel = Bugly.getAppChannel();
            if (!Objects.equals(appChannel, SessionManager.INSTANCE.getAirportSystemPrefix()) && !Objects.equals(appChannel, "test")) {
                Bugly.setAppChannel(this, SessionManager.INSTANCE.getAirportSystemPrefix());
            }
        }
    }

    public Class<?> getCenterFragmentClass() {
        return centerFragmentClass;
    }

    public Class<?> getNewStatisticsClass() {
        return newStatisticsClass;
    }

    public Class<?> getOldStatisticsClass() {
        return oldStatisticsClass;
    }

    /**
     * Only changes what the next analysis click shows; the button's text and icon are not updated
     * here.
     */
    public void setCenterFragmentClass(Class<?> fragClass) {
        centerFragmentClass = fragClass;
    }

    /**
     * Called by the flight screen to record and apply its background choice; ignored for airports
     * on the main list.
     */
    public void setFlightTabBgWithClick(boolean isFlightListTab) {
        if (AirdromeFlags.isNotInMainList()) {
            mIsFlightListTab = isFlightListTab;
            setRadioGroupBg(isFlightListTab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Emergency data is refreshed on every return to the foreground, and reset in onDestroy.
        EmergencyManager.INSTANCE.refreshIfNeeded(this);
    }

    /**
     * 初始化 RadioGroup 及其添加的Fragment.
     */
    private void initView(Bundle savedInstanceState) {

        // The center button starts as data analysis. Airports outside the secondary list get the
        // new statistics home; all others get the old analysis screen.
        String analysisName = getString(R.string.tab_data_analysis);
        setCenterBtn(analysisName, R.drawable.selector_tab_analysis_new);

        centerFragmentClass = AirdromeFlags.isNotInSecondaryList() ? newStatisticsClass : oldStatisticsClass;

        View target = null;
        // mCurrentTabIndex is still 0 here during onCreate, so the default and TAB_FLIGHT case
        // clicks the flight button. Both statistics indexes map to the same analysis button.
        switch (mCurrentTabIndex) {
            default:
            case TAB_FLIGHT:
                target = findViewById(R.id.radio_flight);
                break;
            case TAB_WEATHER:
                target = findViewById(R.id.radio_weather);
                break;
            case TAB_STATISTICS:
                target = findViewById(R.id.radio_analysis);
                break;
            case TAB_AREA:
                target = findViewById(R.id.radio_monitor);
                break;
            case TAB_MINE:
                target = findViewById(R.id.radio_mine);
                break;
            case TAB_STATISTICS_KWE:
                target = findViewById(R.id.radio_analysis);
                break;
        }
        target.performClick();

    }

    private void handleIntent() {

        // entry_task turns the center button into the task tab and opens it. tkey is posted sticky
        // so a task fragment that subscribes later still receives it; a blank or missing tkey
        // posts nothing.
        boolean bool = getIntent().getBooleanExtra("entry_task", false);
        String taskKey = getIntent().getStringExtra("tkey");
        if (bool) {
            String taskName = getString(R.string.task);
            setCenterBtn(taskName, R.drawable.selector_tab_task);
            centerFragmentClass = FragmentTaskMain.class;
            RadioButton taskButton = findViewById(R.id.radio_analysis);
            taskButton.performClick();
        }

        if (!StringUtils.isBlank(taskKey)) {
            EventBus.getDefault().postSticky(new EntryTaskEvent(taskKey));
        }
    }

    @Override
    public void onBackPressed() {
        // Back-press handlers registered with BackPressUtil get the first chance to consume the
        // press.
        boolean handled = BackPressUtil.Companion.isActivityBackHandled(this);
        if (handled) {
            return;
        }
        long current = System.currentTimeMillis();
        // Exit requires two presses less than 3000 ms apart. Presses at 10000 and 12500 differ by
        // 2500 and exit; presses at 10000 and 14000 differ by 4000, show the toast again and
        // restart the window at 14000.
        if (mLastBackPressedTime > 0 && Math.abs(current - mLastBackPressedTime) < 3000) {
            // Before finishing, the exit path saves pending image and audio uploads and
            // flight-list settings, runs the application's exit hook and stops the background
            // service.
            SearchQuickSettings.setQuickRequest(true);
            new ImageUploadHelper().uploadPending();
            new AudioUploadHelper().uploadPending();
            GOMSApplication.Companion.onExit();
            stopService(new Intent(this, ServiceBackground.class));
            FlightListSettingManager.getInstance().saveIfPending();
            finish();
        } else {
            mLastBackPressedTime = current;
            Toast.makeText(this, getString(R.string.press_again_exit_app), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {

        // Teardown mirrors onCreate: it unsubscribes from EventBus, stops the ice task notifier
        // and resets emergency state.
        EventBus.getDefault().unregister(this);
        if (mIceTaskPushUtil != null) {
            mIceTaskPushUtil.stop();
        }
        EmergencyManager.INSTANCE.reset();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so handleIntent and later getIntent calls read
        // the new extras.
        setIntent(intent);
        handleIntent();
        String actionType = intent.getStringExtra(KEY_ACTION_TYPE);
        if (actionType == null) {
            return;
        }
        // Relogin reinitializes networking, opens login with CLEAR_TOP and clears the view stack.
        // NFC login forwards the same intent and extras to the login screen. Both then finish this
        // activity, while any other action leaves it open.
        switch (actionType) {
            case ACTION_RELOGIN:
                new AppInitializer().initNetworking();
                Intent loginIntent = new Intent();
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginIntent.setClass(this, ActivityLogin.class);
                startActivity(loginIntent);
                ViewManager.getInstance().clear();
                break;
            case ACTION_NFC_LOGIN:
                intent.setClass(this, ActivityLogin.class);
                startActivity(intent);
                break;
            default:
                return;
        }
        finish();

    }

    /**
     * Logs out, then relaunches this activity with the relogin action. SINGLE_TOP with CLEAR_TOP
     * routes it to onNewIntent when an instance already exists; a new instance finishes itself in
     * onCreate.
     */
    private void reLogin(Context context) {
        LogoutHelper.logout(context);
        Intent intent = new Intent();
        intent.putExtra(KEY_ACTION_TYPE, ACTION_RELOGIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, ActivityMain.class);
        context.startActivity(intent);
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the whole tab bar.
     */
    public void setNavigationButtonVisible(int visible) {
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setVisibility(visible);
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so they are first set to its
     * minimum size. A null drawable leaves the old icon in place but still changes the text.
     */
    private void setCenterBtn(String name, int resId) {
        RadioButton taskButton = findViewById(R.id.radio_analysis);
        taskButton.setText(name);
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            taskButton.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRadioSwitchEvent(RadioSwitchEvent event) {
        String name;
        RadioButton button;
        // Type 1 restores the statistics center tab and type 0 the task tab; each then clicks the
        // button to show it. Other types are ignored.
        switch (event.getType()) {
            case 1:
                name = getString(R.string.tab_data_analysis);
                setCenterBtn(name, R.drawable.selector_tab_analysis_new);
                centerFragmentClass = AirdromeFlags.isNotInSecondaryList() ? newStatisticsClass : oldStatisticsClass;

                button = findViewById(R.id.radio_analysis);
                button.performClick();
                break;
            case 0:
                name = getString(R.string.task);
                setCenterBtn(name, R.drawable.selector_tab_task);
                centerFragmentClass = FragmentTaskMain.class;

                button = findViewById(R.id.radio_analysis);
                button.performClick();
                break;
            default:
                break;
        }

    }

    public void setFragmentMineNewMsg(boolean isNewMsg) {
        NewFlagRadioButton button = findViewById(R.id.radio_mine);
        button.setNewMsgFlag(isNewMsg);
    }

    /**
     * Returns false until the data template has loaded.
     */
    public boolean isSpecialStatisticsModeEnable() {
        if (mDataConfigTemp != null) {
            return mDataConfigTemp.isSpecialStatisticsModeEnable();
        } else {
            return false;
        }
    }

    /**
     * Stores the mode on the template when it is loaded, then re-runs the switcher on the analysis
     * button so getTabClass picks WebViewFragment or the center class again.
     */
    public void switchStatisticsMode(boolean isKWE) {
        if (mDataConfigTemp != null) {
            mDataConfigTemp.setIsSpecialStatisticsSwitchMode(isKWE);
        }
        radioFragmentHandler.onClick((RadioButton) findViewById(R.id.radio_analysis));
    }


}
