/*
 * Shows a departure on-time rate screen: a line chart in a list header above a list of rate rows,
 * loaded over HTTP for a date range and a granularity held in startDate, endDate and typeDate.
 * initView seeds those three from the arguments or from defaults. onResume, onHiddenChanged,
 * pull-to-refresh and the date picker all call getHttpData, which runs the request on an IO thread
 * and hands the parsed model to displayData on the main thread. The title, URL, list label and
 * chart axis label come from hook methods that return null here and are meant for subclasses.
 * btnMore switches between two sibling fragments and carries the current range in a Bundle.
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

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.activity.ActivityDDepartOnTimeRate;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.DepartOnTimeRateAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelDADepartOnTimeRate;
import com.zenverio.goms.kmg.model.json.ModelDADepartOnTimeRateItem;
import com.zenverio.goms.kmg.model.json.ModelDAXY;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.goms.kmg.view.ChartMarkerView;
import com.zenverio.goms.kmg.view.picker.DateRangePicker;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.DialogDatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.OnDateRangeSelectedListener;
import com.zenverio.goms.kmg.view.chart.OnTimeLineChart;
import com.zenverio.goms.kmg.view.custom.TouchListView;
import com.zenverio.goms.kmg.dialog.MoreMenuPopup;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *  起飞准点  
 * */
public class FragmentDADepartOnTimeBase extends DAFragmentBase implements View.OnClickListener {

    /**
     * Shows the loaded range as "start - end"; set only after a response arrives.
     */
    private TextView tvTitleTime;
    private ImageButton btnMore, btnDate;
    private TouchListView mListView;
    private View headView;
    /**
     * Replaced on every displayData call, because the whole header view is inflated again.
     */
    private OnTimeLineChart departLineChart;
    /**
     * Kept across loads and refilled; set to null when the last response had no list rows.
     */
    private DepartOnTimeRateAdapter mAdapter;
    /**
     * Held so the cancel and confirm buttons and setSwitchButton can reach the picker after
     * btnDate builds it.
     */
    private DateRangePicker mPickerView;
    /**
     * The three granularity buttons are assigned only when the picker's custom layout is inflated,
     * so they stay null until the first btnDate call.
     */
    private Button mBtnHour;
    private Button mBtnDay;
    private Button mBtnMonth;

