package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * Punctuality rate line chart of the data analysis screens: x labels at the bottom, one label
 * per point, rates on the left axis from 0.
 */
public class OnTimeLineChart extends LineChart {

    public OnTimeLineChart(Context context) {
        super(context);
        setupChart();
    }

    public OnTimeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChart();
    }

    private void setupChart() {
        Description description = new Description();
        description.setText("");
        setDescription(description);
        setDrawGridBackground(false);
        setDrawBorders(false);
        setScaleEnabled(false);
        setDragEnabled(true);
        getLegend().setEnabled(false);
        getAxisRight().setEnabled(false);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // Half a unit of space at each end: a single point is not widened to -1..1, so labels stay on the points.
        xAxis.setSpaceMin(0.5f);
        xAxis.setSpaceMax(0.5f);
        xAxis.setTextColor(Color.GRAY);

        YAxis left = getAxisLeft();
        left.setAxisMinimum(0f);
        left.setTextColor(Color.GRAY);
    }

    /**
     * Shows the data, one x label per point.
     */
    public void setChartData(LineData data) {
        setData(data);
        if (data != null) {
            getXAxis().setLabelCount(Math.max(1, Math.min(data.getEntryCount(), 7)));
        }
        animateX(800);
        invalidate();
    }
}
