/*
 * Shows abnormal-flight statistics for a chosen date range, arrival/departure filter and optional
 * airline, as a pie chart of abnormal percentages, a grid of the same entries and a statistics
 * list. Filter changes from the date dialog, the more menu, an airline search pick, the clear
 * button, pull-to-refresh and resuming call getHttpData(1), which stores the response in
 * modelDAExceptionFlight and hands it to displayData. The airline list behind the search box is
 * read from ConfigStore. If that yields nothing, a local broadcast receiver is registered and
 * ServiceAirline is started, and the receiver re-reads the store when the service reports success.
 * The start date, end date and date type used by every request are set in initView, which onCreate
 * calls after starting the airline load.
 */
package com.zenverio.goms.kmg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.AirlineSearchAdapter;
import com.zenverio.goms.kmg.common.adapter.ExceptionFlightAdapter;
import com.zenverio.goms.kmg.common.adapter.ExceptionFlightGridAdapter;
import com.zenverio.goms.kmg.common.service.ServiceAirline;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.ModelDAExceptionFlight;
import com.zenverio.goms.kmg.model.json.ModelDAExceptionFlightItem;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.dialog.MoreMenuPopup;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.goms.kmg.view.chart.GOMSAnalysisPieChart;
import com.zenverio.goms.kmg.view.custom.DAListView;
import com.zenverio.goms.kmg.view.custom.TouchScrollView;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.DateRangePicker;
import com.zenverio.goms.kmg.view.picker.DialogDatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.OnDateRangeSelectedListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.reflect.TypeToken;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Exception Flight Analysis Activity.
 * <p>
 * 包括饼图、网格、列表。
 */

public class ActivityDExceptionFlight extends ActivityDABase implements View.OnClickListener {

    private ImageButton btnMore;
    private ImageButton btnClearEdit;
    private EditText editSearch;
    private GOMSAnalysisPieChart mPieChart;
    private GridView mGridView;
    private DAListView mListView;
    private TouchScrollView scrollView;
    private DateRangePicker mPickerView;
    private TextView tvTitleTime, tvTitle;
    private FrameLayout layoutEdit;
    private List<ModelAirline> modelAirlineCompanies;
    /**
     * Set true when getAirlineCompanyList starts and back to false on a cache hit or when the
     * receiver reports back; searchFromList reads it only to choose which toast to show.
     */
    private boolean gettingAirlineCompany;//正在获取航空公司信息
    private LoadAirlineCompanyListReceiver mReceiver;
    private ListView searchResultListView;
    private LinearLayout layoutNoSearchResult;
    private ExceptionFlightGridAdapter gridViewAdapter;
    private ExceptionFlightAdapter listViewAdapter;
    private Button mBtnHour;
    private Button mBtnDay;
    private Button mBtnMonth;
    /**
     * IATA code of the picked airline. When it is null, getHttpData sends no airlines_iata and the
     * title shows no airline part.
     */
    private String flightCompanyCode;
    /**
     * Results of the latest keyword search, kept so the click listener can map a clicked position
     * back to an airline.
     */
    private List<ModelAirline> searchResultList;

    /**
     * Last parsed response, replaced on each successful request.
     */
    ModelDAExceptionFlight modelDAExceptionFlight;

    /**
     * Drives the search overlay: each edit re-runs the keyword search and shows either the result
     * list or the no-result layout.
     */
    private TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text hides both overlays and the clear button, so the touch listeners let the
            // parents intercept touches again.
            if (s.length() == 0) {
                searchResultListView.setVisibility(View.INVISIBLE);
                layoutNoSearchResult.setVisibility(View.INVISIBLE);
                btnClearEdit.setVisibility(View.INVISIBLE);
                return;
            }
            btnClearEdit.setVisibility(View.VISIBLE);

            String keyword = s.toString();
            // Returns null when the airline list is not loaded yet, after a toast, so that case
            // falls to the else branch and shows the no-result layout.
            searchResultList = searchFromList(keyword);