    /**
     * Last response model, stored by onResponse before it is displayed.
     */
    ModelDADepartOnTimeRate modelDADepartOnTimeRate;
  
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Reloads with the loading dialog (action 1) only when RadarMessageCache.isOlderThan30s
    	// returns true for TAG.
    	if(RadarMessageCache.isOlderThan30s( TAG )){
    		getHttpData( 1 );
    	}
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the argument dates are compared with the
        // current ones, and a change forces a reload whatever the cache check says.
        if (!hidden) {
            Bundle bundle = getArguments();
            boolean isDateChange = false;
            if (bundle != null) {
                String tempStartDate = bundle.getString("startDate");
                String tempEndDate = bundle.getString("endDate");
                // Both "startDate" and "endDate" must be present in the arguments, because
                // equalsIgnoreCase is called on the argument values.
                if (!(tempStartDate.equalsIgnoreCase(startDate) && tempEndDate.equalsIgnoreCase(endDate))) {
                    isDateChange = true;
                }
                startDate = tempStartDate;
                endDate = tempEndDate;
                // Read without a default here, while initView falls back to "h".
                typeDate = bundle.getString("typeDate");
            }

        	if(isDateChange || RadarMessageCache.isOlderThan30s( TAG )){
        		getHttpData( 1 );
        	}
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are bound in onViewCreated through initView.
        return inflater.inflate(R.layout.fragment_data_analysis_on_time, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void onClick(View view) {
        // Compared by identity with the two buttons that initView registers this fragment on.
        if (view == btnMore) {
            btnMore();
        } else if (view == btnDate) {
            btnDate();
        }
    }

    /**
     * Binds views, sets up pull-to-refresh and seeds the date fields; it loads no data itself, so
     * the first request comes from onResume.
     */
    private void initView(View view) {

        // 标题
        TextView tvTitleName = (TextView) view.findViewById(R.id.title_name);
        tvTitleName.setText(getTitleName());

        // 更新时间
        tvTitleTime = (TextView) view.findViewById(R.id.update_time);

        // 列表数据
        mListView = (TouchListView) view.findViewById(R.id.list_view);
        mPtrFrameLayout = (MyPtrFrameLayout) view.findViewById(R.id.list_view_ptr_frame);

        // 功能按钮
        btnMore = (ImageButton) view.findViewById(R.id.btn_more);
        btnDate = (ImageButton) view.findViewById(R.id.btn_date);
        btnMore.setVisibility(View.VISIBLE);
        btnDate.setVisibility(View.VISIBLE);

        // 阻止 下拉刷新 横向滑动事件干扰
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // The refresh header's last-update time is stored under TAG, so each fragment class keeps
        // its own time.
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Action 2 skips showLoadingDialog in getHttpData, since the pull header is
                // already visible.
                getHttpData(2);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when mListView is scrolled to its top; the list is
                // checked rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        Bundle bundle = getArguments();

        // With no arguments, the range comes from MsgUndoHelper and the granularity is hourly;
        // otherwise the values are the ones btnMore put in the Bundle.
        if (bundle == null) {
            startDate = MsgUndoHelper.getDateFormatFor(getContext());
            endDate = MsgUndoHelper.getTimeFormatText(getContext());
            typeDate = "h";
        } else {
            startDate = bundle.getString("startDate");
            endDate = bundle.getString("endDate");
            typeDate = bundle.getString("typeDate", "h");
        }

        btnMore.setOnClickListener(this);
        btnDate.setOnClickListener(this);
    }

    /**
     * Parses the current range with the pattern for typeDate, so the picker opens on the range now
     * shown.
     */
    private void btnDate() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        long start = DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), startDate);
        long end = DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), endDate);

        startCalendar.setTimeInMillis(start);
        endCalendar.setTimeInMillis(end);

        DatePickerBuilder datePickerBuilder = new DialogDatePickerBuilder(getActivity(),
                new OnDateRangeSelectedListener() {
                    @Override
                    public void onDateRangeSelected(Date start, Date end, int dateType) {
                        // The picker's result replaces all three fields, so the next getLineData
                        // call picks its axis pattern from the new typeDate.
                        ModelDialogDate modelDialogDate = mPickerView.buildDialogDate(start, end, dateType);
                        startDate = modelDialogDate.getStartTime();
                        endDate = modelDialogDate.getEndTime();
                        typeDate = modelDialogDate.getType();

                        // Reloads with the loading dialog.
                        getHttpData(1);
                    }
                }).setLayoutRes(R.layout.layout_time_range_switch_time_picker, new CustomListener() {
                    @Override
                    public void customLayout(View view) {

                        // 时间类型
                        mBtnHour = (Button) view.findViewById(R.id.btnLeft);
                        mBtnDay = (Button) view.findViewById(R.id.btnMiddle);
                        mBtnMonth = (Button) view.findViewById(R.id.btnRight);
                        mBtnHour.setText(getContext().getString(R.string.by_hour));
                        mBtnDay.setText(getContext().getString(R.string.by_day));
                        mBtnMonth.setText(getContext().getString(R.string.by_month));

                        // 按钮事件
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

                        // Called both here and after show: setSwitchButton does nothing until
                        // mPickerView and all three buttons are set, and whichever call comes
                        // second attaches the tabs.
                        setSwitchButton();
                    }
                }).setContentTextSize(14).setType(new boolean[]{
                        true,
                        true,
                        typeDate != "m",
                        typeDate == "h",
                        false,
                        false
                }).setStartDate(startCalendar).setEndDate(endCalendar).setDialogMode(true);

        // The cast holds because datePickerBuilder was created as a DialogDatePickerBuilder above.
        mPickerView = ((DialogDatePickerBuilder) datePickerBuilder).buildPickerView();
        mPickerView.show();

        setSwitchButton();
    }

    /**
     * @description 设置切换按钮
     */
    private void setSwitchButton() {
        // Skips the call until the picker exists and its custom layout has been inflated.
        if (mPickerView != null && mBtnMonth != null && mBtnDay != null && mBtnHour != null) {
            mPickerView.setTabViews(null, mBtnMonth, mBtnDay, mBtnHour, null, null);
        }
    }

    /**
     * Entry 0 opens FragmentDADepartOnTimeAirdrome only when TAG is FragmentDADepartOnTimeAll's
     * class name, and entry 1 does the reverse; choosing the entry for the view already shown
     * leaves goToClass null, so the menu just closes.
     */
    protected void btnMore() {
        List<String> datas = new ArrayList<>();
        datas.add("机场");
        datas.add("基地航司");

        // 向机场、基地航司传参数
        MoreMenuPopup
                .getInstance()
                .show(getActivity(), btnMore, datas, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Class<? extends FragmentDADepartOnTimeBase> goToClass = null;
                        if (position == 0) {
                            if(TAG == FragmentDADepartOnTimeAll.class.getName()){
                                goToClass = FragmentDADepartOnTimeAirdrome.class;
                            } 
                        } else if (position == 1) {
                            if(TAG == FragmentDADepartOnTimeAirdrome.class.getName()){
                                goToClass = FragmentDADepartOnTimeAll.class;
                            }
                        }
                        MoreMenuPopup.getInstance().dismiss();
                        if (goToClass != null) {
                            // Passes the current range and granularity under the same keys that
                            // initView and onHiddenChanged read.
                            Bundle bundle = new Bundle();
                            bundle.putString("startDate", startDate);
                            bundle.putString("endDate", endDate);
                            bundle.putString("typeDate", typeDate);

                             ((ActivityDDepartOnTimeRate) getActivity()).switchFragment(goToClass, bundle);
                        }
                    }
                });
    }

    /**
     * action 1 is a lifecycle or picker load that shows a loading dialog; action 2 is a
     * pull-to-refresh load. Both pass action to FragmentRequestCallback.
     */
    private void getHttpData(int action) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("start", startDate);
        params.put("end", endDate);
        // Concatenating with "" sends the text "null" if typeDate is null.
        params.put("date_type", typeDate + "");

        Map<String, String> extras = new HashMap<>();
        // The statistic pattern travels in extras, separate from the query parameters.
        extras.put("statistic_pattern", DataAnalysisConfig.instance.getDataAnalysisSwitchDate(getContext()) + "");

         // The request runs on an IO thread and the callback runs on the main thread, which
         // displayData needs because it touches views; the disposable is kept so showLoadingDialog
         // can be given it.
         mDisposable_1 = HttpRequests.requestWithClass(getUrl(), params, extras, ModelDADepartOnTimeRate.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith( new FragmentRequestCallback<ModelHttpResponse>( action, true ){
					
					@Override
					public void onResponse(Object t) {
						// The cast matches the class passed to requestWithClass.
						modelDADepartOnTimeRate = (ModelDADepartOnTimeRate)t;
						displayData( modelDADepartOnTimeRate );
						
					} 
                });

        if( action == 1 ){
        	showLoadingDialog( mDisposable_1 );
        }
    }

    /**
     * Final, so subclasses change only the labels and URL through the hooks, not the rendering;
     * getView() must be non-null when this runs.
     */
    final void displayData(ModelDADepartOnTimeRate modelData) {

        FrameLayout noPermissiontLayout = (FrameLayout) getView().findViewById(R.id.layout_no_permission);
        if (noPermissiontLayout != null && noPermissiontLayout.isShown()) {
            // The no-permission overlay gets a white background only while it is shown.
            noPermissiontLayout.setBackgroundColor(getResources().getColor(R.color.fmk_white_99));
        }

        // A null model leaves the previous chart and list in place.
        if (modelData == null) {
            return;
        }

        tvTitleTime.setText(startDate + " - " + endDate);
        
        // 清空图表
        if (headView != null) {
            // The previous header is removed before a new one is inflated, so headers do not pile
            // up across reloads.
            mListView.removeHeaderView(headView);
        } else if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeAllViews();
        }

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_data_analysis_depart_ontime, null, false);
        departLineChart = (OnTimeLineChart) headView.findViewById(R.id.line_chart);
        ((TextView) headView.findViewById(R.id.label_chart)).setText(getString(R.string.depart_ontime_rate));
        ((TextView) headView.findViewById(R.id.label_list)).setText(getListLabel());

        // Turns pull-to-refresh off while a finger is on the chart and back on at up or cancel;
        // returning false lets the chart still handle the touch.
        departLineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mPtrFrameLayout.setEnabled(true);
                        break;
                    default:
                        mPtrFrameLayout.setEnabled(false);
                        break;
                }
                return false;
            }
        });

        // 图表列表数据
        List<ModelDAXY> chart = modelData.getChart();
        // The header is added only when there are chart points; otherwise it is built but never
        // attached, and the next call's removeHeaderView runs on that unattached view.
        if (chart != null && chart.size() > 0) {
            departLineChart.setChartData(getLineData(chart));
            departLineChart.setMarker(new ChartMarkerView(getActivity(), R.layout.pop_view_weather_chart, 0));

            mListView.addHeaderView(headView);
        } else {
            departLineChart.clear();
        }

        // When there are rows, a blank item is inserted at index 0 of the model's own list before
        // it is appended, so real rows start at adapter position 1.
        List<ModelDADepartOnTimeRateItem> list = modelData.getList();
        if (list == null || list.size() <= 0) {
            mListView.setAdapter(null);
            mAdapter = null;
        } else {

            // 新增一个0号item
            list.add(0, new ModelDADepartOnTimeRateItem());

            // An existing adapter is cleared and refilled instead of being set again on the list.
            if (mAdapter != null && mAdapter instanceof DepartOnTimeRateAdapter) {
                mAdapter.clear();
            } else {
                mAdapter = new DepartOnTimeRateAdapter(getActivity());
                mListView.setAdapter(mAdapter);
            }
            mAdapter.appendToList(list);
        }
    }

    /**
     * Returns null here; subclasses supply the list caption shown in the header.
     */
    protected String getListLabel() {
        return null;
    }

    /**
     * Receives the date pattern chosen in getLineData and the raw x text, and returns the axis
     * label; null here.
     */
    protected String getChartLabel(final String pattern, final String defaultValue) {
        return null;
    }

    /**
     * Null here; used once in initView for the title.
     */
    protected String getTitleName() {
        return null;
    }

    /**
     * Null here; getHttpData requests whatever URL a subclass returns.
     */
    protected String getUrl() {
        return null;
    }

    /**
     * Each y is a fraction scaled to a percentage, and its circle colour comes from the truncated
     * value: for example, 0.873 gives the entry (i, 87.3) and colorForScore(87). x is the index i,
     * so the axis formatter can look the point up again.
     */
    private LineData getLineData(final List<ModelDAXY> list) {

        List<Entry> yVals = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0, len = list.size(); i < len; i++) {
            ModelDAXY model = list.get(i);
            double y = model.getY() * 100.0;
            Entry entry = new Entry(i, (float) y);

            int color = MsgUndoHelper.colorForScore((int) y);
            colors.add(color);

            yVals.add(entry);
        }

        LineDataSet dataSet = new LineDataSet(yVals, "");
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleColorHole(getResources().getColor(R.color.white));
        dataSet.setCircleColors(colors);
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(4f);
        dataSet.setColor(getResources().getColor(R.color.bg_title));
        // Point values are not drawn; where the formatter is used, it adds "%" after
        // FlightDisplayUtils.formatOneDecimal's text.
        dataSet.setDrawValues(false);
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return FlightDisplayUtils.formatOneDecimal(value) + "%";
            }
        });

        String pattern;
        // "h" gives "yyyy-MM-dd HH" and "d" gives "yyyy-MM-dd", compared case-insensitively; any
        // other value, including "m", gives "yyyy-MM".
        if ("h".equalsIgnoreCase(typeDate)) {
            pattern = "yyyy-MM-dd HH";
        } else if ("d".equalsIgnoreCase(typeDate)) {
            pattern = "yyyy-MM-dd";
        } else {
            pattern = "yyyy-MM";
        }

        departLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is the entry index set above, so it looks up the raw x text of
                // the same list element.
                return getChartLabel(pattern, list.get((int) value).getX());
            }
        });

        LineData lineData = new LineData();
        lineData.addDataSet(dataSet);

        return lineData;
    }
}
