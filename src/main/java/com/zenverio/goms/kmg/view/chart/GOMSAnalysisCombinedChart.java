/*
 * A bar chart of parking stand occupation by hour. setParkingData turns each detail item into a
 * bar at x = its position among the accepted items, and records the item's time in a parallel
 * list. An x-axis formatter then labels each bar with the hour of that time. Nothing is shown when
 * no item is usable, and bad numbers fall back to 0.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingPlace;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingPlaceDetail;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Parking stand occupation of the data analysis home: one bar per hour with the number of
 * occupied stands, labelled with the hour. Item dates are in seconds.
 */
public class GOMSAnalysisCombinedChart extends CombinedChart {

    private static final int BAR_COLOR = Color.rgb(0x2B, 0x8C, 0xF3);

    public GOMSAnalysisCombinedChart(Context context) {
        super(context);
        setupChart();
    }

    public GOMSAnalysisCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChart();
    }

    private void setupChart() {
        getDescription().setEnabled(false);
        getLegend().setEnabled(false);
        setDrawGridBackground(false);
        setScaleEnabled(false);
        // Bars are drawn beneath any line data.
        setDrawOrder(new DrawOrder[]{DrawOrder.BAR, DrawOrder.LINE});
        getAxisRight().setEnabled(false);
        // The y axis starts at 0.
        getAxisLeft().setAxisMinimum(0f);
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Labels are placed only at whole x values, one per bar index.
        xAxis.setGranularity(1f);
    }

    public void setParkingData(Context context, ModelDAIndexParkingPlace space) {
        // times.get(i) is the label time in milliseconds for the bar at x = i, and the formatter
        // below reads it.
        final List<Long> times = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        List<?> array = space == null ? null : space.getArray();
        if (array != null) {
            for (Object item : array) {
                if (!(item instanceof ModelDAIndexParkingPlaceDetail)) {
                    // Skipped items take no x slot, so bar positions stay contiguous.
                    continue;
                }
                ModelDAIndexParkingPlaceDetail detail = (ModelDAIndexParkingPlaceDetail) item;
                // times.size() is read before the add, so the entry and its time share the same
                // index.
                entries.add(new BarEntry(times.size(), toFloat(detail.getActual())));
                times.add(toMillis(detail.getDate()));
            }
        }
        if (entries.isEmpty()) {
            // An empty or missing array clears the chart instead of keeping old bars.
            clear();
            return;
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(BAR_COLOR);
        dataSet.setDrawValues(false);
        BarData barData = new BarData(dataSet);
        // Each bar is 0.6 of one x unit wide, leaving gaps between hours.
        barData.setBarWidth(0.6f);

        // "HH" gives the hour of day 00-23 in the device's default time zone.
        final SimpleDateFormat format = new SimpleDateFormat("HH", Locale.getDefault());
        getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index < 0 || index >= times.size()) {
                    // Labels past either end of the data are blank.
                    return "";
                }
                return format.format(new Date(times.get(index)));
            }
        });
        getXAxis().setAxisMinimum(-0.5f);
        // Half a unit of margin on both sides keeps the first and last bars whole. With 24 bars
        // the axis runs from -0.5 to 23.5.
        getXAxis().setAxisMaximum(entries.size() - 0.5f);

        CombinedData data = new CombinedData();
        data.setData(barData);
        setData(data);
        invalidate();
    }

    private static long toMillis(Object value) {
        if (value == null) {
            return 0L;
        }
        try {
            // The value is parsed as a double so decimal or exponent text is accepted. The cast
            // truncates before scaling: "1500000000.7" becomes 1500000000 and then 1500000000000
            // ms. Null or unparsable text gives 0.
            return (long) Double.parseDouble(String.valueOf(value).trim()) * 1000L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static float toFloat(Object value) {
        if (value == null) {
            return 0f;
        }
        try {
            // Null or unparsable text yields a bar of height 0.
            return Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
