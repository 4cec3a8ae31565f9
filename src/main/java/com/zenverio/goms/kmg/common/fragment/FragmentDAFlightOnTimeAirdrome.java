/*
 * Shows airport-wide flight punctuality for a date range. initView wires the views,
 * pull-to-refresh, chart touch handling and the buttons. getHttpData requests statistics for the
 * chosen arrival or departure direction, stores the parsed response in modelDAFlightOnTimeAirport
 * and hands it to displayData. displayData fills the combined chart, the pie chart with
 * highlighted slices, the overall rate text and one inflated row per pie entry. The direction
 * buttons' selection and the inherited startDate, endDate and typeDate decide what each request
 * asks for, so the screen reflects a change to them only after a new getHttpData call.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelDAFlightOnTimeAirport;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.goms.kmg.view.chart.FlightOnTimeCombinedChart;
import com.zenverio.goms.kmg.view.chart.GOMSAnalysisPieChart;

import io.reactivex.disposables.Disposable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentDAFlightOnTimeAirdrome extends FragmentDAOnTimeBase implements View.OnClickListener {

    private View rootView;
    private ScrollView scrollView;

    private FlightOnTimeCombinedChart mCombinedChart;
    private GOMSAnalysisPieChart mPieChart;

    private LinearLayout layoutOnTimeRate;

    /**
     * Latest parsed response, assigned in the request callback just before displayData draws it.
     */
    ModelDAFlightOnTimeAirport modelDAFlightOnTimeAirport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_data_analysis_flight_on_time_airdome, null);
    }

    @Override
    protected void initView(View view) {
        rootView = view;
        TextView titleName = ((TextView) rootView.findViewById(R.id.title_name));
        titleName.setText(getString(R.string.flight_ontime));

        TextView titleLabel = ((TextView) rootView.findViewById(R.id.title_label));
        titleLabel.setText(getString(R.string.flight_ontime_airdrome));

        titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);

        mCombinedChart = (FlightOnTimeCombinedChart) rootView.findViewById(R.id.on_time_combined_chart);
        mPieChart = (GOMSAnalysisPieChart) rootView.findViewById(R.id.pie_chart);

        layoutOnTimeRate = (LinearLayout) rootView.findViewById(R.id.layout_on_time_rate_data);

        rootView.findViewById(R.id.image_btn_ontime_detail).setVisibility(View.GONE);
        // Horizontal swipes, such as dragging along the chart, do not start a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when checkContentCanBePulledDown allows it for the scroll
                // view, not for the frame's content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Flag 2 marks a pull refresh, so getHttpData skips the loading dialog that flag 1
                // opens.
                getHttpData(2, false);
            }
        });

        mCombinedChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Logger.logInfo(TAG, "ontouch " + event.getAction());
                // Action 1 is ACTION_UP and 3 is ACTION_CANCEL, so lifting the finger restores
                // pull-to-refresh and lets the parent intercept again. Any other action while
                // refresh is still enabled turns it off and stops the parent from intercepting, so
                // drags stay with the chart. Later moves skip this branch because refresh is
                // already off.
                if (event.getAction() == 1 || event.getAction() == 3) {
                    mPtrFrameLayout.setEnabled(true);
                    if (mCombinedChart.getParent() != null) {
                        mCombinedChart.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else if (mPtrFrameLayout.isEnabled()) {
                    mPtrFrameLayout.setEnabled(false);

                    if (mCombinedChart.getParent() != null) {
                        mCombinedChart.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Returning false leaves the event to the chart's own touch handling.
                return false;
            }
        });


        ((ImageView) rootView.findViewById(R.id.legend_1)).setColorFilter(getResources().getColor(R.color.bg_48cdc5), PorterDuff.Mode.SRC_IN);
        ((ImageView) rootView.findViewById(R.id.legend_2)).setColorFilter(getResources().getColor(R.color.bg_a3e6e2), PorterDuff.Mode.SRC_IN);
        ((ImageView) rootView.findViewById(R.id.legend_3)).setColorFilter(getResources().getColor(R.color.bg_47cc9f), PorterDuff.Mode.SRC_IN);
        ((ImageView) rootView.findViewById(R.id.legend_4)).setColorFilter(getResources().getColor(R.color.bg_f0d07d), PorterDuff.Mode.SRC_IN);
        ((ImageView) rootView.findViewById(R.id.legend_5)).setColorFilter(getResources().getColor(R.color.bg_fa6c61), PorterDuff.Mode.SRC_IN);
        ((ImageView) rootView.findViewById(R.id.legend_6)).setColorFilter(getResources().getColor(R.color.bg_fed67b), PorterDuff.Mode.SRC_IN);
        ((ImageView) rootView.findViewById(R.id.legend_7)).setColorFilter(getResources().getColor(R.color.bg_f89679), PorterDuff.Mode.SRC_IN);
        ((ImageView) rootView.findViewById(R.id.legend_8)).setColorFilter(getResources().getColor(R.color.bg_fc744c), PorterDuff.Mode.SRC_IN);
        ((ImageView) rootView.findViewById(R.id.legend_9)).setColorFilter(getResources().getColor(R.color.bg_ed2f41), PorterDuff.Mode.SRC_IN);

        rootView.findViewById(R.id.btn_date).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.btn_date).setOnClickListener(this);

        // All three buttons route to onClick, which tells them apart by view id.
        btnMore.setOnClickListener(this);
        btnFlightIn.setOnClickListener(this);
        btnFlightOut.setOnClickListener(this);
    }

    /**
     * Redraws every part of the screen from one response. A null model returns at once and leaves
     * the previous display as it was.
     */
    final void displayData(ModelDAFlightOnTimeAirport modelAirport) {
        if (modelAirport == null) {
            return;
        }

        tvTitleTime.setText(startDate + " - " + endDate);

        // Drops any x-axis limit lines from an earlier draw before the new data is bound.
        mCombinedChart.getXAxis().removeAllLimitLines();

        // The date pattern is derived from typeDate, so the chart is bound with the currently
        // selected date type.
        mCombinedChart.bindAirport(getContext(), modelAirport, MsgUndoHelper.dateFormatPattern(typeDate));

        List<ModelDAXYColorStr> data = modelAirport.getPie_chart_data();

        mPieChart.setPieData(getActivity(), data, 0);

        if (data != null) {
            int size = data.size();
            // Highlights each slice whose label matches either literal. Every entry, including
            // the last, is checked.
            for (int i = 0; i < size; i++) {
                ModelDAXYColorStr modelDAXYColorStr = data.get(i);
                // The comparison ignores case and matches the whole label against the two
                // literals.
                if ("正常进港".equalsIgnoreCase(modelDAXYColorStr.getX()) ||
                        "正常出港".equalsIgnoreCase(modelDAXYColorStr.getX())) {
                    mPieChart.highlightValue(i, 0);
                }
            }
        }

        // The rate arrives as a fraction. For example, 0.8734 × 100 = 87.34 is passed to
        // formatTwoDecimal and shown with a percent sign. A rate of zero or below shows "--"
        // instead.
        if (modelAirport.getPunctuality_rate() > 0) {
            ((TextView) rootView.findViewById(R.id.on_time_rate)).setText(FlightDisplayUtils.formatTwoDecimal(modelAirport.getPunctuality_rate() * 100) + "%");
        } else {
            ((TextView) rootView.findViewById(R.id.on_time_rate)).setText("--");
        }

        // Rows from the previous response are removed, so repeated refreshes do not stack
        // duplicates.
        if (layoutOnTimeRate.getChildCount() > 0) {
            layoutOnTimeRate.removeAllViews();
        }

        if (data != null) {
            // Adds one row per pie entry, in list order. Each row has a colour swatch from the
            // entry's colour string, the label passed through valueOrNoData, and the count. The
            // count is cast to int, so 12.7 shows as "12".
            for (ModelDAXYColorStr item: data) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.child_layout_data_analysis_on_time_rate, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.status_image);
                FlightDisplayUtils.setImageViewBackgroundColor(imageView, FlightDisplayUtils.parseColorOrDefault(item.getColor()));

                ((TextView) view.findViewById(R.id.type)).setText(FlightDisplayUtils.valueOrNoData(item.getX()));
                ((TextView) view.findViewById(R.id.num)).setText((int) item.getY() + "");

                layoutOnTimeRate.addView(view);
            }
        }
        // Requests a redraw of the enclosing rate layout after its rows change.
        rootView.findViewById(R.id.layout_on_time_rate).invalidate();
    }

    @Override
    protected void getHttpData(final int flag, boolean isPullUp) {
        super.getHttpData(flag, isPullUp);

        // Parameters for the shared punctuality endpoint. Category "airport" selects the
        // airport-wide breakdown.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("date_type", typeDate + "");

        String inOrOut;
        // Only btnFlightIn being selected sends "in"; every other state, including neither button
        // selected, sends "out".
        if (btnFlightIn.isSelected()) {
            inOrOut = "in";
        } else {
            inOrOut = "out";
        }

        params.put("in_or_out", inOrOut);

        params.put("category", "airport");

        Map<String, String> tokenParam = new HashMap<>();
        // statistic_pattern travels in the separate token map and is read from DataAnalysisConfig
        // for the current context.
        tokenParam.put("statistic_pattern", DataAnalysisConfig.StatisticPatternHelper.getDataAnalysisSwitchDate(getContext()) + "");

        // The request runs on the io scheduler and delivers on the Android main thread, so
        // displayData can update views directly.
        Disposable disposable = HttpRequests.requestWithClass(ApiUrls.punctualityRateStatisticUrl(), params, tokenParam, ModelDAFlightOnTimeAirport.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentBase.FragmentRequestCallback<ModelHttpResponse>(flag, true) {
                    @Override
                    public void onResponse(Object response) {
                        // The callback receives an Object. The cast matches the class that was
                        // passed to requestWithClass.
                        modelDAFlightOnTimeAirport = (ModelDAFlightOnTimeAirport) response;
                        displayData(modelDAFlightOnTimeAirport);
                    }
                });
        // Keeps the newest request's Disposable in the inherited field, replacing the reference to
        // any earlier one.
        mDisposable_1 = disposable;
        // Only flag 1 loads, such as a direction switch, open a loading dialog tied to this
        // request.
        if (flag == 1) {
            showLoadingDialog(disposable);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the direction button that is already selected does nothing. Tapping the other
        // one flips the direction and reloads.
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
     * Flips the pair so one button is selected; if neither was selected, In becomes selected. A
     * pull refresh still running is closed before reloading with flag 1, which shows the loading
     * dialog.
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
