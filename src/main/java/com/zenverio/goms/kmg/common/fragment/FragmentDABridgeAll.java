/*
 * Shows bridge-usage statistics for a date range as a line chart of per-period rates above a list
 * of rows that ends in a computed total row. The inherited startDate, endDate and typeDate come
 * from the fragment arguments in onCreate and onHiddenChanged, or from the dialog picker opened by
 * btnDate. Each change leads to getHttpData, whose callback stores the parsed model and calls
 * displayData to rebuild the chart header and the adapter. Pull-to-refresh requests with loadType
 * 2 and no loading dialog; the other triggers use 1. onResume and onHiddenChanged refetch when
 * RadarMessageCache.isOlderThan30s(TAG) is true.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.activity.ActivityDBridge;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.DataAnalysisBridgeAdapter;
import com.zenverio.goms.kmg.dialog.MoreMenuPopup;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAll;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAllItem;
import com.zenverio.goms.kmg.model.json.ModelDAXY;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.goms.kmg.view.ChartMarkerView;
import com.zenverio.goms.kmg.view.chart.OnTimeLineChart;
import com.zenverio.goms.kmg.view.custom.TouchListView;
import com.zenverio.goms.kmg.view.picker.DateRangePicker;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.DialogDatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.OnDateRangeSelectedListener;
import com.zenverio.goms.session.SessionManager;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class FragmentDABridgeAll extends DAFragmentBase implements View.OnClickListener {

    /**
     * Bundle key for the date type; btnMore writes it when switching to the airdrome fragment, and
     * onCreate and onHiddenChanged read it back, so all three must use this constant.
     */
    public static final String KEY_DATE_TYPE = "key_date_type";

    /**
     * Last parsed server response, replaced on each successful request.
     */
    ModelDABridgeAll modelDABridgeAll;

    private TouchListView mListView;
    private DataAnalysisBridgeAdapter mAdapter;
    private ImageButton btnMore, btnDate;
    private OnTimeLineChart lineChart;
    /**
     * Header that holds the chart, kept so that displayData can remove the previous one before it
     * inflates a new one.
     */
    private View headView;
    private TextView tvTitleTime;
    /**
     * Created anew on each btnDate call; setSwitchButton needs it and the three granularity
     * buttons to be non-null before it does anything.
     */
    private DateRangePicker mPickerView;
    private Button mBtnHour;
    private Button mBtnDay;
    private Button mBtnMonth;

    /**
     * Opens a dialog range picker preset to the current startDate and endDate, both parsed with
     * the pattern for typeDate. On selection, the chosen dates and range type become string dates
     * and a type that replace the fragment's fields, and a request with a loading dialog follows.
     */
    private void btnDate() {
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        long startTime = DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), startDate);
        long endTime = DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), endDate);
        calendarStart.setTimeInMillis(startTime);
        calendarEnd.setTimeInMillis(endTime);
        DatePickerBuilder builder = new DialogDatePickerBuilder(getActivity(), new OnDateRangeSelectedListener() {
            @Override
            public void onDateRangeSelected(Date startDate, Date endDate, int rangeType) {
                // buildDialogDate turns the Date pair and the range type into the string form that
                // getHttpData sends as parameters.
                ModelDialogDate date = mPickerView.buildDialogDate(startDate, endDate, rangeType);
                FragmentDABridgeAll.this.startDate = date.getStartTime();
                FragmentDABridgeAll.this.endDate = date.getEndTime();
                FragmentDABridgeAll.this.typeDate = date.getType();
                getHttpData(1);
            }
        }).setLayoutRes(R.layout.layout_time_range_switch_time_picker, new CustomListener() {
            @Override
            public void customLayout(View view) {
                // The custom layout supplies the three granularity tabs; the references are stored
                // so that setSwitchButton can hand them to the picker.
                mBtnHour = (Button) view.findViewById(R.id.btnLeft);
                mBtnDay = (Button) view.findViewById(R.id.btnMiddle);
                mBtnMonth = (Button) view.findViewById(R.id.btnRight);
                mBtnHour.setText(getContext().getString(R.string.by_hour));
                mBtnDay.setText(getContext().getString(R.string.by_day));
                mBtnMonth.setText(getContext().getString(R.string.by_month));

                // Cancel only dismisses the picker, so the fragment's dates stay as they were.
                view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.dismiss();
                    }
                });
                view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.submitSelection();
                    }
                });
                // setSwitchButton returns early until mPickerView and all three buttons exist,
                // which is why it is called again after show() below.
                setSwitchButton();
            }
        }).setContentTextSize(14);
        // Column flags for setType: the first two are always true and the last two always false,
        // while the third and fourth depend on comparing typeDate with "m" and "h".
        boolean[] check = {true, true, typeDate != "m", typeDate == "h", false, false};

        mPickerView = ((DialogDatePickerBuilder) builder.setType(check)
                .setStartDate(calendarStart)
                .setEndDate(calendarEnd)
                .setDialogMode(true))
                .buildPickerView();
        mPickerView.show();
        setSwitchButton();

    }

    /**
     * Rebuilds the screen from one response: it sets the range title, replaces the chart header
     * and refills the adapter with the rows between a blank first row and a computed total row.
     * With a null model only the no-permission overlay is touched, and the list and chart stay as
     * they were.
     */
    final void displayData(final ModelDABridgeAll model) {
        FrameLayout layoutNodata = (FrameLayout) getView().findViewById(R.id.layout_no_permission);
        // The overlay background is lightened only when that view exists in the layout and is
        // currently shown.
        if (layoutNodata != null && layoutNodata.isShown())
            layoutNodata.setBackgroundColor(getResources().getColor(R.color.fmk_white_99));
        if (model == null)
            return;
        tvTitleTime.setText(startDate + " - " + endDate);

        // Removing the old header keeps headers from piling up on repeated loads; when no header
        // is stored but the list reports headers, all child views are removed instead.
        if (null != headView) mListView.removeHeaderView(headView);
        else if (mListView.getHeaderViewsCount() > 0)
            mListView.removeAllViews();

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_data_analysis_depart_ontime, null, false);
        lineChart = (OnTimeLineChart) headView.findViewById(R.id.line_chart);

        lineChart.setOnTouchListener(new View.OnTouchListener() {//解决冲突

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down on the chart, pull-to-refresh is disabled so that
                // dragging along the chart cannot start a refresh; release or cancel re-enables
                // it. Returning false leaves the event to the chart itself.
                if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
                    mPtrFrameLayout.setEnabled(false);
                } else {
                    mPtrFrameLayout.setEnabled(true);
                }
                return false;
            }
        });
        ChartMarkerView markerView = new ChartMarkerView(getActivity(), R.layout.pop_view_weather_chart, 0);
        lineChart.setMarker(markerView);

        ((TextView) headView.findViewById(R.id.label_chart)).setText(getString(R.string.airline_company_rate));

        ((TextView) headView.findViewById(R.id.label_list)).setText(getString(R.string.all_airdrome_bridge_data));
        List<ModelDAXY> chart = model.getChart();
        // The header, and with it the chart, is attached only when there are chart points;
        // otherwise the chart is cleared and the new header is never added to the list.
        if (chart != null && chart.size() > 0) {
            lineChart.setChartData(getLineData(chart));
            mListView.addHeaderView(headView);
        } else lineChart.clear();

        List<ModelDABridgeAllItem> list = model.getList();
        if (list != null && list.size() > 0) {
            // The blank row at index 0 and the total row at the end go into the model's own list,
            // so the adapter gets the server rows plus two. getTotalData runs after the blank row
            // is inserted, so it sums that row too.
            list.add(0, new ModelDABridgeAllItem());
            list.add(getTotalData(list));
            if (mAdapter != null)
                mAdapter.clear();
            else {
                mAdapter = new DataAnalysisBridgeAdapter(getActivity());
                mListView.setAdapter(mAdapter);
            }
            // The adapter gets the same date pattern that btnDate uses to parse startDate and
            // endDate.
            mAdapter.setAirlineName(MsgUndoHelper.dateFormatPattern(typeDate));
            mAdapter.appendToList(list);
        } else {
            // With no rows the adapter is detached and dropped, so the next non-empty response
            // creates and sets a fresh one.
            mListView.setAdapter(null);
            mAdapter = null;
        }
    }

    /**
     * Sends the current startDate, endDate and typeDate plus the user id on an io thread and
     * handles the result on the main thread, where displayData runs. The disposable replaces the
     * one held in mDisposable_1. Only loadType 1 shows a loading dialog tied to that disposable.
     */
    private void getHttpData(int loadType) {
        Map<String, String> params = new HashMap<>(); //请求参数
        params.put("uid", SessionManager.INSTANCE.getUid());
        params.put("start", startDate);
        params.put("end", endDate);
        // Concatenating with "" turns a null typeDate into the text "null" instead of leaving the
        // value out.
        params.put("date_type", typeDate + "");

        Map<String, String> headerAppend = new HashMap<>();
        // The statistic_pattern header carries the data-analysis date switch from
        // DataAnalysisConfig, turned into a string the same way.
        headerAppend.put("statistic_pattern", DataAnalysisConfig.instance.getDataAnalysisSwitchDate(getContext()) + "");

        mDisposable_1 = HttpRequests.requestWithClass(ApiUrls.airlineOnBridgeRateUrl(), params, headerAppend, ModelDABridgeAll.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(loadType, true) {
                    @Override
                    public void onResponse(Object jsonObject) {
                        // The response arrives as the class passed to requestWithClass, so this
                        // cast matches it.
                        modelDABridgeAll = (ModelDABridgeAll) jsonObject;
                        displayData(modelDABridgeAll);
                    }
                });

        if (loadType == 1)
            showLoadingDialog(mDisposable_1);
    }

    /**
     * Makes one entry per chart point, with x as its index and y as its rate times 100. For
     * example, getY() of 0.873 gives y 87.3 and a point colour chosen from 87. The x-axis
     * formatter maps an axis index back to that point's x label through valueOrNoData.
     */
    private LineData getLineData(List<ModelDAXY> chart) {

        ArrayList<Entry> yVals = new ArrayList<>();
        List<Integer> lineColor = new ArrayList<>();
        int count = chart.size();
        for (int i = 0; i < count; i++) {
            double value = chart.get(i).getY() * 100;
            yVals.add(new Entry(i, (float) value));
            lineColor.add(MsgUndoHelper.colorForScore((int) value));
        }

        LineDataSet set1;
        set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(true);
        set1.setCircleColorHole(getResources().getColor(R.color.white));
        set1.setCircleColors(lineColor);//各点颜色
        set1.setLineWidth(2f);
        set1.setCircleRadius(4f);
        set1.setColor(getResources().getColor(R.color.bg_title));
        set1.setDrawValues(false);

        // The formatter captures this chart list, so each call replaces the axis labels with
        // labels that match the data set built here.
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                return FlightDisplayUtils.valueOrNoData(chart.get((int) value).getX());
            }
        });

        LineData data = new LineData();
        data.addDataSet(set1);

        return data;
    }

    /**
     * Sums the total and on-bridge counts over every item passed in and sets the rate to bridge /
     * total. For example, 40 of 50 gives 0.8. When the total is 0 the rate is 0, not NaN or
     * infinity.
     */
    private ModelDABridgeAllItem getTotalData(List<ModelDABridgeAllItem> list) {
        ModelDABridgeAllItem all = new ModelDABridgeAllItem();
        int total = 0;
        int bridge = 0;
        for (ModelDABridgeAllItem data : list) {
            total += data.getTotal();
            bridge += data.getOn_bridge();
        }
        all.setTotal(total);
        all.setOn_bridge(bridge);
        all.setBridge_rate(total > 0 ? ((double) bridge / (double) total) : 0);
        return all;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means no layout params from the container are applied to
        // the root view.
        View v = inflater.inflate(R.layout.fragment_data_analysis_on_time, null);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        initView(v);
    }

    /**
     * Binds the title, the list and the inherited pull-to-refresh frame, and routes both header
     * buttons to onClick. mPtrFrameLayout must be set here before displayData's chart touch
     * listener uses it.
     */
    private void initView(View v) {
        ((TextView) v.findViewById(R.id.title_name)).setText(getString(R.string.airline_company_bridge));
        tvTitleTime = (TextView) v.findViewById(R.id.update_time);
        mListView = (TouchListView) v.findViewById(R.id.list_view);
        mPtrFrameLayout = v.findViewById(R.id.list_view_ptr_frame);
        btnMore = (ImageButton) v.findViewById(R.id.btn_more);
        btnDate = (ImageButton) v.findViewById(R.id.btn_date);
        btnMore.setVisibility(View.VISIBLE);
        btnDate.setVisibility(View.VISIBLE);

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // TAG is also the key this class passes to RadarMessageCache.isOlderThan30s.
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when mListView can be pulled down, which is checked on the
                // list itself rather than on the frame's content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // loadType 2 refreshes without the loading dialog, because the pull header already
                // shows progress.
                getHttpData(2);
            }
        });

        btnMore.setOnClickListener(this);
        btnDate.setOnClickListener(this);
    }

    /**
     * Hands the month, day and hour buttons to the picker in those three of its six tab slots, and
     * leaves the other slots null.
     */
    private void setSwitchButton() {
        if (mPickerView != null && mBtnMonth != null && mBtnDay != null && mBtnHour != null) {
            mPickerView.setTabViews(null, mBtnMonth, mBtnDay, mBtnHour, null, null);
        }
    }

    /**
     * Shows a two-entry popup anchored at btnMore. Only position 0 acts: it passes the current
     * range and type under the keys that onCreate reads and asks the host activity, which must be
     * an ActivityDBridge, to switch to FragmentDABridgeAirdrome. Any other position only closes
     * the popup.
     */
    protected void btnMore() {
        List<String> list = new ArrayList<>();
        list.add("机场");
        list.add("基地航司");
        MoreMenuPopup.getInstance().show(getActivity(), btnMore, list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MoreMenuPopup.getInstance().dismiss();
                switch (position) {
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putString("startDate", startDate);
                        bundle.putString("endDate", endDate);
                        bundle.putString(KEY_DATE_TYPE, typeDate);
                        ((ActivityDBridge) getActivity()).switchFragment(FragmentDABridgeAirdrome.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnMore) {
            btnMore();
        } else if (v == btnDate) {
            btnDate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            startDate = args.getString("startDate");
            endDate = args.getString("endDate");
            typeDate = args.getString(KEY_DATE_TYPE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            boolean isDateChange = false;
            Bundle args = getArguments();
            if (args != null) {
                String startTemp = args.getString("startDate");
                String endTemp = args.getString("endDate");
                isDateChange = !(startTemp.equalsIgnoreCase(startDate) && endTemp.equalsIgnoreCase(endDate));
                startDate = startTemp;
                endDate = endTemp;
                typeDate = args.getString(KEY_DATE_TYPE);
            }
            if (isDateChange || RadarMessageCache.isOlderThan30s(TAG))
                getHttpData(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RadarMessageCache.isOlderThan30s(TAG)) {
            getHttpData(1);
        }
    }
}
