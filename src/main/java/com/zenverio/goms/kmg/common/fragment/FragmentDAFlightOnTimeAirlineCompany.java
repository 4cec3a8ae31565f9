/*
 * Shows per-airline punctuality as a rate line chart in a list header, followed by a ranking list.
 * initView sets up the list, the detached header with its chart, pull-to-refresh and the buttons.
 * getHttpData requests the "airlines" category from the punctuality endpoint for the selected
 * direction and dates, stores the parsed response and hands it to displayData. displayData builds
 * the chart data with getLineData, attaches the header on the first display and refills the
 * adapter. The adapter is created lazily and discarded again when a response has no ranking
 * entries.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.AirlineOnTimeAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeAirlineCompany;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeAirlineCompanyItem;
import com.zenverio.goms.kmg.model.json.ModelFlightOnTimeAirlineCompanyChart;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.goms.kmg.view.ChartMarkerView;
import com.zenverio.goms.kmg.view.chart.OnTimeLineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import io.reactivex.disposables.Disposable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentDAFlightOnTimeAirlineCompany extends FragmentDAOnTimeBase implements View.OnClickListener {

    private ListView mListView;
    private View headView;

    private AirlineOnTimeAdapter mAdapter;
    private OnTimeLineChart lineChart;

    /**
     * Latest parsed response, assigned in the request callback right before displayData renders
     * it.
     */
    ModelDAFlightOnTimeAirlineCompany modelDAFlightOnTimeAirlineCompany;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_analysis_on_time, null);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.title_name)).setText(getString(R.string.flight_ontime));
        mListView = (ListView) view.findViewById(R.id.list_view);

        // The header is inflated detached from the list; displayData attaches it when the first
        // response arrives.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_data_analysis_flight_ontime_airline_company, null, false);

        lineChart = (OnTimeLineChart) headView.findViewById(R.id.line_chart);
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Action 1 is ACTION_UP and 3 is ACTION_CANCEL. During any other action
                // pull-to-refresh is disabled, so a drag on the chart is not taken as a pull, and
                // it comes back when the finger lifts. Returning false lets the chart still handle
                // the touch.
                if (event.getAction() == 1 || event.getAction() == 3) {
                    mPtrFrameLayout.setEnabled(true);
                } else {
                    mPtrFrameLayout.setEnabled(false);
                }
                return false;
            }
        });

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when checkContentCanBePulledDown allows it for the list
                // view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Flag 2 marks a pull refresh, which does not open the loading dialog.
                getHttpData(2, false);
            }
        });

        view.findViewById(R.id.btn_date).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_date).setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnFlightIn.setOnClickListener(this);
        btnFlightOut.setOnClickListener(this);
    }

    /**
     * A null model returns at once and keeps the current display.
     */
    final void displayData(ModelDAFlightOnTimeAirlineCompany model) {
        if (model == null) {
            return;
        }
        tvTitleTime.setText(startDate + " - " + endDate);

        List<ModelFlightOnTimeAirlineCompanyChart> lineData = model.getStatistic_data_list();
        lineChart.setChartData(getLineData(lineData));
        lineChart.setMarkerView(new ChartMarkerView(getActivity(), R.layout.pop_view_weather_chart, 0));

        // This guard keeps the header from being added again on later refreshes.
        if (mListView.getHeaderViewsCount() == 0) {
            mListView.addHeaderView(headView);
        }

        List<ModelDAFlightOnTimeAirlineCompanyItem> listItem = model.getRanking_list();

        if (listItem != null && listItem.size() > 0) {
            // Inserts an empty item at index 0, ahead of the ranking entries, changing the
            // response's own list. For example, three ranked airlines become four adapter rows.
            listItem.add(0, new ModelDAFlightOnTimeAirlineCompanyItem());

            // The adapter is created on first use and afterwards cleared and refilled, so the list
            // keeps the same adapter across refreshes.
            if (mAdapter == null) {
                mAdapter = new AirlineOnTimeAdapter(getActivity());
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.clear();
            }
            mAdapter.appendToList(listItem);

        } else {
            // With a null or empty ranking, the adapter is detached and discarded, and the next
            // non-empty response creates a new one.
            mListView.setAdapter(null);
            mAdapter = null;
        }
    }

    /**
     * Builds one line data set from the chart rows. Each entry's x is the row index and its y is
     * the rate times 100. For example, 0.915 becomes 91.5, and its circle colour comes from
     * colorForScore of the truncated value, 91.
     */
    private LineData getLineData(final List<ModelFlightOnTimeAirlineCompanyChart> data) {

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        List<Integer> colors = new ArrayList<Integer>();

        int count = data.size();

        for (int i = 0; i < count; i++) {
            ModelFlightOnTimeAirlineCompanyChart modelAirlineCompanyChart = data.get(i);

            double val = modelAirlineCompanyChart.getY() * 100;

            xVals.add(i, modelAirlineCompanyChart.getX());
            yVals.add(new Entry(i, (float) val));
            colors.add(MsgUndoHelper.colorForScore((int) val));
        }

        // Axis values are mapped back to the row at that index for labels. This works because the
        // entries use the indices 0 to count-1 as x.
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return data.get((int) value).getX();
            }
        });

        LineDataSet lDataSet = new LineDataSet(yVals, "");
        lDataSet.setCircleColors(colors);
        lDataSet.setLineWidth(1.5f);     //设置线宽
        lDataSet.setCircleRadius(4f);//设置焦点圆心的大小
        lDataSet.setColor(getResources().getColor(R.color.bg_title));//折线的颜色

        lDataSet.setDrawValues(false);

        // All points are plotted against the left y-axis.
        lDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineData lineData = new LineData();
        lineData.addDataSet(lDataSet);

        return lineData;
    }

    @Override
    protected void getHttpData(final int flag, boolean isPullUp) {
        super.getHttpData(flag, isPullUp);

        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("date_type", typeDate + "");

        String inOrOut;
        // Only btnFlightIn being selected sends "in"; every other state sends "out".
        if (btnFlightIn.isSelected()) {
            inOrOut = "in";
        } else {
            inOrOut = "out";
        }

        params.put("in_or_out", inOrOut);
        // The endpoint and parameters are the same as on the airport screen, except for category
        // "airlines".
        params.put("category", "airlines");

        Map<String, String> tokenParam = new HashMap<>();
        tokenParam.put("statistic_pattern", DataAnalysisConfig.StatisticPatternHelper.getDataAnalysisSwitchDate(getContext()) + "");

        // The request runs on the io scheduler and delivers on the main thread, so displayData
        // updates views directly. The response is cast to the class given to requestWithClass.
        Disposable disposable = HttpRequests.requestWithClass(ApiUrls.punctualityRateStatisticUrl(), params, tokenParam, ModelDAFlightOnTimeAirlineCompany.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentBase.FragmentRequestCallback<ModelHttpResponse>(flag, true) {
                    @Override
                    public void onResponse(Object response) {
                        modelDAFlightOnTimeAirlineCompany = (ModelDAFlightOnTimeAirlineCompany) response;
                        displayData(modelDAFlightOnTimeAirlineCompany);
                    }
                });

        // Holds the newest request's Disposable in the inherited field, replacing the previous
        // reference.
        mDisposable_1 = disposable;

        // Only flag 1 loads, such as a direction switch, open a loading dialog tied to this
        // request.
        if (flag == 1) {
            showLoadingDialog(disposable);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the direction button that is already selected is ignored.
        switch (v.getId()) {
            case R.id.btn_more:
                dialogMore();
                break;
            case R.id.btn_flight_in:
            case R.id.btn_flight_out:
                if (!v.isSelected()) {
                    btnFlightInOrOutClick();
                }
                break;
            case R.id.btn_date:
                dialogDate();
                break;
        }
    }

    /**
     * Toggles the two buttons so one is selected and closes any running pull refresh. It then
     * reloads with flag 1, which shows the loading dialog.
     */
    private void btnFlightInOrOutClick() {
        if (btnFlightIn.isSelected()) {
            btnFlightIn.setSelected(false);
            btnFlightOut.setSelected(true);
        } else {
            btnFlightIn.setSelected(true);
            btnFlightOut.setSelected(false);
        }
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        getHttpData(1, true);
    }
}
