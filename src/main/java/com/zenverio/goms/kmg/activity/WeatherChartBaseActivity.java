/*
 * Base screen for the hourly weather line charts: onCreate styles one shared line chart and its
 * axes, reads the airport code from the intent and starts postData. When the hourly list arrives
 * it goes through ChartDataProcessor and then through the subclass's getLineData. The left axis is
 * then fitted around the first data set's range and the last point's time is shown. Subclasses
 * supply the heading and the plotted value and set the marker after super.onCreate returns. That
 * order works because the response is delivered through the main-thread scheduler, after onCreate
 * has finished.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.bean.WeatherInfo;
import com.zenverio.goms.kmg.view.ChartMarkerView;
import com.zenverio.goms.kmg.view.chart.ChartDataProcessor;
import com.zenverio.goms.kmg.view.chart.GOMSLineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 天气预报 图表
 */

public abstract class WeatherChartBaseActivity extends ActivityBase {
    String code3 = "";
    TextView weather_chart_title, title_name, weather_chart_update_time;
    Date date = new Date();
    GOMSLineChart weather_chart_line;
    ChartMarkerView mMyMarkerView;
    String title;
    /**
     * Hourly points the subclasses plot; chart x positions are indexes into this list, and the
     * x-axis formatters read their labels from it.
     */
    List<WeatherInfo> yValues = new ArrayList<>();
    LineData lineData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_chart_base);
        weather_chart_title = findViewById(R.id.weather_chart_title);
        title_name = findViewById(R.id.title_name);
        weather_chart_update_time = findViewById(R.id.weather_chart_update_time);
        weather_chart_line = findViewById(R.id.weather_chart_line);


        // The heading shows the date when the screen is created, not the date of the data.
        title = DateUtil.formatTime("yyyy-MM-dd", date.getTime());
        weather_chart_title.setText(title);
        title_name.setText(getWindowTitleName());
        weather_chart_line.setTouchEnabled(true);
        weather_chart_line.setDragEnabled(true);
        weather_chart_line.setScaleEnabled(true);

        weather_chart_line.setDrawBorders(false);    //是否在折线图上添加边框

        Description description = new Description();
        description.setText("");                     //显示在比例图上
        weather_chart_line.setDescription(description);

        weather_chart_line.setDrawGridBackground(false); //是否显示表格颜色
        weather_chart_line.getAxisRight().setEnabled(false);
        weather_chart_line.setDrawMarkers(true);

        //设置图例
        Legend mLegend = weather_chart_line.getLegend();
        //设置图例是否显示
        mLegend.setEnabled(false);


        //是否在折线图上添加边框
        weather_chart_line.setDrawBorders(false);

        //获取x轴的标示
        XAxis xAxis = weather_chart_line.getXAxis();
        //设置x轴显示位置  默认在上方
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(getResources().getColor(R.color.weather_chart_axis_text));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11);
        xAxis.setTextColor(getResources().getColor(R.color.weather_chart_axis_text));
        xAxis.setDrawGridLines(false);   //是否显示表格颜色

        YAxis axisLeft = weather_chart_line.getAxisLeft();
        // The left axis is not forced to start at zero; postData sets its bounds from the data
        // instead.
        axisLeft.setStartAtZero(false);

        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextSize(11);
        axisLeft.setTextColor(getResources().getColor(R.color.weather_chart_axis_text));
        axisLeft.setGridColor(getResources().getColor(R.color.weather_chart_axis_line));  //设定线条灰色线条显示
        axisLeft.setGridLineWidth(0.5f);


        try {
            // Sent as the "airport" parameter; the subclasses' getIntent methods store it under
            // this same key.
            code3 = getIntent().getStringExtra("threeCode");
        } catch (Exception e) {
        }


        postData();

    }


    private void postData() {


        Map<String, String> params = new HashMap<String, String>();

        params.put("airport", code3);

        mDisposable_1 = HttpRequests.requestWithType(
                ApiUrls.weatherHourDataUrl(),
                params,
                null,
                new TypeToken<List<WeatherInfo>>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(1, true) {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        List<WeatherInfo> weatherInfos = (List<WeatherInfo>) response;
                        yValues = weatherInfos;
                        // With no data the method returns before getLineData, so subclasses can
                        // read yValues.get(0) without a size check, and the chart stays empty.
                        if (yValues == null || yValues.size() == 0) {
                            return;
                        }
                        // From here on yValues is the processed list, which getLineData, the axis
                        // labels and the update time all read.
                        yValues = ChartDataProcessor.process(yValues);
                        //设置数据
                        LineData mLineData = getLineData();
                        weather_chart_line.setData(mLineData);


                        weather_chart_line.animateX(800);

                        // Bounds follow the data with one unit of margin each way; see getMaxValue
                        // and getMinValue.
                        weather_chart_line.getAxisLeft().setAxisMinValue(getMinValue(mLineData));
                        weather_chart_line.getAxisLeft().setAxisMaxValue(getMaxValue(mLineData));

                        String updateText = getString(R.string.weather_update_time,
                                DateUtil.formatTime("yyyy-MM-dd HH:mm", yValues.get(yValues.size() - 1).getTime() * 1000l));
                        weather_chart_update_time.setText(updateText);


                    }


                });
        showLoadingDialog(mDisposable_1);


    }

    /**
     * Returns the first data set's largest y plus one, so a top reading of 1013 gives an axis
     * maximum of 1014; with no data or no data set it returns 10100.
     */
    final float getMaxValue(LineData mLineData) {
        float a = 10100;

        //get kpa
        if (mLineData != null) {
            List<ILineDataSet> iLineDataSets = mLineData.getDataSets();
            if (iLineDataSets != null && iLineDataSets.size() > 0) {
                ILineDataSet dataSets = iLineDataSets.get(0);
                if (dataSets != null) {
                        a = dataSets.getYMax()+1;
                }
            }
        }
        return a;
    }


    /**
     * Returns the first data set's smallest y minus one, clamped at zero: a low of 5 gives 4,
     * while a low of 0.4 gives -0.6 and then 0. With no data it returns 0.
     */
    final float getMinValue(LineData mLineData) {
        float a = 0;
        //get kpa
        if (mLineData != null) {
            List<ILineDataSet> iLineDataSets = mLineData.getDataSets();
            if (iLineDataSets != null && iLineDataSets.size() > 0) {
                ILineDataSet dataSets = iLineDataSets.get(0);
                if (dataSets != null) {

                    a = dataSets.getYMin() - 1;
                    if (a < 0) {
                        a = 0;
                    }

                }
            }
        }
        return a;
    }


    /**
     * Called only once yValues is known to be non-empty and processed; the returned data goes
     * straight to the chart.
     */
    abstract LineData getLineData();

    /**
     * Supplies the heading text during onCreate, before any data is loaded.
     */
    abstract String getWindowTitleName();
}
