/*
 * Builds the airport's hourly temperature line chart on top of WeatherChartBaseActivity. onCreate
 * attaches a marker that shows values in ℃, getWindowTitleName gives the title, and getLineData
 * turns yValues, the list the base class holds, into one chart point per item. Each point's x is
 * its index into yValues, and the x axis formatter maps that index back to the same item's time
 * label, so labels and points stay in step only while yValues is the list the points were built
 * from.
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
 *  机场气温 图表: the hourly temperature of the airport, from the same hourly weather data as the
 *  pressure, wind and visibility charts.
 */

public class ActivityWAirdromeTemperature extends WeatherChartBaseActivity {

    /**
     * The "threeCode" key must match what the base class reads; "airdrome" is the airport name.
     */
    public static Intent getIntent(Context context, String code3, String airdrome) {
        Intent intent = new Intent(context, ActivityWAirdromeTemperature.class);
        intent.putExtra("threeCode", code3);
        intent.putExtra("airdrome", airdrome);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 点击浮层
        mMyMarkerView = new ChartMarkerView(this, R.layout.pop_view_weather_chart, "℃", 3);
        // weather_chart_line is used right after super.onCreate, so the base class must have set
        // it up by then.
        weather_chart_line.setMarkerView(mMyMarkerView);
    }

    @Override
    String getWindowTitleName() {
        return getString(R.string.airdrome_temperature);
    }

    @Override
    LineData getLineData() {
        // The unit is set again each time the data is built, so the marker shows ℃ whatever unit
        // it held before.
        mMyMarkerView.setUnit("℃");
        weather_chart_line.setDotType(GOMSLineChart.DotType.CUSTOM);
        ArrayList<Entry> yLineValues = new ArrayList<>();

        // Three hourly items, for example, give the points x = 0, 1 and 2.
        for (int i = 0; i < yValues.size(); i++) {
            // x is the list index, which the formatter below turns back into an item.
            yLineValues.add(new Entry(i, yValues.get(i).getTemperature()));
        }

        final LineDataSet dataSet = new LineDataSet(yLineValues, "");
        // The axis may ask for labels between points; the int cast truncates, so 1.5 gives item
        // 1's time label.
        weather_chart_line.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return yValues.get((int) v).getTimeLabel(ActivityWAirdromeTemperature.this);
            }
        });

        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(4f);
        dataSet.setColor(getResources().getColor(R.color.weather_chart_line));
        dataSet.setCircleColor(getResources().getColor(R.color.weather_chart_line));
        dataSet.setCircleColorHole(Color.WHITE);
        // No value is printed at the points; the marker shows it when a point is tapped.
        dataSet.setDrawValues(false);

        // There is a single data set, holding all the temperature points.
        LineData mLineData = new LineData();
        mLineData.addDataSet(dataSet);
        return mLineData;
    }
}
