/*
 * Drives an airport map screen that shows live aircraft, parking stands and ground vehicles, and
 * lets the user search by flight or aircraft number, open a flight card, fly a track, toggle
 * weather radar and change filters. Most map work is delegated to AreaMonitorMapHelper, which is
 * created in onViewCreated and calls back into public methods here such as onPlaneClicked,
 * onMapClicked and onAirPlaneUpdate. Network results come back on the main thread through RxJava,
 * and the services ServiceCarInfo and ServiceParkingPlace are answered through a local broadcast
 * receiver that reloads their data from ConfigStore. Search history, the car filter and static
 * stand data persist in ConfigStore as JSON. When created with a track argument, the fragment runs
 * in a flight detail mode that hides every control and only shows the given track and flight card.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.ModelTrackParam;
import com.zenverio.android.map.AdsbSocketClient;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.android.util.ScreenUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.adsb.view.FragmentNewAreaAirFlight;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.appfmk.view.map.AirportMapUtils;
import com.zenverio.goms.session.MessageDialog;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ActivityUtils;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.util.MaskTransformation;
import com.zenverio.goms.kmg.activity.ActivityAreaSetting;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.service.ServiceCarInfo;
import com.zenverio.goms.kmg.common.service.ServiceParkingPlace;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft;
import com.zenverio.goms.kmg.model.json.ModelAreaCarInfo;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace;
import com.zenverio.goms.kmg.model.json.ModelAreaProcess;
import com.zenverio.goms.kmg.model.json.ModelAreaProcessResponse;
import com.zenverio.goms.kmg.model.json.ModelAreaQuery;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingPlane;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.util.StatusBarHelper;
import com.zenverio.goms.kmg.view.map.AreaMonitorMapHelper;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import lib.adsb.map.event.CarClickEvent;
import lib.adsb.map.track.TrackTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentAreaMonitor extends FragmentBase implements View.OnClickListener {

    /**
     * Argument key for the ModelTrackParam that newInstance serialises to JSON and onViewCreated
     * parses back; a non-empty, parseable value switches on flight detail mode.
     */
    private static final String KEY_TRACK_MODEL_JSON = "key_track_model_json";
    /**
     * Argument key for the aircraft JSON shown in the flight card when the fragment opens in
     * flight detail mode.
     */
    private static final String KEY_VIEW_MODEL_JSON = "key_view_model_json";
    /**
     * Upper bound on persisted search records; addHistoryRecord drops the oldest entry once a
     * sixteenth would be kept.
     */
    private final int MAX_RECORD_COUNT = 15;
    /**
     * User-scoped ConfigStore key under which the space-separated vehicle device id filter built
     * in onActivityResult is stored and read back in initView.
     */
    private final String Area_Car_Setting = "area_car_setting_result";

    private Unbinder mUnbinder;
    /**
     * Aircraft filter string; loaded from FragmentAreaSettingPlane defaults in initView, replaced
     * by the "airplane" extra returned from the settings screen, and lazily reloaded by
     * getAirplaneSetting if still null.
     */
    private String airplaneSetting;
    AreaMonitorMapHelper mMapHelper;
    private Disposable mAirPlaneCardTimerDisposable;
    /**
     * Last dynamic stand list from the apron request; together with airportApronRequestTime it
     * lets displayParkingPlaceDynamic skip the network for up to 60 seconds.
     */
    List<ModelAreaParkingDynamic> parkingPlanesCache;
    long airportApronRequestTime;
    /**
     * Subset of queryRecordList currently shown as tags, at most five entries, filtered to
     * aircraft-number searches in map mode 1; rebuilt in place by displayHistoryRecord so the tag
     * click listener always indexes the current list.
     */
    private List<ModelAreaQuery> queryList;
    /**
     * Full search history, newest first, capped at MAX_RECORD_COUNT and stored as JSON under TAG
     * in app-scoped ConfigStore.
     */
    private List<ModelAreaQuery> queryRecordList;
    private ModelAreaAircraft mModelAreaAircraft;
    /**
     * True only when the track argument parsed to a non-null ModelTrackParam; it keeps map refresh
     * stopped on resume and suppresses the track toast.
     */
    private boolean mIsFlightDetailMode;
    private ModelTrackParam mModelTrackParam;
    /**
     * Query last submitted through addHistoryRecord, exposed through getSearchModel and cleared by
     * exitSearchOperation.
     */
    private ModelAreaQuery modelAreaQuery;

    /**
     * Vehicle catalogue loaded from ConfigStore key "area.car.info"; when null or empty,
     * getCarInfo asks ServiceCarInfo for it and the receiver reloads it on success.
     */
    private List<ModelAreaCarInfo> mCarInfos;
    private String carSetting;
    /**
     * Mirrors the trimmed, upper-cased search text into both search option labels, so typing
     * "ab12" shows "AB12" under flight number and aircraft number, and shows the clear button only
     * while the text is non-empty.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            tvFlightNum.setText(s.toString().trim().toUpperCase());
            tvPlaneNum.setText(s.toString().trim().toUpperCase());
            btnCleanEdit.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    };
    private MyBroadcastReceiver mBroadcastReceiver;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    FragmentNewAreaAirFlight mAirFlight;
    MyAdapter mAdapter;
    @BindView(R.id.map_view)
    MapView mMapView;

    /**
     * Given to every stand page built by MyAdapter; a tap on the in/out button moves the pager one
     * page forward with animation, which flips between the two page kinds because getItem
     * alternates them by position parity.
     */
    private FragmentAreaGroundFlight.OnInOrOutBtnClickListener mInOrOutBtnClickListener = new FragmentAreaGroundFlight.OnInOrOutBtnClickListener() {
        @Override
        public void onInOrOutClick() {
            if (mViewPager.getCurrentItem() < mAdapter.getCount()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
        }
    };
    @BindView(R.id.btn_delete)
    ImageButton btnCleanEdit;
    @BindView(R.id.btn_explain)
    ImageButton btnExplain;
    @BindView(R.id.btn_setting)
    ImageButton btnSetting;
    @BindView(R.id.layout_edit)
    View layoutEdit;
    @BindView(R.id.layout_query)
    LinearLayout layoutQuery;
    @BindView(R.id.layout_query_record)
    LinearLayout layoutQueryRecord;
    @BindView(R.id.layout_query_by_flight_num)
    RelativeLayout layoutQueryFlightNum;
    @BindView(R.id.layout_query_by_plane_num)
    RelativeLayout layoutQueryPlaneNum;
    @BindView(R.id.tv_clean_history_record)
    TextView tvCleanRecord;
    @BindView(R.id.tv_no_data)
    TextView tvNoHistoryRecord;
    @BindView(R.id.tv_query_by_flight_num)
    TextView tvFlightNum;
    @BindView(R.id.tv_query_by_plane_num)
    TextView tvPlaneNum;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.et_flight)
    EditText etQueryFlight;
    @BindView(R.id.air_plane_detail)
    FrameLayout layoutAirPlaneDetail;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_speed)
    TextView tvCarSpeed;
    @BindView(R.id.layout_car_detial)
    RelativeLayout layoutCarDetail;
    @BindView(R.id.btn_map_mode)
    ImageButton btnMapMode;
    @BindView(R.id.btn_plane_path)
    public ImageButton btnPlanePath;
    @BindView(R.id.btn_weather_radar)
    public ImageButton btnWeatherRadar;
    @BindView(R.id.layout_wea_radar)
    public RelativeLayout layoutWeaRadar;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_travel)
    ImageView ivTravel;
    @BindView(R.id.iv_scan_code)
    ImageView ivScanCode;
    @BindView(R.id.btn_location)
    public ImageButton btnAirOrGround;
    @BindView(R.id.btn_car)
    public ImageButton btnCar;
    /**
     * Aircraft whose card is open or was last fetched; set by getFlightByAricraft, read by
     * getModelTrackParam and the track button, and cleared by hideAllExtraView unless called with
     * handDrop true.
     */
    ModelAreaAircraft clickedAirPlane;
    /**
     * Ground aircraft filter model from FragmentAreaSettingPlane, replaced by the "model" extra
     * from the settings screen.
     */
    private ModelAreaSettingPlane groundPlaneSetting;

    /**
     * Records a submitted query and runs it on the map. A record with the same key and the same
     * type is removed before the new one goes to the front, so history [A, B, C] plus B becomes
     * [B, A, C]; a key searched under the other type counts as a different record.
     */
    private void addHistoryRecord(ModelAreaQuery query) {
        if (queryRecordList == null)
            queryRecordList = new ArrayList<>();
        if (queryRecordList.size() != 0) {
            for (int i = 0; i < queryRecordList.size(); i++) {
                ModelAreaQuery eachModel = queryRecordList.get(i);
                if (eachModel.getKey().equals(query.getKey()) && eachModel.getType() == query
                        .getType()) {
                    queryRecordList.remove(i);
                    break;
                }
            }
            // Insertion at index 0 keeps the list newest first, so trimming the last element
            // always drops the oldest record.
            queryRecordList.add(0, query);
            if (queryRecordList.size() > MAX_RECORD_COUNT) {
                queryRecordList.remove(queryRecordList.size() - 1);
            }
        } else {
            queryRecordList.add(query);
        }
        // The whole list is rewritten as JSON on each call, so ConfigStore always holds the
        // capped, de-duplicated order.
        ConfigStore.INSTANCE.updateAppValue(TAG, JsonUtils.toJson(queryRecordList));

        this.modelAreaQuery = query;

        // A new search leaves fly-track mode, so the track button must not stay selected.
        if (btnPlanePath.isSelected()) {
            btnPlanePath.setSelected(false);
        }

        // Panels are only hidden when the map helper reports a match; otherwise the search panel
        // and keyboard stay up.
        if (mMapHelper.searchPlane(query.getKey(), query.getType()))
            hideAllExtraView(false);

    }

    /**
     * Stops the 60-second card refresh and drops the handle, so the null check in callers means no
     * timer is running.
     */
    private void disEnableAirPlaneCardTimer() {
        if (mAirPlaneCardTimerDisposable != null && !mAirPlaneCardTimerDisposable
                .isDisposed()) {
            mAirPlaneCardTimerDisposable.dispose();
            mAirPlaneCardTimerDisposable = null;
        }
    }

    /**
     * Opens the search panel with up to five history tags fitting the current map mode. History is
     * read from ConfigStore only the first time, while queryRecordList is still null. Example in
     * mode 1 with records [F1 flight, P1, F2, P2, P3, P4, P5 aircraft]: the loop skips flight
     * records and stops after P1 to P5 fill five slots.
     */
    private void displayHistoryRecord() {

        if (queryRecordList == null)
            queryRecordList = JsonUtils.fromJson((String) ConfigStore.INSTANCE.getAppValue(TAG,
                    ""), new TypeToken<List<ModelAreaQuery>>() {
            }.getType());
        if (queryList == null) {
            queryList = new ArrayList<>();
        } else {
            queryList.clear();
        }

        // in map mode 1 only aircraft-number searches apply
        if (mMapHelper.mapMode == 1) {
            layoutQueryFlightNum.setVisibility(View.GONE);
        } else {
            layoutQueryFlightNum.setVisibility(View.VISIBLE);
        }
        initSearchEditHint(mMapHelper.mapMode);
        if (queryRecordList != null && queryRecordList.size() > 0) {
            for (int i = 0; i < queryRecordList.size() && queryList.size() < 5; i++) {
                if (mMapHelper.mapMode == 1) {
                    ModelAreaQuery eachModel = queryRecordList.get(i);
                    if (eachModel.getType() == SEARCH_TYPE_PLANE_NUM) {
                        queryList.add(queryRecordList.get(i));
                    }
                } else {
                    queryList.add(queryRecordList.get(i));
                }
            }
        }

        // Labels are refreshed from the current field text because the panel can open with text
        // already typed, before the watcher fires again.
        String searchContent = etQueryFlight.getText().toString().trim().toUpperCase();
        tvPlaneNum.setText(searchContent);
        tvFlightNum.setText(searchContent);
        layoutQuery.setVisibility(View.VISIBLE);
        if (queryList != null && queryList.size() > 0) {
            tvNoHistoryRecord.setVisibility(View.GONE);
            mTagFlowLayout.setVisibility(View.VISIBLE);
            // A new adapter is set on each opening so the tags reflect the freshly rebuilt
            // queryList.
            mTagFlowLayout.setAdapter(new TagAdapter<ModelAreaQuery>(queryList) {
                @Override
                public View getView(FlowLayout parent, int position, ModelAreaQuery
                        modelAreaSearch) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R
                                    .layout.view_area_history_record_label, mTagFlowLayout,
                            false);
                    tv.setText(modelAreaSearch.getTag().toUpperCase());
                    return tv;
                }
            });
            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Setting the text first lets the watcher update labels; addHistoryRecord then
                    // moves the tapped record to the front and runs the search.
                    etQueryFlight.setText(queryList.get(position).getKey());
                    addHistoryRecord(queryList.get(position));
                    return true;
                }
            });

        } else {
            tvNoHistoryRecord.setVisibility(View.VISIBLE);
            mTagFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a refresh of the open flight card every 60 seconds, first tick after one full period,
     * with results delivered on the main thread. Each tick calls getFlightByAricraft as a timer
     * request, which does not cancel this timer; the disposable captured in onSubscribe is what
     * disEnableAirPlaneCardTimer and onPauseEvent dispose.
     */
    final void enableAirPlaneCardTimer(final String aricraftNum) {
        Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mAirPlaneCardTimerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        getFlightByAricraft(aricraftNum, 0, 0, false, true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Leaves search: clears the stored query, panels and map search state, pauses plane updates,
     * and returns from mode 2 to mode 1 while keeping any other mode. Clearing the text last fires
     * the watcher, which hides the clear button.
     */
    private void exitSearchOperation() {
        modelAreaQuery = null;
        hideAllExtraView(false);
        mMapHelper.clearSearch();
        mMapHelper.pausePlaneUpdates();
        mMapHelper.switchMode(mMapHelper.mapMode == 2 ? 1 : mMapHelper.mapMode);
        etQueryFlight.setText("");
    }

    /**
     * Does nothing when ground features are off; otherwise asks ServiceCarInfo for the vehicle
     * list with the same action string the receiver listens for, so the result is reloaded there
     * from ConfigStore.
     */
    private void getCarInfo() {

        if (!AirdromeFlags.isGroundEnabled()) {
            return;
        }
        Intent intent = new Intent(getActivity(), ServiceCarInfo.class);
        intent.putExtra("action", "area.car.info");
        getActivity().startService(intent);
    }

    /**
     * Builds the track request from the fields of clickedAirPlane, which getFlightByAricraft
     * assigns before calling. Start and end times come from TrackTimeUtils using the status code
     * plus actual, return and alternate times. When the origin is set and differs from the session
     * airport, the arrival point is the aircraft's parking stand if the map knows it; otherwise it
     * is the destination coordinate.
     */
    final ModelTrackParam getModelTrackParam(ModelAreaAircraft aircraft, boolean
            isWholeTrack) {
        long startTime = TrackTimeUtils.getStartTime(clickedAirPlane.getFlight_status_code(),
                clickedAirPlane.getActual_deptime(), clickedAirPlane.getBefore_return_dep_time());
        long endTime = TrackTimeUtils.getEndTime(clickedAirPlane.getFlight_status_code(),
                clickedAirPlane.getActual_arrtime(), clickedAirPlane.getArr_alternate_aiport_time
                        ());
        LatLng parkingPosition = null;
        LatLng arrLatlng = null;
        if (!TextUtils.isEmpty(clickedAirPlane.getForg()) && !clickedAirPlane.getForg()
                .toLowerCase().equals(SessionManager.getAirportIata().toLowerCase())) {
            parkingPosition = mMapHelper.findParkingLatLng(clickedAirPlane.getParking());
        }
        arrLatlng = parkingPosition == null ? clickedAirPlane.getFdstLatLng(getContext()) :
                parkingPosition;
        ModelTrackParam param = new ModelTrackParam();
        param.setAircraftNum(clickedAirPlane.getAircraft_num());
        param.setDepartureActualTime(clickedAirPlane.getActual_deptime());
        param.setArrivalEstimateTime(clickedAirPlane.getEstimated_arrtime());
        // Arrival is flagged only when an actual arrival time above zero is present.
        param.setArr(clickedAirPlane.getActual_arrtime() > 0);
        param.setStartTime(startTime);
        param.setEndTime(endTime);
        param.setDepPosition(clickedAirPlane.getForgLatLng(getContext()));
        param.setArrLatlng(arrLatlng);

        // For a whole track the single parameter set becomes the only segment of a new wrapper;
        // onViewCreated expects this segments shape when opened with a track.
        if (isWholeTrack) {
            List<ModelTrackParam> modelTrackParamList = new ArrayList<>();
            modelTrackParamList.add(param);

            param = new ModelTrackParam();
            param.setSegments(modelTrackParamList);
        }

        return param;
    }

    /**
     * Closes car card, search panel, stand pager and keyboard. With isTrackModeEnable true the
     * flight card and its refresh timer are left alone; with handDrop true clickedAirPlane is kept
     * so track or radar actions can still use the selection.
     */
    private void hideAllExtraView(boolean isTrackModeEnable, boolean handDrop) {
        if (!handDrop) {
            clickedAirPlane = null;
        }
        if (layoutCarDetail.getVisibility() == View.VISIBLE) {
            layoutCarDetail.setVisibility(View.GONE);
        }
        if (!isTrackModeEnable && layoutAirPlaneDetail.getVisibility() == View.VISIBLE) {
            layoutAirPlaneDetail.setVisibility(View.GONE);
            disEnableAirPlaneCardTimer();
        }
        etQueryFlight.clearFocus();
        if (layoutQuery.getVisibility() == View.VISIBLE) {
            layoutQuery.setVisibility(View.GONE);

        }
        mViewPager.setVisibility(View.GONE);
        FlightDisplayUtils.hideKeyboard(getActivity());
    }

    /**
     * Hides the radar legend without changing the radar button state, unlike stopRadar.
     */
    private void hideRadar() {
        if (layoutWeaRadar.isShown())
            layoutWeaRadar.setVisibility(View.GONE);
    }

    /**
     * Wires the screen after ButterKnife binding and helper creation in onViewCreated. It must run
     * before any map callback, because it registers the broadcast receiver, loads cached vehicles
     * and settings, and starts the camera move that triggers the first stand load.
     */
    private void initView() {

        // Status bar height is added to the existing top margins, so running this twice on the
        // same views would double the offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && getContext() != null) {
            int marginTop = ScreenUtils.getStatusBarHeight(getContext());
            ((RelativeLayout.LayoutParams) layoutEdit.getLayoutParams()).topMargin += marginTop;
            ((RelativeLayout.LayoutParams) btnSetting.getLayoutParams()).topMargin += marginTop;
        }
        StatusBarHelper.setStatusBarDark(getActivity(), true);
        ivSearch.setColorFilter(getResources().getColor(R.color.white), PorterDuff
                .Mode.SRC_IN);
        MaskTransformation maskTransformation = new MaskTransformation();
        etQueryFlight.setTransformationMethod(maskTransformation);
        etQueryFlight.addTextChangedListener(mTextWatcher);
        layoutQueryFlightNum.setOnClickListener(this);
        layoutQueryPlaneNum.setOnClickListener(this);
        tvCleanRecord.setOnClickListener(this);
        btnCleanEdit.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnExplain.setOnClickListener(this);
        btnAirOrGround.setOnClickListener(this);
        btnCar.setOnClickListener(this);
        btnWeatherRadar.setOnClickListener(this);
        btnPlanePath.setOnClickListener(this);
        btnMapMode.setOnClickListener(this);
        ivTravel.setOnClickListener(this);
        ivScanCode.setOnClickListener(this);
        // Radar overlay is bound to its layout here so later loadRadar and dismiss calls on the
        // helper have a target.
        mMapHelper.bindViews(layoutWeaRadar, "0", false, true);
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("area.car.info");
        intentFilter.addAction("area.parking.place");
        // Registration is paired with the unregister in onDestroyView; the receiver touches bound
        // views and fields of this fragment.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(mBroadcastReceiver, intentFilter);
        // Returning false lets the field still handle the touch for focus and cursor placement
        // after the history panel opens.
        etQueryFlight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    displayHistoryRecord();
                    btnCleanEdit.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // Cached vehicles come from app-scoped ConfigStore; an empty or missing cache triggers a
        // service request.
        mCarInfos = JsonUtils.fromJson((String) ConfigStore.INSTANCE.getAppValue(
                        "area.car.info", ""),
                new TypeToken<List<ModelAreaCarInfo>>() {
                }.getType());
        if (mCarInfos == null || mCarInfos.size() == 0) {
            getCarInfo();
        }
        carSetting = (String) ConfigStore.INSTANCE.getUserValue(Area_Car_Setting, "");

        groundPlaneSetting = FragmentAreaSettingPlane.getGroundPlaneSetting();
        airplaneSetting = FragmentAreaSettingPlane.getAirplaneDefaultSetting(getContext());
        // Both finishing and cancelling the zoom to the airport at level 12 end in
        // initParkingData; on cancel the camera is first snapped without animation so stands load
        // at the expected position.
        mMapHelper.moveCamera(AirportMapUtils.toLatLng(SessionManager.getUser()
                        .airport_info),
                12.0F, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        initParkingData();
                    }

                    @Override
                    public void onCancel() {
                        mMapHelper.setCamera(AirportMapUtils.toLatLng(SessionManager
                                .getUser().airport_info), 12.0F);
                        initParkingData();
                    }
                });
        // Travel and scan entry points share one flag and are shown or hidden together.
        int visibility = AirdromeFlags.isTravelEnabled() ? View.VISIBLE : View.GONE;
        ivTravel.setVisibility(visibility);
        ivScanCode.setVisibility(visibility);
    }

    /**
     * Creates the fragment in flight detail mode by storing both models as JSON arguments;
     * onViewCreated parses them back after the view exists.
     */
    public static FragmentAreaMonitor newInstance(ModelTrackParam modelTrackParam,
                                                  ModelAreaAircraft
                                                          clickedAirplane) {
        Bundle args = new Bundle();
        args.putString(KEY_TRACK_MODEL_JSON, JsonUtils.toJson(modelTrackParam));
        args.putString(KEY_VIEW_MODEL_JSON, JsonUtils.toJson(clickedAirplane));
        FragmentAreaMonitor fragment = new FragmentAreaMonitor();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns the current field text into a query of the given type. Empty or whitespace-only text
     * is ignored, and text is trimmed and upper-cased before storage, so "  ab12" and "AB12" form
     * the same history key.
     */
    private void onNewEditQuery(int queryType) {

        String query = etQueryFlight.getText().toString().trim().toUpperCase();

        if (TextUtils.isEmpty(query)) {
            return;
        }
        ModelAreaQuery modelAreaSearch = new ModelAreaQuery();
        modelAreaSearch.setKey(query);
        modelAreaSearch.setType(queryType);
        addHistoryRecord(modelAreaSearch);
    }

    /**
     * Shared by onPause and hiding the fragment: calls the helper, clears radar and cancels the
     * card refresh timer so no request fires while the screen is off.
     */
    private void onPauseEvent() {
        mMapHelper.onStart();
        stopRadar();
        if (mAirPlaneCardTimerDisposable != null && !mAirPlaneCardTimerDisposable
                .isDisposed()) {
            mAirPlaneCardTimerDisposable.dispose();
            mAirPlaneCardTimerDisposable = null;
        }
    }

    /**
     * Shared by onResume and unhiding the fragment. It retries the vehicle and stand loads if
     * earlier attempts left no data, and calls the helper's onStop while the fragment is visible
     * or in flight detail mode.
     */
    private void onResumeEvent() {
        boolean shouldStopRefresh = isVisible() || mIsFlightDetailMode;
        if (shouldStopRefresh) {
            mMapHelper.onStop();
        }
        if (mCarInfos == null || mCarInfos.size() == 0) {
            getCarInfo();
        }
        // mMapHelper is checked here because onHiddenChanged can call this path independently of
        // onResume.
        if (mMapHelper != null &&
                mMapHelper.getParkingViews() == null) {
            initParkingData();
        }
    }

    /**
     * Shows the flight card and starts the track animation. Each call replaces the card fragment
     * in the container with a new instance for the given aircraft, and hides the radar legend
     * because both panels share the screen area.
     */
    final void showAirPlaneCardAndFlyTrack(ModelAreaAircraft airplaneData, ModelTrackParam
            trackParam, boolean isWholeTrack) {

        layoutAirPlaneDetail.setVisibility(View.VISIBLE);
        hideRadar();
        mAirFlight = FragmentNewAreaAirFlight.Companion.newInstance(null, airplaneData, false);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.air_plane_detail, mAirFlight)
                .commit();
        mMapHelper.startTrack(trackParam, isWholeTrack);
        // The hint toast appears only for whole tracks started from the live map, not in flight
        // detail mode.
        if (isWholeTrack && !mIsFlightDetailMode) {
            Toast.makeText(getContext(), getString(R.string.request_fly_track_after_search), Toast
                    .LENGTH_LONG).show();
        }
    }

    /**
     * Explains the flight height legend in a custom dialog; the dialog's own button dismisses it.
     */
    private void showExplainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R
                .style.simple_dialog);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout
                .view_area_fly_height_explain, null);
        ((TextView) dialogView.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        Button iknow = (Button) dialogView.findViewById(R.id.btn_i_konw);
        iknow.getPaint().setFakeBoldText(true);
        builder.setView(dialogView);
        final AlertDialog explainDialog = builder
                .show();
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (explainDialog != null) explainDialog.dismiss();
            }
        });
    }

    /**
     * Only acts when the radar button is selected, so calling it from lifecycle methods is
     * harmless when radar was never on.
     */
    private void stopRadar() {
        if (btnWeatherRadar.isSelected()) {
            layoutWeaRadar.setVisibility(View.GONE);
            btnWeatherRadar.setSelected(false);
            mMapHelper.dismiss();
        }
    }

    /**
     * Loads dynamic stand occupancy, reusing the cached list while it is under 60 000 ms old. With
     * silently true no loading dialog is shown; initParkingData uses that mode.
     */
    public void displayParkingPlaceDynamic(boolean silently) {
        if (RadarMessageCache.isExpired(airportApronRequestTime, 60 * 1000L) ||
                parkingPlanesCache == null) {
            // mDisposable_1 is shared with getFlightByAricraft, so starting a stand request
            // cancels any request still held there.
            if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
                mDisposable_1.dispose();
            }

            Map<String, String> params = new HashMap<>();
            params.put("uid", SessionManager.getUid());
            params.put("init", "1");
            Disposable disposable = HttpRequests.requestWithType(ApiUrls
                            .airportApronDynamicUrl(), params, null,
                    new TypeToken<List<ModelAreaParkingDynamic>>() {
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new FragmentRequestCallback<com.zenverio.goms.appfmk.model
                            .ModelHttpResponse>(1, true) {
                        @Override
                        public void onResponse(Object response) {
                            super.onResponse(response);
                            if (response != null) {
                                airportApronRequestTime = System.currentTimeMillis();
                                parkingPlanesCache = (List<ModelAreaParkingDynamic>) response;
                                mMapHelper.updateDynamicData(parkingPlanesCache);
                            }
                        }
                    });
            mDisposable_1 = disposable;
            if (!silently)
                showLoadingDialog(disposable);
        } else {
            // With a fresh cache only the stand visibility is reapplied, without a network call.
            mMapHelper.refreshParkingVisibility();
        }
    }

    public String getAirplaneSetting() {
        if (airplaneSetting == null) {
            airplaneSetting = FragmentAreaSettingPlane.getAirplaneDefaultSetting(getContext());
        }
        return airplaneSetting;
    }

    public String getCarSetting() {
        return carSetting;
    }

    /**
     * Fetches one aircraft's flight data by aircraft number and shows it. A user request
     * (isTimerRequest false) first cancels the card refresh timer; a timer request keeps it. An
     * empty number returns after that step without any request. alt and spd are copied into the
     * result because the flight service response does not come from the live ADS-B feed used by
     * the caller.
     */
    public void getFlightByAricraft(final String aircraft_num, double alt, double spd, boolean
            showFlyTrack, final boolean isTimerRequest) {
        if (!isTimerRequest)
            disEnableAirPlaneCardTimer();
        if (TextUtils.isEmpty(aircraft_num)) return;
        if (btnPlanePath.isSelected()) {
            btnPlanePath.setSelected(false);
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("aircraft_num", aircraft_num);
        Disposable disposable = HttpRequests.requestWithClass(ApiUrls
                        .flightByAircraftUrl(), params, null,
                ModelAreaAircraft.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribeWith(new FragmentRequestCallback<com.zenverio.goms.appfmk.model
                .ModelHttpResponse>(1, true) {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                // The fetched aircraft becomes clickedAirPlane even for timer refreshes, so later
                // track actions use the newest data.
                if (response != null) {
                    final ModelAreaAircraft clickedAirPlane = (ModelAreaAircraft) response;
                    FragmentAreaMonitor.this.clickedAirPlane = clickedAirPlane;
                    // A timer refresh with the card still open only updates the existing card,
                    // without restarting track or timer.
                    if (isTimerRequest && layoutAirPlaneDetail.isShown() && mAirFlight != null) {
                        mAirFlight.updateMsg(clickedAirPlane);
                        Logger.logInfo(TAG, "updated air plane card");
                        return;
                    }
                    clickedAirPlane.setAlt(alt);
                    clickedAirPlane.setSpd(spd);
                    ModelTrackParam trackParam = getModelTrackParam(clickedAirPlane, showFlyTrack);
                    showAirPlaneCardAndFlyTrack(clickedAirPlane, trackParam, showFlyTrack);
                    // A fresh 60-second timer starts for the newly shown aircraft; the previous
                    // one was disposed at the start of user requests.
                    enableAirPlaneCardTimer(aircraft_num);
                } else {
                    // Failures on timer ticks are silent; user failures close the card and pause
                    // updates, with a toast only when errorCode is 0.
                    if (!isTimerRequest) {
                        if (errorCode == 0) {
                            Toast.makeText(getContext(), getResources()
                                    .getString(R.string
                                            .no_this_plane_data, aircraft_num
                                            .toUpperCase()), Toast
                                    .LENGTH_SHORT)
                                    .show();
                        }
                        layoutAirPlaneDetail.setVisibility(View.GONE);
                        mMapHelper.pausePlaneUpdates();
                    }
                }
            }
        });
        mDisposable_1 = disposable;
        // The loading dialog is tied to this disposable for timer ticks as well as user requests.
        showLoadingDialog(disposable);
    }

    public ModelAreaSettingPlane getGroundPlaneSetting() {
        return groundPlaneSetting;
    }

    public ModelAreaQuery getSearchModel() {
        return modelAreaQuery;
    }

    public ModelAreaAircraft getSelectedAirPlaneModel() {
        return clickedAirPlane;
    }

    /**
     * Returns whether ground features are on, showing a short toast when they are off so callers
     * can simply return.
     */
    public boolean groundEnable() {
        if (!AirdromeFlags.isGroundEnabled()) {
            Toast.makeText(getContext(), getResources().getString(R.string
                    .current_disenable), Toast.LENGTH_SHORT).show();
        }
        return AirdromeFlags.isGroundEnabled();
    }

    /**
     * Public form used by the map helper and this class; it always clears clickedAirPlane.
     */
    public void hideAllExtraView(boolean isTrackModeEnable) {
        hideAllExtraView(isTrackModeEnable, false);
    }

    /**
     * Sets up stands when ground features are on. Cached static stands in ConfigStore are handed
     * to the helper and followed by a silent dynamic load; without a cache ServiceParkingPlace is
     * started, and its success broadcast calls this method again.
     */
    public void initParkingData() {
        if (!AirdromeFlags.isGroundEnabled()) {
            return;
        }
        List<ModelAreaParkingPlace> parkingPlaces = JsonUtils
                .fromJson((String) ConfigStore.INSTANCE.getAppValue("area.parking.place", ""), new
                        TypeToken<List<ModelAreaParkingPlace>>() {
                        }.getType());
        if (parkingPlaces != null) {
            mMapHelper.setParkingData(parkingPlaces);
            displayParkingPlaceDynamic(true);
        } else {
            Intent intent = new Intent(getActivity(), ServiceParkingPlace.class);
            intent.putExtra("action", "area.parking.place");
            getActivity().startService(intent);
        }
    }

    /**
     * Mode 0 shows the flight number hint; every other mode shows the aircraft number hint.
     */
    public void initSearchEditHint(int modelStatus) {
        etQueryFlight.setHint(getResources().getString(modelStatus == 0
                ? R.string.hint_search_flight : R.string
                .hint_search_plane));
    }

    /**
     * Applies the result of the settings screen started with request code 100 from btnSetting.
     * Only a RESULT_OK result with that code is handled; the car filter part also needs ground
     * features, a non-empty car setting and a loaded vehicle list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (AirdromeFlags.isGroundEnabled()) {
                String carSettingStr = data.getStringExtra("area_setting_car");
                if (!TextUtils.isEmpty(carSettingStr) && mCarInfos != null && mCarInfos.size() > 0) {
                    // Collects device ids of vehicles whose type occurs as a substring in the
                    // returned setting. Example: vehicles {type "tow", devid "9"} and {type
                    // "fuel", devid "7"} with setting "tow" give "9 " with a trailing space.
                    StringBuffer tempstr = new StringBuffer();
                    for (ModelAreaCarInfo modelAreaCarInfo : mCarInfos) {
                        if (carSettingStr.contains(modelAreaCarInfo.getType())) {
                            tempstr.append(modelAreaCarInfo.getDevid() + " ");
                        }
                    }
                    carSetting = tempstr.toString();
                    // "-1" is stored when no vehicle type matched, so the stored value is
                    // non-empty even when the filter selects no vehicle.
                    if (TextUtils.isEmpty(carSetting))
                        carSetting = "-1";
                    ConfigStore.INSTANCE.updateUserValue(Area_Car_Setting, carSetting);
                }
                mMapHelper.onLayoutReady();
            }
            // The ground aircraft filter and aircraft setting are always taken from the result,
            // then the filter is applied with a flag that is true only in mode 0.
            groundPlaneSetting = InstanceHolder.getInstance().fromJson(data.getStringExtra
                    ("model"), ModelAreaSettingPlane.class);
            mMapHelper.applyFilter(mMapHelper.mapMode == 0);
            airplaneSetting = data
                    .getStringExtra("airplane");
            // After new filters the track is resumed, the track button cleared, plane updates
            // paused and every panel closed, so no card shows data filtered under the old
            // settings.
            mMapHelper.resumeFlightTrack();
            if (btnPlanePath.isSelected()) {
                btnPlanePath.setSelected(false);
            }
            mMapHelper.pausePlaneUpdates();
            hideAllExtraView(false);
        }
    }

    /**
     * Pushes a live ADS-B update into the open flight card; updates are dropped while the card is
     * hidden or not yet created.
     */
    public void onAirPlaneUpdate(AdsbPlane airPlane) {
        if (layoutAirPlaneDetail != null && layoutAirPlaneDetail.isShown() && mAirFlight !=
                null) {
            mAirFlight.update(airPlane);
        }
    }

    /**
     * Called by the map for vehicle taps; the stand pager is hidden first so it cannot overlap
     * vehicle details.
     */
    public void onCarClick(CarClickEvent carIDEvent) {
        mViewPager.setVisibility(View.GONE);
        if (mCarInfos != null && mCarInfos.size() > 0) {
            throw null;
        }
    }

    /**
     * Central click handler for every control registered in initView, dispatched by view identity.
     */
    @Override
    public void onClick(View v) {
        if (v == layoutQueryFlightNum) {
            onNewEditQuery(SEARCH_TYPE_FLIGHT_NUM);
        } else if (v == layoutQueryPlaneNum) {
            onNewEditQuery(SEARCH_TYPE_PLANE_NUM);
        } else if (v == tvCleanRecord) {
            // Clearing history wipes both the persisted JSON and the in-memory lists; with no
            // history the tap does nothing.
            if (queryRecordList != null && queryRecordList.size() > 0) {
                ConfigStore.INSTANCE.updateAppValue(TAG, "");
                tvNoHistoryRecord.setVisibility(View.VISIBLE);
                mTagFlowLayout.setVisibility(View.GONE);
                queryRecordList.clear();
                queryList.clear();
            }
        } else if (v == btnCleanEdit) {
            exitSearchOperation();
        } else if (v == btnExplain) {
            showExplainDialog();
        } else if (v == btnSetting) {
            // Request code 100 is the one onActivityResult checks; the intent flag tells the
            // settings screen whether the map is in mode 0.
            startActivityForResult(ActivityAreaSetting.getIntent(getContext(),
                    mMapHelper.mapMode == 0),
                    100);
        } else if (v == btnAirOrGround) {
            // Toggles between map modes 0 and 1. Turning it on closes the flight card and its
            // timer; turning it off also deselects the car button and hides the stand pager. The
            // selection is dropped in both cases.
            if (!groundEnable()) {
                return;
            }
            if (btnPlanePath.isSelected()) {
                btnPlanePath.setSelected(false);
            }
            clickedAirPlane = null;
            btnAirOrGround.setSelected(!btnAirOrGround.isSelected());

            if (!btnAirOrGround.isSelected()) {
                btnCar.setSelected(false);
                mViewPager.setVisibility(View.GONE);
            } else {
                layoutAirPlaneDetail.setVisibility(View.GONE);
                disEnableAirPlaneCardTimer();
            }

            mMapHelper.switchMode(btnAirOrGround.isSelected() ? 0 : 1);
        } else if (v == btnCar) {
            if (!groundEnable()) {
                return;
            }
            if (btnPlanePath.isSelected()) {
                btnPlanePath.setSelected(false);
            }
            clickedAirPlane = null;
            btnCar.setSelected(!btnCar.isSelected());
            // Car button toggles between mode 4 when selected and mode 5 when deselected.
            mMapHelper.switchMode(btnCar.isSelected() ? 4 : 5);
        } else if (v == btnPlanePath) {
            btnPlanePath.setSelected(!btnPlanePath.isSelected());
            // Fly-track mode needs a selected aircraft and map mode 1 or 2; otherwise a toast
            // explains and the button is reset. handDrop true keeps clickedAirPlane through the
            // panel reset. Deselecting always switches to mode 3.
            if (btnPlanePath.isSelected()) {
                if (clickedAirPlane != null && (mMapHelper.mapMode == 2
                        || mMapHelper.mapMode == 1)) {
                    hideAllExtraView(true, true);
                    mMapHelper.switchMode(2);
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string
                            .no_select_plane), Toast.LENGTH_LONG).show();
                    btnPlanePath.setSelected(false);
                }
            } else {
                mMapHelper.switchMode(3);
            }
        } else if (v == btnMapMode) {
            // Map type and label style follow the same selected state, so satellite view always
            // gets the matching label style.
            btnMapMode.setSelected(!btnMapMode.isSelected());
            mMapHelper.switchMapType(btnMapMode.isSelected() ? AMap.MAP_TYPE_SATELLITE : AMap
                    .MAP_TYPE_NORMAL);
            mMapHelper.setLabelStyle(btnMapMode.isSelected());
        } else if (v == btnWeatherRadar) {
            btnWeatherRadar.setSelected(!btnWeatherRadar.isSelected());
            // Radar keeps the selection when it opens; its legend appears only if the flight card
            // is not already covering that area.
            if (btnWeatherRadar.isSelected()) {
                hideAllExtraView(true, true);
                mMapHelper.loadRadar("", "0");
                if (!layoutAirPlaneDetail.isShown())
                    layoutWeaRadar.setVisibility(View.VISIBLE);
            } else {
                mMapHelper.dismiss();
                layoutWeaRadar.setVisibility(View.GONE);
            }
        } else if (v == ivTravel) {
            ActivityUtils.startActivityIfResolvable(getContext(), "com.zenverio.goms.travel" +
                    ".user_protocol");
        } else if (v == ivScanCode) {
            // RxPermissions emits true only when both storage and camera are granted; a denial of
            // either shows a message dialog.
            new RxPermissions(getActivity())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                ActivityUtils.startActivityIfResolvable(getContext(), "com.zenverio" +
                                        ".goms.travel.scan_code");
                            } else {
                                MessageDialog dialog = new MessageDialog();
                                dialog.show(getContext(), getString(R.string
                                        .no_storage_or_camera_permission));
                            }

                        }
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Binding is done in onViewCreated, not here, because the map helper and views need the
        // inflated hierarchy first.
        return inflater.inflate(R.layout.fragment_area_monitor, container, false);
    }

    /**
     * Releases resources in a set order: the shared ADS-B socket client, radar, the map helper,
     * the broadcast receiver, and finally the ButterKnife binding. Unbinding last keeps the view
     * references valid while the earlier steps run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AdsbSocketClient.getInstance().destroy();
        stopRadar();
        mMapHelper.onDestroy();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Hiding and showing through fragment transactions does not call onPause or onResume, so the
     * same pause and resume paths are run here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Logger.logInfo(TAG, "onHiddenChanged()");
            onResumeEvent();
        } else {
            onPauseEvent();
        }
    }

    /**
     * Handles a tap on empty map: closes panels (keeping the flight card while fly-track mode is
     * on), hides the clear button if the field is empty, and shows the radar legend again when
     * radar is on.
     */
    public void onMapClicked() {
        hideAllExtraView(btnPlanePath.isSelected());
        if (btnCleanEdit.isShown() && TextUtils.isEmpty(etQueryFlight.getText().toString().trim
                ())) {
            btnCleanEdit.setVisibility(View.GONE);
        }
        if (btnWeatherRadar.isSelected() && !layoutWeaRadar.isShown()) {
            layoutWeaRadar.setVisibility(View.VISIBLE);
        }

        // Toggles all screen chrome together. Example: settings button VISIBLE gives GONE for it,
        // the search bar, the bottom placeholder, the side buttons and the main activity's
        // navigation; the next tap restores them.
        int order = btnSetting.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;

        btnSetting.setVisibility(order);
        layoutEdit.setVisibility(order);
        getView().findViewById(R.id.bottomPlaceholder).setVisibility(order);
        getView().findViewById(R.id.side_btn_layout).setVisibility(order);
        if (getActivity() instanceof ActivityMain) {
            ((ActivityMain) (getActivity())).setNavigationButtonVisible(order);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseEvent();
    }

    /**
     * Shows the stand pager for a tapped stand and fetches its process times in the background.
     * Any earlier process request is disposed first, so only the latest tap has a pending request.
     */
    public void onPlaneClicked(final ModelAreaParkingDynamic clickedParkingPlane) {
        layoutCarDetail.setVisibility(View.GONE);
        boolean visible = mViewPager.isShown();
        if (!visible) mViewPager.setVisibility(View.VISIBLE);
        if (mDisposable_2 != null && !mDisposable_2.isDisposed()) {
            mDisposable_2.dispose();
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("fid", clickedParkingPlane.getIn_fid());
        Disposable disposable = HttpRequests.requestWithClass(ApiUrls.processTimeUrl(),
                params, null, ModelAreaProcessResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new FragmentRequestCallback<com.zenverio
                        .goms.appfmk.model.ModelHttpResponse>(4, false) {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (response != null) {
                            ModelAreaProcess process = ((ModelAreaProcessResponse) response)
                                    .getProcess_info();
                            // The result is applied only if the adapter still shows the same
                            // inbound flight id, so a slow response cannot fill the pages of a
                            // stand tapped later.
                            if (process != null && mAdapter != null && mAdapter
                                    .getParkingDynamic() != null && clickedParkingPlane
                                    .getIn_fid().equals(mAdapter.getParkingDynamic().getIn_fid
                                            ())) {
                                clickedParkingPlane.setLastProcessMessage(process);
                                mAdapter.setProcess2(process);
                            }
                        }
                    }
                });
        mDisposable_2 = disposable;
        hideRadar();
        // The adapter is made once and reused; setting it again after changing the stand makes the
        // pager rebuild its pages with the new data.
        if (mAdapter == null) {
            mAdapter = new MyAdapter(getChildFragmentManager(), clickedParkingPlane);
            mViewPager.setAdapter(mAdapter);
        } else {
            if (visible) {
                // When the pager was already showing, it shrinks to zero and grows back over 300
                // ms to mark the change of stand.
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mViewPager, scaleX,
                        scaleY);
                animator.setDuration(300).start();
            }
            mAdapter.setParkingDynamic(clickedParkingPlane);
            mViewPager.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeEvent();
    }

    /**
     * Binds views, creates the map helper around the MapView and forwards savedInstanceState, then
     * reads arguments to decide on flight detail mode. initView runs only after the helper exists
     * and track mode is set, since it calls the helper.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        mMapHelper = new AreaMonitorMapHelper(getContext(), this, mMapView);
        mMapHelper.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String trackParamJson = getArguments().getString(KEY_TRACK_MODEL_JSON);
            String planeJson = getArguments().getString(KEY_VIEW_MODEL_JSON);
            if (!TextUtils.isEmpty(trackParamJson)) {
                mModelTrackParam = JsonUtils.parseJson(trackParamJson,
                        ModelTrackParam.class);
                mIsFlightDetailMode = mModelTrackParam != null;
            }
            if (!TextUtils.isEmpty(planeJson)) {
                mModelAreaAircraft = JsonUtils.parseJson(planeJson,
                        ModelAreaAircraft.class);
            }
        }
        if (mIsFlightDetailMode) {
            getView().findViewById(R.id.bottomPlaceholder).setVisibility(View.GONE);
        }
        mMapHelper.setTrackMode(mIsFlightDetailMode);
        initView();
        ModelTrackParam modelTrackParam = mModelTrackParam;
        // A track argument with at least one segment opens detail mode; a first segment with an
        // actual departure time above zero is flown as a whole track, otherwise the route is drawn
        // statically with the helper kept alive.
        if (modelTrackParam != null && modelTrackParam.getSegments() != null &&
                modelTrackParam.getSegments().size() > 0) {
            boolean isFlyWholeTrack = modelTrackParam.getSegments().get(0)
                    .getDepartureActualTime() > 0L;

            if (isFlyWholeTrack) {
                showAirPlaneCardAndFlyTrack(mModelAreaAircraft, modelTrackParam, true);
            } else {
                mMapHelper.setKeepAlive(true);
                mMapHelper.drawTrackRoute(modelTrackParam);
                layoutAirPlaneDetail.setVisibility(View.VISIBLE);
                mAirFlight = FragmentNewAreaAirFlight.Companion.newInstance(null, mModelAreaAircraft, false);
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.air_plane_detail, mAirFlight)
                        .commit();
            }
            // In detail mode every control is hidden so the screen shows only the track and the
            // flight card.
            btnSetting.setVisibility(View.GONE);
            btnExplain.setVisibility(View.GONE);
            layoutEdit.setVisibility(View.GONE);
            btnAirOrGround.setVisibility(View.GONE);
            btnCar.setVisibility(View.GONE);
            btnWeatherRadar.setVisibility(View.GONE);
            btnPlanePath.setVisibility(View.GONE);
            btnMapMode.setVisibility(View.GONE);
            layoutWeaRadar.setVisibility(View.GONE);
        }


    }

    /**
     * Reports whether fly-track mode is on, read from the track button's selected state.
     */
    public boolean planeFlyTrackEnable() {
        return btnPlanePath.isSelected();
    }

    public void unSelecteTrackBtn() {
        btnPlanePath.setSelected(false);
    }

    /**
     * Query type stored with each history record; records of the two types with the same key are
     * kept apart, and only SEARCH_TYPE_PLANE_NUM records are listed in map mode 1.
     */
    public static final int SEARCH_TYPE_FLIGHT_NUM = 0;
    public static final int SEARCH_TYPE_PLANE_NUM = 1;

    /**
     * Pager adapter for stand details. It reports 100 pages and alternates page kind by position
     * parity, so the in/out button can keep advancing. Both kinds read the same stand and process
     * data.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        /**
         * Every page handed out by getItem, kept so setProcess2 can push late process data into
         * pages already on screen.
         */
        private List<Fragment> fragments = new ArrayList<>();
        private ModelAreaProcess process = null;
        private ModelAreaParkingDynamic parkingDynamic;

        public MyAdapter(FragmentManager fm, ModelAreaParkingDynamic clickedModel) {
            super(fm);
            this.parkingDynamic = clickedModel;
        }

        @Override
        public Fragment getItem(int position) {
            // Even positions get kind 1 and odd positions kind 0, so position 0 is kind 1 and
            // position 1 is kind 0.
            FragmentAreaGroundFlight fragment = FragmentAreaGroundFlight.getInstance(position %
                    2 == 0 ? 1 : 0,
                    parkingDynamic, process);
            fragment.setInOrOutBtnClickListener(mInOrOutBtnClickListener);
            // The contains check uses fragment equality, so an equal page already in the list is
            // not added twice.
            if (!fragments.contains(fragment)) {
                fragments.add(fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 100;
        }

        public ModelAreaParkingDynamic getParkingDynamic() {
            return parkingDynamic;
        }

        public void setParkingDynamic(ModelAreaParkingDynamic parkingDynamic) {
            this.parkingDynamic = parkingDynamic;
        }

        /**
         * Stores the process for pages built later and pushes it into each recorded page; every
         * entry is cast to FragmentAreaGroundFlight, the only type getItem adds.
         */
        public void setProcess2(ModelAreaProcess process) {
            this.process = process;
            for (Fragment fragment : fragments) {
                ((FragmentAreaGroundFlight) fragment).setProcess(process);
            }
        }
    }

    /**
     * Receives the local broadcasts for the two service requests. Car info success reloads
     * mCarInfos from ConfigStore; failure closes the shared loading dialog. Stand success reruns
     * initParkingData, which then finds the cached stands.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored because the switch on a null string would
            // throw.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "area.car.info":
                    if (intent.getIntExtra("result", 0) == Activity
                            .RESULT_OK) {
                        String result = (String) ConfigStore.INSTANCE.getAppValue(
                                "area.car.info", "");
                        mCarInfos = JsonUtils.fromJson(result, new TypeToken<List<ModelAreaCarInfo>>() {
                        }.getType());
                    } else {
                        LoadingDialog.getInstance().dismiss();
                    }
                    break;
                case "area.parking.place":
                    if (intent.getIntExtra("result", 0)
                            == Activity
                            .RESULT_OK) {
                        initParkingData();
                    }
                    break;
            }
        }
    }
}
