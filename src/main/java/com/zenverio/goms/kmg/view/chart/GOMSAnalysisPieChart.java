/*
 * A donut chart built from labelled, coloured values. setupChart fixes the look once: white hole,
 * no legend, no rotation, percentages instead of raw values. setPieData replaces the data, with
 * each item becoming one slice whose colour sits at the same index in the colour list. Any
 * previous highlight is cleared.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Donut chart of the data analysis screens. Each item gives a slice: x is the label, y the value
 * and color its colour. Callers highlight a slice themselves with highlightValue(index, 0).
 */
public class GOMSAnalysisPieChart extends PieChart {

    public GOMSAnalysisPieChart(Context context) {
        super(context);
        setupChart();
    }

    public GOMSAnalysisPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChart();
    }

    private void setupChart() {
        getDescription().setEnabled(false);
        getLegend().setEnabled(false);
        setDrawHoleEnabled(true);
        setHoleColor(Color.WHITE);
        // The hole covers 60% of the radius, and a translucent ring extends it to 64%.
        setHoleRadius(60f);
        setTransparentCircleRadius(64f);
        setDrawEntryLabels(false);
        setRotationEnabled(false);
        // Slice values are shown as each slice's share of the total.
        setUsePercentValues(true);
    }

    /**
     * @param showValues 1 draws the percentage on each slice, 0 draws no values
     */
    public void setPieData(Context context, List<ModelDAXYColorStr> list, int showValues) {
        if (list == null || list.isEmpty()) {
            // Null or empty input clears the chart.
            clear();
            return;
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (ModelDAXYColorStr item : list) {
            entries.add(new PieEntry((float) item.getY(), item.getX()));
            // The colour list is filled in the same order as the entries, so slice i gets colour
            // i.
            colors.add(FlightDisplayUtils.parseColorOrDefault(item.getColor()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextColor(Color.WHITE);
        pieData.setValueTextSize(10f);
        // Only exactly 1 turns values on, and any other number hides them.
        pieData.setDrawValues(showValues == 1);
        setData(pieData);
        // Drops any earlier highlight so an old slice index does not carry over to the new data.
        highlightValues(null);
        invalidate();
    }
}
