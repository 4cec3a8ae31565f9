/*
 * Wind chart screen: it builds a launch intent carrying the airport code and attaches a marker
 * view once the base has set up the chart. When data arrives it plots each hourly wind value
 * against its list index and switches the chart to the WIND dot type. Each Entry also carries a
 * map holding the opposite bearing of the wind angle, the wind value and the direction text.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.ChartMarkerView;
import com.zenverio.goms.kmg.view.chart.GOMSLineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  风 图表
 */

public class WeatherWindChartActivity extends WeatherChartBaseActivity {

    public static Intent getIntent(Context context, String code3) {
        Intent intent = new Intent(context, WeatherWindChartActivity.class);
        // The key must match the one the base reads in onCreate, or the base gets no airport code.
        intent.putExtra("threeCode", code3);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyMarkerView = new ChartMarkerView(this, R.layout.pop_view_weather_chart,1);
        // Setting this after super.onCreate works because the data callback, the first reader of
        // mMyMarkerView, runs later on the main thread.
        weather_chart_line.setMarkerView(mMyMarkerView);
    }

    @Override
    String getWindowTitleName() {
        return getString(R.string.wind_chart);
    }

    @Override
    LineData getLineData() {
        // The unit comes from the first point only; the base has already checked that one exists.
        mMyMarkerView.setUnit(yValues.get(0).getWind_unit());
        weather_chart_line.setDotType(GOMSLineChart.DotType.WIND);

        lineData = new LineData();
        ArrayList<Entry> yLineValues = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            // A new map per point is attached to its Entry as the entry's data object, under the
            // keys "orientation", "y" and "desc".
            Map<String, Object> windData = new HashMap();
            windData.put("orientation", FlightDisplayUtils.oppositeBearing(yValues.get(i).getWind_angle()));
            windData.put("y", yValues.get(i).getWind());
            windData.put("desc", yValues.get(i).getWind_direction());
            yLineValues.add(new Entry(i, yValues.get(i).getWind(), windData));
        }

        // 设置 x 轴自定义格式化类
        weather_chart_line.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {

                // Points sit at their list index, so x = 4 is labelled with yValues.get(4)'s time.
                return yValues.get((int) v).getTimeLabel(WeatherWindChartActivity.this);

            }
        });
        final LineDataSet dataSet = new LineDataSet(yLineValues, "");

        dataSet.setLineWidth(1f);
        // Circles here use radius 8, twice the 4 used by the pressure and visibility charts.
        dataSet.setCircleRadius(8f);
        dataSet.setColor(getResources().getColor(R.color.weather_chart_line));
        dataSet.setCircleColor(getResources().getColor(R.color.weather_chart_line)); //图像色
        dataSet.setCircleColorHole(Color.WHITE);
        dataSet.setDrawValues(false);
        LineData mLineData = new LineData();
        // Only this one data set is returned, and the base fits the left axis to it.
        mLineData.addDataSet(dataSet);

        return mLineData;
    }
}
