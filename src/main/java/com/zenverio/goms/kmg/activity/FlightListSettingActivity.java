/*
 * Builds the flight-list filter settings screen: it loads setting sections into one RecyclerView,
 * lets sub-screens edit individual sections, and writes the result back on save. Startup is
 * asynchronous. When push settings are enabled, the view model fetches them first and its observer
 * continues into initializationData. If the stored parking flag is false, the screen waits for a
 * local broadcast from ParkingAndBoardGateService before building the list in initView.
 * Sub-screens return through onActivityResult; each request code is handled by a method that finds
 * the section carrying the same type number and replaces its button list. Saving validates two
 * sections, rebuilds every section's server values, stores them, and either finishes or first
 * pushes the push settings.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.common.adapter.AbnormalFlightAdapter;
import com.zenverio.goms.kmg.common.adapter.AirlineSelectAdapter;
import com.zenverio.goms.kmg.common.adapter.AirrouteSelectAdapter;
import com.zenverio.goms.kmg.common.adapter.AutoRefreshSettingDelegate;
import com.zenverio.goms.kmg.common.adapter.BoardingGateSettingAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightArrivalDisplayDelegate;
import com.zenverio.goms.kmg.common.adapter.FlightDateSettingBinder;
import com.zenverio.goms.kmg.common.adapter.FlightListSettingAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightListSettingMultiAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightListSettingTimeAdapter;
import com.zenverio.goms.kmg.common.adapter.FlightPushSettingAdapter;
import com.zenverio.goms.kmg.common.adapter.ParkingSettingAdapter;
import com.zenverio.goms.kmg.common.adapter.ProcessGuardSettingAdapter;
import com.zenverio.goms.kmg.common.adapter.TerminalSettingAdapter;
import com.zenverio.goms.kmg.common.adapter.TimeRangeSettingAdapter;
import com.zenverio.goms.kmg.common.service.ParkingAndBoardGateService;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAbnormalFlight;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirroute;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingArrivalDisplay;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAutoRefresh;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBase;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBoardingGate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingException;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingFlightDate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingMulti;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingParking;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingProcessGuard;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingPush;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingSingle;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTerminal;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeDeparture;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeRange;
import com.zenverio.goms.kmg.model.json.ModelProcessGuardKeyAndId;
import com.zenverio.goms.kmg.model.json.SelectedAirdromeResultModel;
import com.zenverio.goms.kmg.model.json.SelectedAirlineResultModel;
import com.zenverio.goms.kmg.model.json.SettingParkingModel;
import com.zenverio.goms.kmg.model.viewmodel.FlightPushSettingViewModel;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightListSettingManager;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.FlightParkingSettings;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;

import com.drakeet.multitype.MultiTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen that shows, edits and saves the flight-list filter sections; it handles its own button
 * clicks through View.OnClickListener.
 */
