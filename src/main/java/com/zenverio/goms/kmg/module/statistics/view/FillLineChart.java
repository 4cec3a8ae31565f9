/*
 * Sets up a filled line chart with colors read once from resources, scaling turned off, an x axis
 * at the bottom in unit steps and a left y axis that starts at zero. addSplitData splits a series
 * at a current-time x into an earlier and a later filled data set, each with its own color and
 * fill alpha, and builds both through createDataSet. setCurrentXValue marks a time with a limit
 * line and scrolls toward it. clear switches the empty-chart text to "no data" and removes those
 * limit lines. The color setters only change the stored fields, and setCurrentXValue reads
 * limitLineColor each time it adds a line.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.zenverio.goms.acdm.R;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public final class FillLineChart extends InterceptTouchLineChart {

  private int limitLineColor;
  private int lineColor;
  private int textColor;
  private IAxisValueFormatter valueFormatter;

  public FillLineChart(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.textColor = ContextCompat.getColor(context, R.color.chart_line_text);
    this.lineColor = ContextCompat.getColor(context, R.color.chart_line_color);
    this.limitLineColor = ContextCompat.getColor(context, R.color.chart_limit_line);

    ComponentBase description = getDescription();
    description.setEnabled(false);

    setScaleEnabled(false);
    XAxis xAxis = getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    getXAxis().setDrawGridLines(false);

    getXAxis().setTextColor(this.textColor);

    // A granularity of 1 keeps the x labels on whole steps, even when zooming would otherwise
    // produce fractional label values.
    getXAxis().setGranularity(1.0f);

    getXAxis().setYOffset(13.0f);
    AxisBase axisLeft = getAxisLeft();
    axisLeft.setAxisLineWidth(0.1f);

    getAxisLeft().setAxisLineColor(this.lineColor);

    getAxisLeft().setTextColor(this.textColor);

    getAxisLeft().setGranularity(1.0f);

    getAxisLeft().setAxisMinimum(0.0f);

    getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

    ComponentBase axisRight = getAxisRight();
    axisRight.setEnabled(false);

    Legend legend = getLegend();
    // A form size of 0 leaves no room for the legend's color box next to each label.
    legend.setFormSize(0.0f);

    getLegend().setYOffset(-3.0f);
    setNoDataTextColor(getResources().getColor(R.color.gray_9f9f9f));
    // The loading text shows until data arrives; clear() later replaces it with the no-data text.
    setNoDataText(context.getString(R.string.loading_3));
  }

  private LineDataSet createDataSet(List<? extends Entry> dataList, int color, int fillAlpha) {
    LineDataSet lineDataSet = new LineDataSet((List) dataList, "");
    lineDataSet.setDrawFilled(true);
    lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    lineDataSet.setDrawCircles(false);
    lineDataSet.setDrawValues(false);
    lineDataSet.setLineWidth(0.0f);
    lineDataSet.setColor(color);
    lineDataSet.setFillColor(color);
    lineDataSet.setFillAlpha(fillAlpha);
    return lineDataSet;
  }

  /**
   * Callers pass dataList in ascending x order, because the later set is taken by index right
   * after the x filter. When the chart already holds data, both sets are added to the existing
   * LineData instead of replacing it.
   */
  public final void addSplitData(List<? extends Entry> dataList, float currentTimeMinutes,
      int previousColor, int nextColor, int previousFillAlpha, int nextFillAlpha) {
    if (dataList.isEmpty()) {
      return;
    }
    // This collects every entry at or before the current time, and these entries form the earlier
    // data set.
    List arrayList = new ArrayList();
    for (Entry entry : dataList) {
      if (entry.getX() <= currentTimeMinutes) {
        arrayList.add(entry);
      }
    }
    // size is the index where the later set begins. It is the last earlier entry, so both fills
    // share one point. Example: x = 0..10 with current time 4 collects 5 entries, so size = 4. The
    // earlier set covers x 0..4 and the later set covers x 4..10.
    int size = 0;
    if (arrayList.size() > 1) {
      size = arrayList.size() - 1;
    }
    // With zero or one earlier entries, size stays 0 and the whole list is drawn in the later
    // color only.
    if (size == 0) {
      if (getData() == null) {
        setData(new LineData(createDataSet(dataList, nextColor, nextFillAlpha)));
        return;
      }
    } else if (getData() == null) {
      setData(new LineData(createDataSet(arrayList, previousColor, previousFillAlpha), createDataSet(dataList.subList(size, dataList.size()), nextColor, nextFillAlpha)));
      return;
    } else {
      LineData lineData = getData();
      lineData.addDataSet(createDataSet(arrayList, previousColor, previousFillAlpha));
    }
    // This is reached when data already exists. When size is 0, subList(0, n) appends the full
    // list.
    LineData lineData2 = getData();
    lineData2.addDataSet(createDataSet(dataList.subList(size, dataList.size()), nextColor, nextFillAlpha));
    notifyDataSetChanged();
  }

  @Override
  public void clear() {
    setNoDataText(getContext().getString(R.string.no_data));
    // The no-data text is set before the data is cleared, so the empty chart shows "no data" and
    // not the loading text.
    super.clear();
    getXAxis().removeAllLimitLines();
  }

  public final int getLimitLineColor() {
    return this.limitLineColor;
  }

  public final int getLineColor() {
    return this.lineColor;
  }

  public final int getTextColor() {
    return this.textColor;
  }

  public final IAxisValueFormatter getValueFormatter() {
    return this.valueFormatter;
  }

  /**
   * A negative x adds no marker but still scrolls. Each non-negative call adds another limit line,
   * and the lines remain until clear().
   */
  public final void setCurrentXValue(float x) {
    if (x >= 0.0f) {
      LimitLine limitLine = new LimitLine(x);
      limitLine.setLineColor(this.limitLineColor);
      limitLine.setLineWidth(0.0f);
      getXAxis().addLimitLine(limitLine);
    }
    AxisBase xAxis = getXAxis();
    // Integer division halves the label count. With 6 labels and x = 30, the animation targets 27
    // over one second, and 5 labels would give an offset of 2.
    moveViewToAnimated(x - ((float) (xAxis.getLabelCount() / 2)), 0.0f, null, 1000L);
  }

  public final void setLimitLineColor(int limitLineColor) {
    this.limitLineColor = limitLineColor;
  }

  public final void setLineColor(int lineColor) {
    this.lineColor = lineColor;
  }

  public final void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  /**
   * A null formatter is ignored, so the previous formatter stays in place on the axis.
   */
  public final void setValueFormatter(IAxisValueFormatter axisValueFormatter) {
    if (axisValueFormatter != null) {
      this.valueFormatter = axisValueFormatter;
      AxisBase xAxis = getXAxis();
      xAxis.setValueFormatter(this.valueFormatter);
    }
  }
}
