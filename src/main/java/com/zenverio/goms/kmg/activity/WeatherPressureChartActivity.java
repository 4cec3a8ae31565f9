/*
 * Pressure chart screen: it builds a launch intent carrying the airport code and attaches a marker
 * view once the base has set up the chart. When data arrives it plots each hourly hPa reading
 * against its list index, with time labels on the x axis.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.view.ChartMarkerView;
import com.zenverio.goms.kmg.view.chart.GOMSLineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

/**
 *  气压 图表
 */

public class WeatherPressureChartActivity extends WeatherChartBaseActivity {

    public static Intent getIntent(Context context, String code3) {
        Intent intent = new Intent(context, WeatherPressureChartActivity.class);
        // The key must match the one the base reads in onCreate, or the base gets no airport code.
        intent.putExtra("threeCode", code3);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 点击浮层
        mMyMarkerView = new ChartMarkerView(this, R.layout.pop_view_weather_chart, "", 3);
        // Setting this after super.onCreate works because the data callback, the first reader of
        // mMyMarkerView, runs later on the main thread.
        weather_chart_line.setMarkerView(mMyMarkerView);
    }

    @Override
    String getWindowTitleName() {
        return getString(R.string.pressure_chart);
    }


    @Override
    LineData getLineData() {
        // The unit comes from the first point only; the base has already checked that one exists.
        mMyMarkerView.setUnit(yValues.get(0).getHpa_unit());
        weather_chart_line.setDotType(GOMSLineChart.DotType.CUSTOM);
        lineData = new LineData();
        ArrayList<Entry> yLineValues = new ArrayList<>();

        for (int i = 0; i < yValues.size(); i++) {
            // The x value is the list index, which the formatter below turns back into a time
            // label, so the point at x = 5 is labelled with yValues.get(5)'s time.
            yLineValues.add(new Entry(i, yValues.get(i).getHpa()));

        }

        final LineDataSet dataSet = new LineDataSet(yLineValues, "");
        // 设置 x 轴自定义格式化类
        weather_chart_line.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return yValues.get((int) v).getTimeLabel(WeatherPressureChartActivity.this);
            }
        });

        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(4f);
        dataSet.setColor(getResources().getColor(R.color.weather_chart_line));
        dataSet.setCircleColor(getResources().getColor(R.color.weather_chart_line)); //图像色
        // Points are drawn as line-coloured circles with white holes, and value labels are off so
        // only the line and dots show.
        dataSet.setCircleColorHole(Color.WHITE);

        dataSet.setDrawValues(false);

        LineData mLineData = new LineData();
        // A fresh LineData holding this single data set is returned; the base fits the left axis
        // to this first data set.
        mLineData.addDataSet(dataSet);

        return mLineData;
    }
}