public class FlightListSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the airline and airroute sub-screens return their selection as
     * JSON.
     */
    public static final String KEY_JSON = "key_json";

    /**
     * Latest push setting returned by the push sub-screen. It stays null until one arrives, and on
     * save it falls back to the push item found in the adapter list.
     */
    ModelFlightListSettingPush pushModel;

    /**
     * Returns an explicit intent for this screen; callers start it and read RESULT_OK, which reset
     * and save both set.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, FlightListSettingActivity.class);
    }

    ImageButton btn_title_back;
    private RecyclerView mRecyclerView;
    private Button btnReset;
    private Button btnSave;

    /**
     * Holds every setting section as a model object; each model class is bound to its own view
     * delegate in initView.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Retry panel that is shown only after a failed parking request; tapping it sends the request
     * again.
     */
    private LinearLayout layout_No_Data;

    /**
     * Receiver for the parking service result. It is kept so it can be unregistered before a new
     * one is registered and in onDestroy.
     */
    private LocalBroadcastReceiver myReceiver;


    /**
     * Assigned only in obtainViewModel, so that method must run before initialization uses the
     * field.
     */
    private FlightPushSettingViewModel viewModel;

    /**
     * Creates the activity-scoped view model and hands it to the base class as the loading view
     * model, while also keeping it locally for push requests.
     */
    @Override
    protected LoadingViewModel obtainViewModel() {
        viewModel = ViewModelProviders.of(this).get(FlightPushSettingViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flight_list_setting);

        initialization();
    }

    private void initialization() {
        layout_No_Data = findViewById(R.id.layout_no_data);
        // Retry path: registers the receiver again, restarts the service and shows the loading
        // dialog until onReceive dismisses it.
        layout_No_Data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBroadcast();
                LoadingDialog.getInstance().show(FlightListSettingActivity.this);
            }
        });
        // With push settings enabled, list setup is deferred until the push setting response
        // arrives in the observer below; otherwise it starts straight away.
        if (AirdromeFlags.isPushSettingEnabled()) {
            viewModel.getPushSetting();
        } else {
            initializationData();
        }

        // Registering after the request still works, because LiveData delivers its latest value
        // once the observer is active. initializationData runs even when the response is null, so
        // the screen still opens without stored push data.
        viewModel.getFlightGetPushSetting().observe(this, modelFlightGetPush -> {
            if (modelFlightGetPush != null) {
                FlightListSettingManager.getInstance()
                        .savePushSetting(modelFlightGetPush.getFlight_push());
            }
            initializationData();
        });
        // Any response to the save request closes the screen; this is the only place the
        // push-enabled save path finishes the activity.
        viewModel.getFlightSetPushSetting().observe(this, modelFlightSetPush -> {
            finish();
        });
    }

    /**
     * Chooses between building the list now and waiting for the parking service; the flag is read
     * from per-user config and defaults to false.
     */
    private void initializationData() {
        boolean parking_request_result = (boolean) ConfigStore.INSTANCE.getUserValue("flight_list_setting_parking_request_result", Boolean.FALSE);
        // When no successful parking request has been recorded, initView is not called here;
        // LocalBroadcastReceiver calls it once the service reports success.
        if (!parking_request_result) {
            LoadingDialog.getInstance().show(this);
            sendBroadcast();
        } else {
            initView();
        }
    }

    /**
     * Binds the views, registers a delegate for each setting model type and fills the adapter. It
     * can run more than once (from the broadcast receiver), and each run creates a fresh adapter.
     */
    private void initView() {
        TextView textView = findViewById(R.id.title_name);
        textView.setText(getString(R.string.flight_list_setting));
        btnReset = findViewById(R.id.btn_reset);
        btnSave = findViewById(R.id.btn_save);
        btn_title_back = findViewById(R.id.btn_title_back);
        mRecyclerView = findViewById(R.id.recycler_view);
        // The raw ArrayList is typed as Object items, so mixed section models can share one list
        // and are matched to delegates by their class.
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(new ArrayList());
        mAdapter.register(ModelFlightListSettingFlightDate.class, new FlightDateSettingBinder());
        mAdapter.register(ModelFlightListSettingTimeRange.class, new TimeRangeSettingAdapter());
        mAdapter.register(ModelFlightListSettingMulti.class, new FlightListSettingMultiAdapter());
        mAdapter.register(ModelFlightListSettingException.class, new FlightListSettingAdapter());
        mAdapter.register(ModelFlightListSettingAirroute.class, new AirrouteSelectAdapter());
        mAdapter.register(ModelFlightListSettingAirline.class, new AirlineSelectAdapter());
        mAdapter.register(ModelFlightListSettingProcessGuard.class, new ProcessGuardSettingAdapter());
        mAdapter.register(ModelFlightListSettingBoardingGate.class, new BoardingGateSettingAdapter());
        mAdapter.register(ModelFlightListSettingArrivalDisplay.class, new FlightArrivalDisplayDelegate());
        mAdapter.register(ModelFlightListSettingAbnormalFlight.class, new AbnormalFlightAdapter());
        mAdapter.register(ModelFlightListSettingParking.class, new ParkingSettingAdapter());
        mAdapter.register(ModelFlightListSettingTerminal.class, new TerminalSettingAdapter());
        mAdapter.register(ModelFlightListSettingTimeDeparture.class, new FlightListSettingTimeAdapter());
        mAdapter.register(ModelFlightListSettingAutoRefresh.class, new AutoRefreshSettingDelegate());
        mAdapter.register(ModelFlightListSettingPush.class, new FlightPushSettingAdapter());

        // Section models are taken from fetchOnceFromServer first. Only when that returns null
        // does it fall back to the manager's current setting list, and a null there leaves the
        // list empty.
        mAdapter.getItems().clear();
        List<ModelFlightListSettingBase> models = FlightListSettingManager.getInstance().fetchOnceFromServer(this);
        if (models == null) {
            models = FlightListSettingManager.getInstance().getSettingList();
        }

        if (models != null) {
            mAdapter.getItems().addAll(models);
        }
        // Click listeners are attached only after the list is filled, so reset and save never run
        // against an empty adapter from this screen.
        mRecyclerView.setAdapter(mAdapter);

        btnReset.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btn_title_back.setOnClickListener(this);
    }

    /**
     * Dispatches the reset, save and back buttons by comparing view identity with the stored
     * fields.
     */
    @Override
    public void onClick(View v) {
        if (v == btnReset) {
            // Reset discards the edited models, reloads the defaults from the manager and redraws
            // everything, then reports RESULT_OK so the caller refreshes its list.
            mAdapter.getItems().clear();
            FlightListSettingManager.getInstance().reloadFromServer();
            mAdapter.getItems().addAll(FlightListSettingManager.getInstance().getSettingList());
            mAdapter.notifyDataSetChanged();
            Snackbar.make(btnReset, getString(R.string.has_reset), Snackbar.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
        } else if (v == btnSave) {
            // Save stops here when fewer than two takeoff time options are selected
            // (CheckSettingTimeDepartureNumber returns true for that case).
            if (CheckSettingTimeDepartureNumber()) {
                Snackbar.make(btnReset, R.string.choose_at_least_two_takeoff_times, Snackbar.LENGTH_LONG).show();
                return;
            }
            // checkTheEditTextNumber shows its own toast, so this branch only aborts.
            if (!checkTheEditTextNumber()) {
                return;
            }
            // Server values must be rebuilt from the current selection before setSettings stores
            // the list, or the previous values would be saved.
            generateServerValue();
            FlightListSettingManager.getInstance().setSettings(mAdapter.getItems());
            setResult(Activity.RESULT_OK);
            // When push is enabled, the screen closes only after the push-setting save response
            // arrives in the observer registered in initialization.
            if (AirdromeFlags.isPushSettingEnabled()) {
                // If the push sub-screen was never opened, the push item already in the list is
                // sent as it stands.
                if (pushModel == null) {
                    for (Object item : mAdapter.getItems()) {
                        if (item instanceof ModelFlightListSettingPush) {
                            pushModel = (ModelFlightListSettingPush) item;
                            break;
                        }
                    }
                }
                viewModel.setPushSetting(pushModel);
            } else {
                finish();
            }
        } else if (v == btn_title_back) {
            finish();
        }

    }

    /**
     * Routes sub-screen results by request code; each handler looks up the section whose type
     * equals that code, except code 12, which updates the push item by class. Cancelled or failed
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 100:
                onActivityResultOfFLightDate(data);
                break;

            case 110:
                onActivityResultOfAirline(data);
                break;

            case 107:
                onActivityResultOfAirroute(data);
                break;

            case 106:
                onActivityResultOfProcessGuard(data);
                break;
            case 112:
                onActivityResultOfBoardingGate(data);
                break;
            case 12:
                onActivityResultOfPush(data);
                break;
            case 111:
                onActivityResultOfParking(data);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the picked date to the section of type 100. The year, month and day extras default
     * to 0 when absent.
     */
    private void onActivityResultOfFLightDate(Intent data) {
        int position = getPositionOfThisTypeInItems(100);
        ModelFlightListSettingSingle model = (ModelFlightListSettingSingle) mAdapter.getItems().get(position);

        int year = data.getIntExtra("year", 0);
        int month = data.getIntExtra("month", 0);
        int day = data.getIntExtra("day", 0);

        // Calendar.set(year, month, day) treats month as zero-based and keeps the current time of
        // day. For example, extras 2024, 0 and 15 give January 15 at the present clock time.
        Calendar calendar = DateUtil.getShanghaiCalendar();
        calendar.set(year, month, day);

        model.setDateTime(calendar.getTimeInMillis());
        // The list shows the text form, yyyy/MM/dd, while the millisecond value is kept separately
        // in dateTime.
        model.setCustomValue(DateUtil.formatTime("yyyy/MM/dd", calendar.getTimeInMillis()));
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Applies the airline picker's JSON result to the section of type 110. Empty JSON or a failed
     * parse leaves the section unchanged.
     */
    private void onActivityResultOfAirline(Intent data) {
        String jsonAirlines = data.getStringExtra(KEY_JSON);
        if (TextUtils.isEmpty(jsonAirlines)) {
            return;
        }

        SelectedAirlineResultModel selectedAirlineResultModel = InstanceHolder.getInstance().fromJson(jsonAirlines, SelectedAirlineResultModel.class);
        if (selectedAirlineResultModel == null) {
            return;
        }

        int position = getPositionOfThisTypeInItems(110);

        ModelFlightListSettingAirline model = (ModelFlightListSettingAirline) mAdapter.getItems().get(position);
        // Selecting all replaces the list with the manager's all-selected list. Otherwise the
        // picked airlines become buttons with an unselected all button inserted at index 0, which
        // is the layout generateServerValue expects when it skips index 0.
        if (selectedAirlineResultModel.isAllSelected()) {
            model.setList(FlightListSettings.getInstance().createAllSelectedList());
        } else {
            //赋值最新的 条目
            model.setList(model.getAirlineBtnList(selectedAirlineResultModel.getSelectedAirlines()));
            // 同步选中状态
            model.initSelectedIata(selectedAirlineResultModel.getSelectedAirlines());
            if (model.getList() != null){
                ModelFlightListSettingBtnItem item = FlightListSettings.getInstance().createAllBtnItem();
                item.setSelected(false);
                model.getList().add(0, item);
            }
        }
        //并记录下最新的  被选中的条目位置
        model.setSelectedIndexes(selectedAirlineResultModel.getSelectedIndexes());
        // 更新界面
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Same flow as the airline handler for the section of type 107, except that it stores no
     * selected indexes and has no separate selection sync.
     */
    private void onActivityResultOfAirroute(Intent data) {
        String jsonAirroutes = data.getStringExtra(KEY_JSON);
        if (TextUtils.isEmpty(jsonAirroutes)) {
            return;
        }
        SelectedAirdromeResultModel selectedAirdromeResultModel = InstanceHolder.getInstance().fromJson(jsonAirroutes, SelectedAirdromeResultModel.class);
        if (selectedAirdromeResultModel == null) {
            return;
        }

        int position = getPositionOfThisTypeInItems(107);
        ModelFlightListSettingAirroute model = (ModelFlightListSettingAirroute) mAdapter.getItems().get(position);
        if (selectedAirdromeResultModel.isAllSelected()) {
            model.setList(FlightListSettings.getInstance().createAllSelectedList());
        } else {
            //赋值最新的 条目
            model.setList(model.getAirRouteBtnList(selectedAirdromeResultModel.getSelectedAirdromes()));
            // The all button is prepended only when the built list is non-null, because add would
            // fail on a null list.
            if (model.getList() != null){
                ModelFlightListSettingBtnItem item = FlightListSettings.getInstance().createAllBtnItem();
                item.setSelected(false);
                model.getList().add(0, item);
            }

        }
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Linear search that returns the index of the first ModelFlightListSettingBase whose getType
     * equals the given code, or -1 when none matches. Non-base items are skipped.
     */
    private int getPositionOfThisTypeInItems(int type) {
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            Object item = mAdapter.getItems().get(i);
            if (item instanceof ModelFlightListSettingBase) {
                if (((ModelFlightListSettingBase) item).getType() == type) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Rebuilds the section of type 106 from two JSON extras: "obj" holds the full option list and
     * "value" holds the chosen key/status pairs.
     */
    private void onActivityResultOfProcessGuard(Intent data) {
        int position = getPositionOfThisTypeInItems(106);
        ModelFlightListSettingProcessGuard model = (ModelFlightListSettingProcessGuard) mAdapter.getItems().get(position);
        // TypeToken keeps the generic element type, so the JSON array is parsed into
        // ModelFlightListFilterSettingItem objects rather than maps.
        Type listType = new TypeToken<List<ModelFlightListFilterSettingItem>>() {
        }.getType();
        List<ModelFlightListFilterSettingItem> allItems = InstanceHolder.getInstance().fromJson(data.getStringExtra("obj"), listType);
        model.setProcessGuardList(allItems);

        Type listT = new TypeToken<List<ModelProcessGuardKeyAndId>>() {
        }.getType();
        List<ModelProcessGuardKeyAndId> selectedItems = InstanceHolder.getInstance().fromJson(data.getStringExtra("value"), listT);

        // Index 0 is always the all button, followed by one deletable, selected button per chosen
        // item. With two chosen items the list has three entries and the all button is unselected;
        // with none, it has only the selected all button.
        List<ModelFlightListSettingBtnItem> list = new ArrayList<>();
        ModelFlightListSettingBtnItem modelAll = FlightListSettings.getInstance().createAllBtnItem();
        list.add(modelAll);
        if (selectedItems != null && selectedItems.size() > 0) {
            modelAll.setSelected(false);
            for (ModelProcessGuardKeyAndId selectedItem : selectedItems) {
                ModelFlightListSettingBtnItem btnItem = new ModelFlightListSettingBtnItem();
                btnItem.setLabel(selectedItem.getKey());
                btnItem.setServerValue(selectedItem.getProcess_status());
                btnItem.setSelected(true);
                btnItem.setShowDeleteBtn(true);
                list.add(btnItem);
            }
        } else {
            modelAll.setSelected(true);
        }
        model.setList(list);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Same construction as the process-guard handler for the section of type 112, but the
     * selections are plain strings used as both label and server value.
     */
    private void onActivityResultOfBoardingGate(Intent data) {
        int position = getPositionOfThisTypeInItems(112);
        ModelFlightListSettingBoardingGate model = (ModelFlightListSettingBoardingGate) mAdapter.getItems().get(position);
        Type listType = new TypeToken<List<ModelFlightListFilterSettingItem>>() {
        }.getType();
        List<ModelFlightListFilterSettingItem> allItems = InstanceHolder.getInstance().fromJson(data.getStringExtra("obj"), listType);
        model.setBoardingGateList(allItems);

        Type listT = new TypeToken<List<String>>() {
        }.getType();
        List<String> selectedItems = InstanceHolder.getInstance().fromJson(data.getStringExtra("value"), listT);

        List<ModelFlightListSettingBtnItem> list = new ArrayList<>();
        ModelFlightListSettingBtnItem modelAll = FlightListSettings.getInstance().createAllBtnItem();
        list.add(modelAll);
        if (selectedItems != null && selectedItems.size() > 0) {
            modelAll.setSelected(false);
            for (String selectedItem : selectedItems) {
                ModelFlightListSettingBtnItem btnItem = new ModelFlightListSettingBtnItem();
                btnItem.setLabel(selectedItem);
                btnItem.setServerValue(selectedItem);
                btnItem.setSelected(true);
                btnItem.setShowDeleteBtn(true);
                list.add(btnItem);
            }
        } else {
            modelAll.setSelected(true);
        }
        model.setList(list);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * The parking result carries no payload here; the section of type 111 is reloaded from the
     * saved parking settings instead.
     */
    private void onActivityResultOfParking(Intent data) {
        int position = getPositionOfThisTypeInItems(111);
        ModelFlightListSettingParking model = (ModelFlightListSettingParking) mAdapter.getItems().get(position);
        model.setParkingList(FlightParkingSettings.loadSettings(false));
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Stores the returned push model and copies its in and out lists onto every push item in the
     * adapter. As the existing comment notes, nothing is persisted until save.
     */
    private void onActivityResultOfPush(Intent data) {
        // A null extra keeps the previously stored pushModel, so the copy below uses the last
        // known value.
        ModelFlightListSettingPush pushModel = (ModelFlightListSettingPush) data.getSerializableExtra("data");
        if (pushModel != null) {
            this.pushModel = pushModel;
        }
        //更新数据  但没有保存
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            if (mAdapter.getItems().get(i) instanceof ModelFlightListSettingPush) {
                ((ModelFlightListSettingPush) mAdapter.getItems().get(i)).setInList(this.pushModel.getInList());
                ((ModelFlightListSettingPush) mAdapter.getItems().get(i)).setOutList(this.pushModel.getOutList());
            }
        }

    }

    /**
     * 注册广播并启动服务获取Parking的数据
     */
    private void sendBroadcast() {
        // 注册Intent接受的类型
        IntentFilter filter = new IntentFilter();
        filter.addAction("parking_and_board_gate_service_action");
        // Unregistering the previous receiver first keeps repeated retries from stacking receivers
        // that would each call initView.
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
        }
        myReceiver = new LocalBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, filter);
        // The service runs the parking and boarding-gate request and reports back through a local
        // broadcast with the action registered above.
        startService(new Intent(this, ParkingAndBoardGateService.class));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps a late service broadcast from reaching a destroyed activity.
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Inner receiver so it can reach the activity's views. Success builds the list; a failure that
     * carries a message shows the retry panel and a toast.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The status extra defaults to false, so a broadcast without it is handled as a
            // failure.
            boolean response_status = intent.getBooleanExtra("response_status_key", false);
            if (response_status) {
                layout_No_Data.setVisibility(View.GONE);
                initView();
            } else {
                //请求失败，显示提示
                String message = intent.getStringExtra("response_error_message_key");
                // A failure without a message changes nothing on screen apart from dismissing the
                // loading dialog below.
                if (!TextUtils.isEmpty(message)) {
                    layout_No_Data.setVisibility(View.VISIBLE);//给个提示让用户点击界面重新发送请求
                    LoadingDialog.getInstance().dismiss();
                    Toast.makeText(FlightListSettingActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }
            // The dialog is dismissed on every broadcast, whether it succeeded or failed.
            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * Counts the selected options in the section of type 114 and returns true when fewer than two
     * are selected. For example, one selected gives true and blocks save; two or more give false.
     */
    public boolean CheckSettingTimeDepartureNumber() {
        boolean isDepartureSetting = false;
        int number = 0;
        int position = getPositionOfThisTypeInItems(114);
        ModelFlightListSettingTimeDeparture departure = (ModelFlightListSettingTimeDeparture) mAdapter.getItems().get(position);
        for (int i = 0; i < departure.getList().size(); i++) {
            if (departure.getList().get(i).isSelected()) {
                number++;
            }
        }
        if (number < 2) {
            isDepartureSetting = true;
        }
        return isDepartureSetting;
    }

    /**
     * 检查自定义时间输入的数值是否合法
     */
    private boolean checkTheEditTextNumber() {
        // Validates the custom minimum and maximum text of the section of type 105. Both empty, or
        // min below max, passes; each failing case shows its own toast and returns false.
        int position = getPositionOfThisTypeInItems(105);
        ModelFlightListSettingException model = (ModelFlightListSettingException) mAdapter.getItems().get(position);
        String min = model.getEditTextMinString();
        String max = model.getEditTextMaxString();
        // Exactly one empty bound fails. For example, min "" with max "30" asks for the minimum,
        // and min "10" with max "" asks for the maximum.
        if (min.equals("") && !max.equals("")) {
            Toast.makeText(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.forget_input_min_time), Toast.LENGTH_LONG).show();
            return false;
        } else if (!min.equals("") && max.equals("")) {
            Toast.makeText(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.forget_input_max_time), Toast.LENGTH_LONG).show();
            return false;
        } else if (max != null && !max.equals("") && !min.equals("") && Integer.parseInt(min) >= Integer.parseInt(max)) {
            Toast.makeText(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.input_max_time_should_greater_than_min_time), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 根据选中状态重新计算提供给服务器的值
     */
    private void generateServerValue() {

        // Rebuilds the server value for each section present from its button states; a section
        // whose type is absent (-1) is skipped. Index 0 of each list is never collected.
        int position = getPositionOfThisTypeInItems(102);
        if (position >= 0) {
            ModelFlightListSettingMulti model = (ModelFlightListSettingMulti) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            // Collects the server values of the selected buttons after index 0 in the section of
            // type 102.
            for (int i = 1; i < model.getList().size(); i++) {
                ModelFlightListSettingBtnItem item = model.getList().get(i);
                if (item.isSelected()) {
                    model.getServerValue().add(item.getServerValue());
                }
            }
            // If every button after index 0 is selected, the list is cleared, so all selected and
            // none selected produce the same empty value. For example, with 4 entries and 3
            // selected, 4 - 1 == 3 and the list is emptied.
            if (model.getList().size() - 1 == model.getServerValue().size()) {
                model.getServerValue().clear();
            }
        }

        // Section of type 103 uses the same collect-then-clear-if-all rule as type 102.
        position = getPositionOfThisTypeInItems(103);
        if (position >= 0) {
            ModelFlightListSettingMulti model = (ModelFlightListSettingMulti) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            for (int i = 1; i < model.getList().size(); i++) {
                ModelFlightListSettingBtnItem item = model.getList().get(i);
                if (item.isSelected()) {
                    model.getServerValue().add(item.getServerValue());
                }
            }
            if (model.getList().size() - 1 == model.getServerValue().size()) {
                model.getServerValue().clear();
            }
        }

        // Section of type 104 uses the same collect-then-clear-if-all rule.
        position = getPositionOfThisTypeInItems(104);
        if (position >= 0) {
            ModelFlightListSettingMulti model = (ModelFlightListSettingMulti) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            for (int i = 1; i < model.getList().size(); i++) {
                ModelFlightListSettingBtnItem item = model.getList().get(i);
                if (item.isSelected()) {
                    model.getServerValue().add(item.getServerValue());
                }
            }
            if (model.getList().size() - 1 == model.getServerValue().size()) {
                model.getServerValue().clear();
            }
        }

        // Section of type 105 applies the same rule to its main list, then builds two more values
        // from delayList.
        position = getPositionOfThisTypeInItems(105);
        if (position >= 0) {
            ModelFlightListSettingException model = (ModelFlightListSettingException) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            for (int i = 1; i < model.getList().size(); i++) {
                ModelFlightListSettingBtnItem item = model.getList().get(i);
                if (item.isSelected()) {
                    model.getServerValue().add(item.getServerValue());
                }
            }
            if (model.getList().size() - 1 == model.getServerValue().size()) {
                model.getServerValue().clear();
            }
            // Delay entries at indices 0, 1 and 2 are written as the strings "0", "1" and "2".
            // Index 3 is not read, and indices from 4 on supply delayLevel values.
            model.getDelayLevel().clear();
            model.getListString().clear();

            if (model.getDelayList().get(0).isSelected()) {
                model.getListString().add("0");
            }
            if (model.getDelayList().get(1).isSelected()) {
                model.getListString().add("1");
            }
            if (model.getDelayList().get(2).isSelected()) {
                model.getListString().add("2");
            }

            // Reading from index 4 assumes delayList has at least four entries, because indices 0
            // to 2 above are read directly.
            for (int i = 4; i < model.getDelayList().size(); i++) {
                ModelFlightListSettingBtnItem item = model.getDelayList().get(i);
                if (item.isSelected()) {
                    model.getDelayLevel().add(item.getServerValue());
                }
            }

            // All three of the first delay entries selected is stored as an empty list, matching
            // the all-means-empty rule used above.
            if (model.getListString().size() == 3) {
                model.getListString().clear();
            }

            // delayLevel is cleared only when listString is empty and exactly four levels are
            // selected. For example, with entries 4 to 7 all chosen and none of 0 to 2, both lists
            // end up empty.
            if (model.getListString().size() == 0 && model.getDelayLevel().size() == 4) {
                model.getDelayLevel().clear();
            }

        }

        // Sections of type 106, 107, 110 and 112 keep only chosen items after the all button, so
        // every entry after index 0 is added without checking isSelected. A list holding only the
        // all button gives an empty value.
        position = getPositionOfThisTypeInItems(106);
        if (position >= 0) {
            ModelFlightListSettingProcessGuard model = (ModelFlightListSettingProcessGuard) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            // A size of 1 means only the all button is present, so the loop would add nothing
            // either way.
            if (model.getList().size() != 1) {
                for (int i = 1; i < model.getList().size(); i++) {
                    ModelFlightListSettingBtnItem item = model.getList().get(i);
                    String selectedItem = item.getServerValue();
                    model.getServerValue().add(selectedItem);
                }
            }
        }

        // Section of type 107 follows the same add-everything-after-index-0 rule.
        position = getPositionOfThisTypeInItems(107);
        if (position >= 0) {
            ModelFlightListSettingAirroute model = (ModelFlightListSettingAirroute) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            if (model.getList().size() != 1) {
                for (int i = 1; i < model.getList().size(); i++) {
                    ModelFlightListSettingBtnItem item = model.getList().get(i);
                    String selectedItem = item.getServerValue();
                    model.getServerValue().add(selectedItem);
                }
            }
        }

        // Section of type 110 follows the same add-everything-after-index-0 rule as type 107.
        position = getPositionOfThisTypeInItems(110);
        if (position >= 0) {
            ModelFlightListSettingAirline model = (ModelFlightListSettingAirline) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            if (model.getList().size() != 1) {
                for (int i = 1; i < model.getList().size(); i++) {
                    ModelFlightListSettingBtnItem item = model.getList().get(i);
                    String selectedItem = item.getServerValue();
                    model.getServerValue().add(selectedItem);
                }
            }
        }

        // Section of type 109 uses the selected-only rule with clear-if-all, as for type 102.
        position = getPositionOfThisTypeInItems(109);
        if (position >= 0) {
            ModelFlightListSettingAbnormalFlight model = (ModelFlightListSettingAbnormalFlight) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            for (int i = 1; i < model.getList().size(); i++) {
                ModelFlightListSettingBtnItem item = model.getList().get(i);
                if (item.isSelected()) {
                    model.getServerValue().add(item.getServerValue());
                }
            }
            if (model.getList().size() - 1 == model.getServerValue().size()) {
                model.getServerValue().clear();
            }
        }

        // Parking fills two lists: serverValue gets whole parking groups, and parkingNumServer
        // gets individual child stands.
        position = getPositionOfThisTypeInItems(111);
        if (position >= 0) {
            ModelFlightListSettingParking model = (ModelFlightListSettingParking) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            model.getParkingNumServer().clear();
            // A null list, or a first entry that is selected, leaves both lists empty. An empty
            // non-null list reaches the loop below but adds nothing.
            if (model.getParkingList() == null || (model.getParkingList().size() > 0 && model.getParkingList().get(0).isSelected())) {
            } else {
                if (model.getParkingList() != null) {
                    for (int i = 0; i < model.getParkingList().size(); i++) {
                        SettingParkingModel parking = model.getParkingList().get(i);
                        // All-button entries are skipped. A selected group contributes only its
                        // own value, and its children are read only when the group itself is
                        // unselected.
                        if (!parking.getAllButton()) {
                            if (parking.isSelected()) {
                                model.getServerValue().add(parking.getServerValue());
                            } else {
                                // Children are optional; a group whose children list is null adds
                                // nothing.
                                if (parking.getChildrenParking() != null) {
                                    for (SettingParkingModel childParking : parking.getChildrenParking()) {
                                        if (childParking.isSelected()) {
                                            model.getParkingNumServer().add(childParking.getServerValue());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Section of type 112 follows the same add-everything-after-index-0 rule as the
        // process-guard section.
        position = getPositionOfThisTypeInItems(112);
        if (position >= 0) {
            ModelFlightListSettingBoardingGate model = (ModelFlightListSettingBoardingGate) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            if (model.getList().size() != 1) {
                for (int i = 1; i < model.getList().size(); i++) {
                    ModelFlightListSettingBtnItem item = model.getList().get(i);
                    String selectedItem = item.getServerValue();
                    model.getServerValue().add(selectedItem);
                }
            }
        }
        // Section of type 113 uses the selected-only rule with clear-if-all, as for type 102.
        position = getPositionOfThisTypeInItems(113);
        if (position >= 0) {
            ModelFlightListSettingTerminal model = (ModelFlightListSettingTerminal) mAdapter.getItems().get(position);
            model.getServerValue().clear();
            for (int i = 1; i < model.getList().size(); i++) {
                ModelFlightListSettingBtnItem item = model.getList().get(i);
                if (item.isSelected()) {
                    model.getServerValue().add(item.getServerValue());
                }
            }
            if (model.getList().size() - 1 == model.getServerValue().size()) {
                model.getServerValue().clear();
            }
        }
    }

}
