/*
 * On-time chart for one airport that overlays stacked bars of flight counts with a percentage
 * line. Each point's x is its index in the statistic list. bindAirport styles the axes, installs
 * an x formatter that reads that same list by index, and combines the output of createLineData and
 * createBarData. It then widens the x range and limits how much is visible at once. In the line,
 * points dated before the reference time plot the actual rate as a solid line and later ones plot
 * the estimate as a dashed line. A point equal to the reference time appears in both.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.goms.kmg.model.json.ModelDAFlightOnTimeAirport;
import com.zenverio.goms.kmg.model.json.ModelDAFlightOnTimeAirportChart;
import com.zenverio.goms.kmg.view.ChartMarkerView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightOnTimeCombinedChart extends CombinedChart {
    public FlightOnTimeCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoDataText(context);
    }

    /**
     * Builds one bar per list element at x equal to its index, each stacked from six values.
     */
    private BarData createBarData(List<ModelDAFlightOnTimeAirportChart> statisticDataListBeen) {
        int size = statisticDataListBeen.size();

        String[] xVals = new String[size];
        for (int i = 0; i < xVals.length; i++) xVals[i] = "";

        //---------------条形----------------//
        // 根据返回数据，填充条形
        ArrayList<BarEntry> barEntries1 = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            ModelDAFlightOnTimeAirportChart been = statisticDataListBeen.get(i);
            // The six values stack in a fixed order. COLOR_STACK below is applied in the same
            // order, so its first color paints act and its last paints cancel.
            barEntries1.add(new BarEntry(i, new float[]{been.getAct(), been.getSch(), been.getOne_two_hour(),
                    been.getTwo_four_hour(), been.getFour_hour(), been.getCancel()}));
        }

        int[] COLOR_STACK = new int[]{
                getResources().getColor(R.color.bg_48cdc5),
                getResources().getColor(R.color.bg_a3e6e2),
                getResources().getColor(R.color.bg_fed67b),
                getResources().getColor(R.color.bg_f89679),
                getResources().getColor(R.color.bg_fc744c),
                getResources().getColor(R.color.bg_ed2f41)
        };

        BarDataSet barDataSet1 = new BarDataSet(barEntries1, "");
        // Bars use the right axis, so counts scale independently of the percentage line on the
        // left.
        barDataSet1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet1.setColors(COLOR_STACK);
        // One empty label per stack segment, six in all, matching the six stacked values.
        barDataSet1.setStackLabels(new String[]{"", "", "", "", "", ""});
        barDataSet1.setHighlightEnabled(false);
        barDataSet1.setValueTextColor(Color.WHITE);
        barDataSet1.setDrawValues(false);
        return new BarData(barDataSet1);
    }

    private LineData createLineData(List<ModelDAFlightOnTimeAirportChart> statisticDataListBeen, String serverTimeFormat) {
        int size = statisticDataListBeen.size();

        // 根据返回数据，填充折线
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();

        List<Integer> solidLineColors = new ArrayList<>();
        List<Integer> dashedLineColors = new ArrayList<>();

        // The reference time for every point. A point whose parsed date is earlier is past, a
        // later one is future, and an equal one is the current point.
        long serverTime = DateUtil.normalizeTime(serverTimeFormat, System.currentTimeMillis());
        long pointCurrentTime;
        for (int i = 0; i < size; i++) {
            ModelDAFlightOnTimeAirportChart been = statisticDataListBeen.get(i);
            pointCurrentTime = DateUtil.parseTime(serverTimeFormat, been.getDate());

            // 实线
            if (pointCurrentTime < serverTime) {
                // Rates are scaled to percent, so 0.857 is plotted as 85.7. The (int) cast
                // truncates, so the circle color is chosen for 85.
                float rate = (float) (been.getRate() * 100d);
                solidLineColors.add(MsgUndoHelper.colorForScore((int) rate));
                values1.add(new Entry(i, rate));
            } else if (pointCurrentTime > serverTime) {
                float estimateRate = (float) (been.getEstimate_rate() * 100d);
                dashedLineColors.add(MsgUndoHelper.colorForScore((int) estimateRate));
                values2.add(new Entry(i, estimateRate));
            } else {
                float rate = (float) (been.getRate() * 100d);
                float estimateRate = (float) (been.getEstimate_rate() * 100d);

                solidLineColors.add(MsgUndoHelper.colorForScore((int) rate));
                dashedLineColors.add(MsgUndoHelper.colorForScore((int) estimateRate));

                values1.add(new Entry(i, rate));
                values2.add(new Entry(i, estimateRate));
            }
        }

        // Stays null for an empty list. Each data set is created only when it has points.
        LineData lineData = null;

        if (values1.size() > 0) {
            lineData = new LineData();
            LineDataSet lineDataSet1 = new LineDataSet(values1, "");
            // Circle colors were appended in the same branch as their entries, so each color lines
            // up with its point.
            styleLineDataSet(lineDataSet1, solidLineColors, false);
            lineData.addDataSet(lineDataSet1);
        }

        if (values2.size() > 0) {
            if (lineData == null) lineData = new LineData();
            LineDataSet lineDataSet2 = new LineDataSet(values2, "");
            styleLineDataSet(lineDataSet2, dashedLineColors, true);
            lineData.addDataSet(lineDataSet2);
        }

        return lineData;
    }

    /**
     * Both lines share color, width and the left axis. Only the dashed one gets a pattern of 10 on
     * and 5 off.
     */
    private void styleLineDataSet(LineDataSet lineDataSet, List<Integer> circleColors, boolean withDash) {
        lineDataSet.setColor(getResources().getColor(R.color.bg_28a4f3));
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleRadius(4.0f);
        lineDataSet.setCircleColors(circleColors);
        lineDataSet.setCircleColorHole(getResources().getColor(R.color.white));
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        if (withDash) lineDataSet.enableDashedLine(10f, 5f, 0f);
    }

    private void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_2));
    }

    public void bindAirport(Context context, ModelDAFlightOnTimeAirport airport, String serverTimeFormat) {
        getDescription().setEnabled(false);
        setDrawGridBackground(false);
        setDrawBarShadow(false);
        getLegend().setEnabled(false);

        // LINE comes after BAR, so the line is drawn on top of the bars.
        setDrawOrder(new DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });

        int textColor = getContext().getResources().getColor(R.color.bg_8f8f8f);

        YAxis axisLeft = getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.enableGridDashedLine(10f, 5f, 0f);
        axisLeft.setGridColor(getContext().getResources().getColor(R.color.line_e3e4e8));
        axisLeft.removeAllLimitLines();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextColor(textColor);
        // Left-axis labels are formatDecimal's text followed by "%".
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return FlightDisplayUtils.formatDecimal(v) + "%";
            }
        });

        YAxis axisRight = getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setTextColor(textColor);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(textColor);
        // This later call wins over the false set above, so the x axis line is drawn.
        xAxis.setDrawAxisLine(true);
        xAxis.removeAllLimitLines();
        // Whole x values only: one label per bar, not one for each fraction between them.
        xAxis.setGranularity(1f);

        final List<ModelDAFlightOnTimeAirportChart> statisticDataListBeen = airport.getStatistic_data_list();
        // Built from the device clock with serverTimeFormat. It matches a point only when that
        // point's date string has exactly the same format.
        final String todayString = new SimpleDateFormat(serverTimeFormat).format(new Date());
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x is truncated to a list index. Indices past the end, or any index on
                // an empty list, get an empty label.
                int index = (int) value;
                if (index >= statisticDataListBeen.size() || statisticDataListBeen.size() == 0) {
                    return "";
                }

                ModelDAFlightOnTimeAirportChart been = statisticDataListBeen.get(index);

                if (todayString.equalsIgnoreCase(been.getDate())) {
                    // The "now" limit line is added the first time today's label is formatted, and
                    // only once. The removeAllLimitLines call above clears it when the chart is
                    // bound again.
                    if (xAxis.getLimitLines().isEmpty()) {
                        xAxis.addLimitLine(GOMSLineChart.createLimitLine(index));
                    }
                    return context.getString(R.string.now);
                } else {
                    return MsgUndoHelper.formatDateDiff(serverTimeFormat, been.getDate());
                }
            }
        });

        CombinedData combinedData = new CombinedData();
        // Both data sets come from the same list and use index as x, so each line point sits over
        // its bar.
        combinedData.setData(createLineData(airport.getStatistic_data_list(), serverTimeFormat));
        combinedData.setData(createBarData(airport.getStatistic_data_list()));

        setData(combinedData);

        setMarker(new ChartMarkerView(context, R.layout.pop_view_weather_chart, 0));

        // Adds half a unit on each side so the bars centred on the first and last x are not cut
        // off. For 10 points at x 0 to 9, the axis spans -0.5 to 9.5.
        xAxis.setAxisMinimum(combinedData.getXMin() - 0.5f);
        xAxis.setAxisMaximum(combinedData.getXMax() + 0.5f);
        // At most 15 x units are visible at once; longer series scroll. First unzoomed: an empty answer zooms far in.
        fitScreen();
        setVisibleXRangeMaximum(15);

        // Redraws with the new data, axis range and visible window.
        invalidate();
    }
}