            if (searchResultList != null && searchResultList.size() > 0) {
                searchResultListView.setVisibility(View.VISIBLE);
                layoutNoSearchResult.setVisibility(View.INVISIBLE);

                // A fresh adapter is built for every edit, so entries from an earlier keyword
                // never remain in the list.
                AirlineSearchAdapter adapter = new AirlineSearchAdapter(ActivityDExceptionFlight.this);
                searchResultListView.setAdapter(adapter);
                adapter.appendToList(searchResultList);
                searchResultListView.setOnItemClickListener(searchResultClickListener);

            } else {
                searchResultListView.setVisibility(View.INVISIBLE);
                layoutNoSearchResult.setVisibility(View.VISIBLE);
            }
        }
    };

    private AdapterView.OnItemClickListener searchResultClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the list is hidden and the keyword stays in the box, so the clear button stays
            // visible; pressing it later finds no overlay shown and drops the airline filter.
            searchResultListView.setVisibility(View.GONE);

            // Bounds check against the stored results before the picked IATA code becomes the
            // filter.
            if (searchResultList != null && searchResultList.size() > position) {
                flightCompanyCode = searchResultList.get(position).getAirlines_iata();
                getHttpData(1);
            }

        }
    };

    /**
     * Opens the range picker at the current range: both dates are parsed with the pattern that
     * matches typeDate. Confirming writes the new range and type into the shared fields and
     * reloads.
     */
    private void dialogDate() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        String pattern = MsgUndoHelper.dateFormatPattern(typeDate);
        start.setTimeInMillis(DateUtil.parseTime(pattern, startDate));
        end.setTimeInMillis(DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), endDate));

        DatePickerBuilder builder = new DialogDatePickerBuilder(this, new OnDateRangeSelectedListener() {

            @Override
            public void onDateRangeSelected(Date startDate, Date endDate, int dateType) {
                // The picker turns the chosen dates and type into a ModelDialogDate. Its values
                // replace startDate, endDate and typeDate, which the next request and the title
                // both read.
                ModelDialogDate model = mPickerView.buildDialogDate(startDate, endDate, dateType);

                ActivityDExceptionFlight.this.startDate = model.getStartTime();
                ActivityDExceptionFlight.this.endDate = model.getEndTime();
                ActivityDExceptionFlight.this.typeDate = model.getType();

                getHttpData(1);
            }

        });


        // The custom layout labels its left, middle and right buttons hour, day and month, and
        // wires cancel to dismiss and confirm to submitSelection on the picker.
        builder.setLayoutRes(R.layout.layout_time_range_switch_time_picker, new CustomListener() {

            @Override
            public void customLayout(View v) {
                mBtnHour = (Button) v.findViewById(R.id.btnLeft);
                mBtnDay = (Button) v.findViewById(R.id.btnMiddle);
                mBtnMonth = (Button) v.findViewById(R.id.btnRight);

                mBtnHour.setText(getString(R.string.by_hour));
                mBtnDay.setText(getString(R.string.by_day));
                mBtnMonth.setText(getString(R.string.by_month));

                v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mPickerView.dismiss();
                    }
                });

                v.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mPickerView.submitSelection();
                    }
                });

                // If the layout is built while mPickerView is still null, before buildPickerView
                // returns, setSwitchButton returns early; the call after show() covers that case.
                setSwitchButton();
            }
        }).setBackgroundColor(0xE);

        // The six flags choose which picker columns appear. The first two are always on and the
        // last two always off, while the third and fourth depend on typeDate compared with "m" and
        // "h".
        mPickerView = ((DialogDatePickerBuilder) builder.setType(new boolean[]{true, true, typeDate != "m", typeDate == "h", false, false})
                .setStartDate(start)
                .setEndDate(end)
                .setDialogMode(true))
                .buildPickerView();
        mPickerView.show();
        setSwitchButton();
    }

    /**
     * Shows the more menu with three entries: all, arrivals and departures.
     */
    private void dialogMore() {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("进港");
        list.add("出港");
        int[] loc = new int[2];
        btnMore.getLocationInWindow(loc);
        MoreMenuPopup moreMenuPopup = new MoreMenuPopup();
        moreMenuPopup.show(this, btnMore, list, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Positions 0, 1 and 2 map to "all", "in" and "out". Any other position keeps the
                // current value but still reloads.
                switch (position) {
                    case 0:
                        typeInOrOut = "all";
                        break;
                    case 1:
                        typeInOrOut = "in";
                        break;
                    case 2:
                        typeInOrOut = "out";
                        break;
                    default:
                        break;
                }
                // Closes the popup before the reload starts.
                MoreMenuPopup.getInstance().dismiss();

                getHttpData(1);
            }
        });
    }

    /**
     * Renders one response. A null model leaves every view as it was.
     */
    final void displayData(ModelDAExceptionFlight model) {
        if (model == null) {
            return;
        }

        // Refreshes the title for the current filter and shows the range as start, " - ", end.
        showFliter();
        tvTitleTime.setText(startDate + " - " + endDate);

        List<ModelDAXYColorStr> listColor = model.getAbnormal_percent();
        // The highlight goes to the first entry with the largest y, since the comparison is
        // strict. For y values 10, 30, 30 it picks index 1. If no y is above 0, maxIndex stays -1
        // and nothing is highlighted.
        mPieChart.setPieData(this, listColor, 1);
        if (listColor != null) {
            int length = listColor.size();
            double maxValue = 0;
            int maxIndex = -1;
            for (int i = 0; i < length; i++) {
                ModelDAXYColorStr data = listColor.get(i);
                if (maxValue < data.getY()) {
                    maxValue = data.getY();
                    maxIndex = i;
                }
            }
            if (maxIndex >= 0)
                mPieChart.highlightValue(maxIndex, 0);
        }

        if (listColor != null && listColor.size() > 0) {
            // Columns are sized only when the adapter is created: screen width divided by the
            // entry count, for example 1080 / 4 = 270. Later responses reuse that adapter and keep
            // that column setup.
            if (gridViewAdapter == null) {
                int screenWidth = DensityUtils.getScreenWidth(ActivityDExceptionFlight.this);
                int columnWidth = screenWidth / listColor.size();
                mGridView.setNumColumns(listColor.size());
                mGridView.setColumnWidth(columnWidth);
                gridViewAdapter = new ExceptionFlightGridAdapter(ActivityDExceptionFlight.this);
                mGridView.setAdapter(gridViewAdapter);
            } else {
                gridViewAdapter.clear();
            }
            gridViewAdapter.appendToList(listColor);
        } else {
            // With no entries the adapter is dropped, so the next non-empty response creates it
            // again and recomputes the columns.
            mGridView.setAdapter(null);
            gridViewAdapter = null;
        }

        List<ModelDAExceptionFlightItem> list = model.getStatistic_data_list();
        if (list != null && list.size() > 0) {
            // An empty item is inserted at index 0 to serve as the list's header row. The response
            // list is changed in place, so the stored model holds that row too.
            ModelDAExceptionFlightItem listTitle = new ModelDAExceptionFlightItem();
            list.add(0, listTitle);

            if (listViewAdapter == null) {
                listViewAdapter = new ExceptionFlightAdapter(ActivityDExceptionFlight.this);
                mListView.setAdapter(listViewAdapter);
            } else {
                listViewAdapter.clear();
            }
            // 写死一个高度
            ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
            // LayoutParams.height is in pixels, so this height does not scale with screen density.
            layoutParams.height = 1500;
            mListView.setLayoutParams(layoutParams);

            listViewAdapter.appendToList(list);
        } else {
            mListView.setAdapter(null);
            listViewAdapter = null;
        }
    }

    /**
     * Tries the stored airline list first and falls back to the service broadcast only on a miss.
     * On a miss the flag stays true until the receiver runs.
     */
    private void getAirlineCompanyList() {

        gettingAirlineCompany = true;

        if (getCacheData())
            gettingAirlineCompany = false;
        else {
            initBoardReceiver();
        }
    }

    private boolean getCacheData() {
        // Returns true only when the stored JSON parses to a non-empty list; otherwise
        // modelAirlineCompanies may be null or empty afterwards.
        String json = (String) ConfigStore.INSTANCE.getAppValue(".user.airline.setting.", "");
        modelAirlineCompanies = (List<ModelAirline>) JsonUtils.fromJson(json, new TypeToken<List<ModelAirline>>() {
        }.getType());
        if (modelAirlineCompanies != null && modelAirlineCompanies.size() > 0)
            return true;
        else
            return false;
    }


    /**
     * Builds the request from the shared date and direction fields. direction is passed to the
     * callback, and only direction 1 shows a loading dialog.
     */
    private void getHttpData(int direction) {
        Map map = new HashMap();
        map.put("uid", SessionManager.getUid());
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("date_type", typeDate + "");
        map.put("in_or_out", typeInOrOut);

        Map paramMap = new HashMap();
        // The second map carries the statistic pattern from DataAnalysisConfig and, when an
        // airline is picked, its IATA code.
        paramMap.put("statistic_pattern", "" + DataAnalysisConfig.instance.getDataAnalysisSwitchDate(ActivityDExceptionFlight.this));
        if (flightCompanyCode != null)
            paramMap.put("airlines_iata", flightCompanyCode);

        // The request runs on the io scheduler and delivers on the main thread, where displayData
        // can update views. The Disposable is kept in mDisposable_1 so the loading dialog can be
        // tied to it.
        mDisposable_1 = (Disposable) HttpRequests.requestWithClass(ApiUrls.abnormalFlightStatisticUrl(), map, paramMap, ModelDAExceptionFlight.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(direction, true) {
                    @Override
                    public void onResponse(Object modelResponse) {
                        modelDAExceptionFlight = (ModelDAExceptionFlight) modelResponse;
                        displayData(modelDAExceptionFlight);
                    }
                });
        // Only explicit reloads with direction 1 show the loading dialog.
        if (direction == 1) showLoadingDialog(mDisposable_1);
    }

    /**
     * Builds an explicit intent for starting this screen.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityDExceptionFlight.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis_exception_flight);
        // The airline load starts before the views are bound. The receiver only touches data
        // fields and toasts, so it does not depend on initView.
        getAirlineCompanyList();
        initView();
    }

    /**
     * 初始化接收器
     */
    private void initBoardReceiver() {
        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // This action must equal the action given to the service, which is how the service's
        // broadcast reaches this receiver.
        intentFilter.addAction("com.zenverio.goms.kmg.flight.list.setting.airline.list");

        // Registered only on a cache miss; onDestroy unregisters it only when it exists.
        mReceiver = new LoadAirlineCompanyListReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);

        //start service
        Intent intent = new Intent();
        // The service is started with the same action string the filter listens for.
        intent.putExtra("broadcast", true);
        intent.setAction("com.zenverio.goms.kmg.flight.list.setting.airline.list");
        intent.setClass(this, ServiceAirline.class);
        startService(intent);
    }

    /**
     * 初始化View
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title_name);
        layoutEdit = (FrameLayout) findViewById(R.id.layout_edit);
        tvTitleTime = (TextView) findViewById(R.id.update_time);
        editSearch = (EditText) findViewById(R.id.edit_query);
        btnClearEdit = (ImageButton) findViewById(R.id.btn_clear);
        searchResultListView = (ListView) findViewById(R.id.search_result_list_view);
        layoutNoSearchResult = (LinearLayout) findViewById(R.id.layout_no_search_result);
        mPieChart = (GOMSAnalysisPieChart) findViewById(R.id.pie_chart);
        mGridView = (GridView) findViewById(R.id.grid_view);
        mListView = (DAListView) findViewById(R.id.list_view);
        scrollView = (TouchScrollView) findViewById(R.id.scroll_view);
        btnMore = (ImageButton) findViewById(R.id.btn_more);
        ImageButton btnDate = (ImageButton) findViewById(R.id.btn_date);

        btnMore.setVisibility(View.VISIBLE);
        btnDate.setVisibility(View.VISIBLE);

        btnMore.setOnClickListener(this);
        btnDate.setOnClickListener(this);
        btnClearEdit.setOnClickListener(this);

        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // TAG is the key under which the refresh header keeps its last update time.
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scroll view's content can be pulled down,
                // per PtrDefaultHandler.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
        });
        /*
         * init data 
         */
        this.startDate = MsgUndoHelper.getDateFormatFor(this);
        // Starts with the range from MsgUndoHelper and the hourly type "h". This must happen
        // before the first request, which onResume triggers.
        this.endDate = MsgUndoHelper.getTimeFormatText(this);
        this.typeDate = "h";
        showFliter();
        editSearch.addTextChangedListener(myTextWatcher);

        // Both the edit area and the text box get the touch rule that blocks parent interception
        // while an overlay is shown.
        setMyOnTouchListener(layoutEdit);
        setMyOnTouchListener(editSearch);
    }

    /**
     * Alphanumeric keywords match the IATA code case-insensitively, so "mu" finds "MU". Any other
     * input, including one with spaces, is matched as a case-sensitive substring of the Chinese
     * name. Returns null when airlines are not loaded, otherwise a list that may be empty.
     */
    private ArrayList<ModelAirline> searchFromList(String keyword) {
        if (modelAirlineCompanies == null) {
            String toastString = gettingAirlineCompany ? "正在获取航空公司数据，请稍后再试" : "暂未获取到航空公司数据";
            Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
            return null;
        }
        ArrayList<ModelAirline> list = new ArrayList<>();

        if (keyword.matches("[0-9a-zA-Z]+")) {
            String pingyin = keyword.toLowerCase();
            for (ModelAirline airline : modelAirlineCompanies) {
                if (!FlightDisplayUtils.isEmptyOrNull(airline.getAirlines_iata()) && (airline.getAirlines_iata() != null) && airline.getAirlines_iata().toLowerCase().contains(pingyin))
                    list.add(airline);
            }
        } else {
            for (ModelAirline airline : modelAirlineCompanies) {
                if (airline.getCn_name() != null && airline.getCn_name().contains(keyword)) {
                    list.add(airline);
                }
            }
        }

        return list;
    }

    private void setMyOnTouchListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // requestDisallowInterceptTouchEvent passes up through every ancestor, so while
                // results are shown, the scrolling and refresh containers do not take the gesture
                // from the overlay.
                ViewParent parent = layoutEdit.getParent();
                if (searchResultListView.isShown() || layoutNoSearchResult.isShown()) {
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the touched view go on handling the event as usual.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only when the cache missed, hence the null check.
        if (mReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on resume only when RadarMessageCache reports the entry for TAG as older than
        // its limit.
        if (RadarMessageCache.isOlderThan30s(TAG))
            getHttpData(1);
    }

    /**
     * Binds the month, day and hour buttons as the picker's type tabs. It needs both the picker
     * and all three buttons, so it does nothing until they exist.
     */
    private void setSwitchButton() {
        if (mPickerView == null)
            return;
        if (mBtnMonth == null || mBtnDay == null || mBtnHour == null) {
            return;
        }
        mPickerView.setTabViews(null, mBtnMonth, mBtnDay, mBtnHour, null, null);
    }

    /**
     * Builds the title from the exception tab label, "-", the direction label, and the airline
     * code with a "-" prefix through prefixIfPresent. An unmatched typeInOrOut shows the "all"
     * label.
     */
    private void showFliter() {
        String more = "全部";
        if (typeInOrOut == "in")
            more = "进港";
        else if (typeInOrOut == "out")
            more = "出港";

        tvTitle.setText(getString(R.string.tab_exception) + "-" + more + FlightDisplayUtils.prefixIfPresent(flightCompanyCode, "-"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more:
                dialogMore();
                break;
            case R.id.btn_date:
                dialogDate();
                break;
            case R.id.btn_clear:
                // With no overlay shown, for example after an airline was picked, clearing also
                // drops the airline filter and reloads. While an overlay is shown, only the text
                // is cleared, and the watcher then hides the overlay.
                if (!searchResultListView.isShown() && !layoutNoSearchResult.isShown()) {
                    flightCompanyCode = null;
                    getHttpData(1);
                }
                editSearch.setText("");
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first clears a non-empty search box and leaves the screen only when the box is
        // already empty.
        if (editSearch.getText().length() > 0) {
            editSearch.setText("");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives the service's result for the airline list request.
     */
    private class LoadAirlineCompanyListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing "key_result" extra reads as false, so it is handled as a failure.
            boolean result = intent.getBooleanExtra("key_result", false);
            if (result) {
                // On success the store is read again. The result is ignored, so if the store is
                // still empty, searches keep seeing no airlines.
                getCacheData();
            } else {
                String msg = intent.getStringExtra("key_msg");
                if (!TextUtils.isEmpty(msg))
                    Toast.makeText(ActivityDExceptionFlight.this, msg, Toast.LENGTH_SHORT).show();
            }
            // Cleared on both paths, so later searches without data show the "not available" toast
            // instead of the "still loading" one.
            gettingAirlineCompany = false;
        }
    }

}
