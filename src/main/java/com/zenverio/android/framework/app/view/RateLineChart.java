/*
 * A line chart of percentage rates. Each call to appendData splits one series at the current x
 * value: points up to it are drawn as a solid line, and the rest as a dashed line. The left axis
 * is fixed at 0–100 with percent labels. The view scrolls so the current x is centred in a window
 * nine units wide. setCurrentXValue should be called before appendData, because the split and the
 * scroll both read that value.
 */
package com.zenverio.android.framework.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.view.InterceptTouchLineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:折线统计图表
 */
public final class RateLineChart extends InterceptTouchLineChart {

    /**
     * Null until it is set. appendData then treats it as 0 for the split and skips the scroll.
     */
    private Float currentXValue;
    private int labelColor = Color.parseColor("#9f9f9f");
    /**
     * The axis line uses the same grey as the labels.
     */
    private int axisColor = labelColor;

    public RateLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        getDescription().setEnabled(false);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        getXAxis().setDrawGridLines(false);
        getXAxis().setTextColor(labelColor);
        // This is only the default. appendData resets granularity to 1 or 2 on every call.
        getXAxis().setGranularity(1f);
        getXAxis().setLabelCount(10);
        getXAxis().setYOffset(13f);


        /*左侧坐标轴配置开始*/
        getAxisLeft().setAxisLineWidth(0.1f);
        getAxisLeft().setAxisLineColor(axisColor);
        getAxisLeft().setTextColor(labelColor);
        // The fixed 0–100 range matches the percent labels from PercentFormatter2.
        getAxisLeft().setAxisMaximum(100f);
        getAxisLeft().setAxisMinimum(0f);
        getAxisLeft().setGranularity(1f);
        getAxisLeft().setXOffset(10f);
        getAxisLeft().setValueFormatter(PercentFormatter2.INSTANCE);
        /*左侧坐标轴配置结束*/

        getAxisRight().setEnabled(false);

        /*图注配置开始*/
        getLegend().setFormSize(0f);
        getLegend().setYOffset(-2f);
        /*图注配置结束*/

        setNoDataTextColor(getResources().getColor(R.color.gray_9f9f9f));
        setScaleEnabled(false);

        setNoDataText(context.getString(R.string.loading_3));
    }

    /**
     * The raw cast is needed because LineDataSet takes a List of Entry, not of a subtype.
     */
    private LineDataSet createDataSet(List<? extends Entry> xIndex, int lineColor, boolean dashed) {
        LineDataSet dataSet = new LineDataSet((List) xIndex, "");
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(lineColor);
        dataSet.setCircleRadius(3f);
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleHoleRadius(1.5f);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(1f);
        dataSet.setColor(lineColor);
        dataSet.setFillColor(lineColor);
        if (dashed) {
            // The dash pattern is 10 px drawn, then a 6 px gap, starting at phase 0.
            dataSet.enableDashedLine(10, 6, 0);
        }
        return dataSet;
    }

    /**
     * Same as appendData(dataList, lineColor, false): x axis granularity 1.
     */
    public final void appendData(List<? extends Entry> dataList, int lineColor) {
        appendData(dataList, lineColor, false);
    }

    /**
     * Appends new rate data list to line chart.
     *
     * @param dataList           list of rate entries; entries up to the current x value are drawn solid,
     *                           the rest dashed.
     * @param lineColor          line color for rate chart.
     * @param overrideAllXValues if set true, the x axis granularity is 2, otherwise 1.
     */
    public final void appendData(List<? extends Entry> dataList, int lineColor, boolean overrideAllXValues) {
        List<Entry> realData = new ArrayList<>();
        for (Entry entry : dataList) {
            // If the value is null, only entries with x ≤ 0 count as solid.
            if (entry.getX() <= (currentXValue == null ? 0 : currentXValue)) {
                realData.add(entry);
            }
        }

        // The dashed part starts at the last solid point, so the two lines join. For example, with
        // current x = 3 and entries x = 0..8, realData has 4 entries and the sublist starts at
        // index 3, giving x = 3..8. If realData has one entry or none, the sublist is the whole
        // list. The index counts matching entries, so it lines up with the solid part only when
        // dataList is in ascending x order.
        List<? extends Entry> dottedData = dataList.subList(realData.size() > 1 ? realData.size() - 1 : 0, dataList.size());

        // On the first call, a new LineData is built from whichever parts are non-empty. If both
        // are empty, it gets null, and the no-data text is shown.
        if (getData() == null) {
            LineData lineData;
            if (!realData.isEmpty() && dottedData != null && !dottedData.isEmpty()) {
                lineData = new LineData(createDataSet(realData, lineColor, false), createDataSet(dottedData, lineColor, true));
            } else if (!realData.isEmpty()) {
                lineData = new LineData(createDataSet(realData, lineColor, false));
            } else if (dottedData != null && !dottedData.isEmpty()) {
                lineData = new LineData(createDataSet(dottedData, lineColor, true));
            } else {
                lineData = null;
            }
            setData(lineData);
        } else {
            // Later calls add their data sets next to the existing ones, so lines build up across
            // calls until clear().
            LineData lineData;
            lineData = getData();
            if (!realData.isEmpty()) {
                lineData.addDataSet(createDataSet(realData, lineColor, false));
            }
            if (dottedData != null && !dottedData.isEmpty()) {
                lineData.addDataSet(createDataSet(dottedData, lineColor, true));
            }
            // The chart must recompute its bounds after data sets are added to existing data.
            notifyDataSetChanged();
        }

        if (currentXValue != null) {
            // This puts the current x near the middle of the view. With 10 labels, integer
            // division gives 5, so current x 12 moves the left edge to 7 over 1000 ms.
            moveViewToAnimated(currentXValue - getXAxis().getLabelCount() / 2, 0, null, 1000);
        }
        getXAxis().setGranularity(overrideAllXValues ? 2f : 1f);
        // Setting the minimum and maximum to the same value locks the visible range at 9 x units.
        setVisibleXRangeMinimum(9);
        setVisibleXRangeMaximum(9);
    }

    @Override
    public void clear() {
        // This replaces the loading text set in the constructor, so a cleared chart reads as
        // having no data.
        setNoDataText(getContext().getString(R.string.no_data));
        super.clear();
        // Limit lines belong to the axis, not the data, so they are removed separately.
        getXAxis().removeAllLimitLines();
    }

    public Float getCurrentXValue() {
        return currentXValue;
    }

    public void setCurrentXValue(Float currentXValue) {
        this.currentXValue = currentXValue;
    }

    public void setMarkerView(MarkerView markerView) {
        // The marker is bound to this chart before it is registered.
        markerView.setChartView(this);
        setMarker(markerView);
    }
}
