/*
 * Draws hourly stand usage as a combined chart. bindData takes a StandUseBean, sets up the axes,
 * limit lines and formatters, then builds stacked in/out bars and plan/actual lines from the same
 * hourly array, with the item at position i placed at x = i. The context given to bindData is kept
 * in a field that the private builders read, so they only work after bindData has stored it.
 * Missing parking data clears the chart and shows the no-data text instead.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.module.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.view.chart.GOMSLineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 停机位运行情况统计分析
 */
public class CustomCombinedChart extends ColumnCombinedChart {

    /**
     * These are only stored here and returned through the ColumnCombinedChart getters.
     */
    int columnIndex;
    float columnWidth;
    private Context context;

    public CustomCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        setNoDataText(context);
    }

    /**
     * The loading text stays until bindData either supplies data or replaces it with the no-data
     * text.
     */
    private void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_3));
    }

    /**
     * 添加范围值
     */
    private void addLegendLimitLines(YAxis axisLeft, ModelResourceUse.StandUseBean standUseBean) {
        // A zero baseline is always added. Each legend threshold adds a line only when legend_arr
        // exists and that value is above zero. bindData removes the axis limit lines first, so
        // repeated binds do not stack duplicates.
        LimitLine limitLine;

        limitLine = new LimitLine(0f);
        limitLine.setLineColor(context.getResources().getColor(R.color.gray_a8a8a8));
        axisLeft.addLimitLine(limitLine); // 添加基线

        if (standUseBean.getParking_hours().getLegend_arr() != null) {
            //总停机位数
            if (standUseBean.getParking_hours().getLegend_arr().getTotal_parking() > 0) {
                limitLine = new LimitLine(standUseBean.getParking_hours().getLegend_arr().getTotal_parking());
                limitLine.setLineColor(context.getResources().getColor(R.color.black_333945));
                axisLeft.addLimitLine(limitLine);
            }
            //正常值
            if (standUseBean.getParking_hours().getLegend_arr().getNormal_level() > 0) {
                limitLine = new LimitLine(standUseBean.getParking_hours().getLegend_arr().getNormal_level());
                limitLine.setLineColor(context.getResources().getColor(R.color.green_00c97c));
                axisLeft.addLimitLine(limitLine);
            }
            //1级预警线值
            if (standUseBean.getParking_hours().getLegend_arr().getA_alert() > 0) {
                limitLine = new LimitLine(standUseBean.getParking_hours().getLegend_arr().getA_alert());
                limitLine.setLineColor(context.getResources().getColor(R.color.red_b90017));
                axisLeft.addLimitLine(limitLine);
            }
            //2级预警线值
            if (standUseBean.getParking_hours().getLegend_arr().getB_alert() > 0) {
                limitLine = new LimitLine(standUseBean.getParking_hours().getLegend_arr().getB_alert());
                limitLine.setLineColor(context.getResources().getColor(R.color.red_de520e));
                axisLeft.addLimitLine(limitLine);
            }
            //3级预警线值
            if (standUseBean.getParking_hours().getLegend_arr().getC_alert() > 0) {
                limitLine = new LimitLine(standUseBean.getParking_hours().getLegend_arr().getC_alert());
                limitLine.setLineColor(context.getResources().getColor(R.color.yellow_f5a623));
                axisLeft.addLimitLine(limitLine);
            }
        }
    }

    /**
     * 生成柱状图数据
     */
    private BarData createBarData(ModelResourceUse.StandUseBean standUseBean) {
        // Each hourly item becomes one stacked entry at x = i, with in as a positive value and out
        // negated, so in rises above zero and out hangs below it; in 5 and out 3 give {5, -3}.
        int dataCount = standUseBean.getParking_hours().getArray().size();

        ArrayList<BarEntry> yVals0 = new ArrayList<BarEntry>();

        for (int i = 0; i < dataCount; i++) {
            yVals0.add(new BarEntry(i, new float[]{
                    standUseBean.getParking_hours().getArray().get(i).getIn(),
                    -standUseBean.getParking_hours().getArray().get(i).getOut(),
            }));
        }

        int[] colors = new int[2];
        colors[0] = context.getResources().getColor(R.color.blue_299aff);// 进 为蓝色
        colors[1] = context.getResources().getColor(R.color.green_00c97c);// 出 为绿色

        int[] colorsByPlan = new int[2];
        colorsByPlan[0] = context.getResources().getColor(R.color.blue_a9d7ff);// 进 为浅蓝色
        colorsByPlan[1] = context.getResources().getColor(R.color.green_a3e6c8);// 出 为浅绿色

        List<Integer> lst = new ArrayList<>();

        // Two colors per entry, in the same order as the stack values: k / 2 picks the item and k
        // % 2 picks in or out. Items with is_sch 0 get the strong colors and the others get the
        // light ones. With 3 items the list holds 6 colors, and k = 3 gives item 1's out color.
        for (int k = 0; k < dataCount * 2; k++) {
            lst.add((0 == standUseBean.getParking_hours().getArray().get(k / 2).getIs_sch() ?
                    (k % 2 == 0 ? colors[0] : colors[1]) : (k % 2 == 0 ? colorsByPlan[0] : colorsByPlan[1])));
        }

        BarDataSet set1;

        set1 = new BarDataSet(yVals0, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColors(lst);
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // A negated out value prints as positive and a zero segment gets no label; the int
                // cast drops fractions, so -3.7 prints as 3.
                if (value < 0f) {
                    value = Math.abs(value);
                } else if (value == 0f) {
                    return "";
                }
                return (int) value + "";
            }
        });
        BarData d = new BarData();
        // Entries are one x-unit apart, so a 0.2 width leaves wide gaps between bars.
        d.setBarWidth(0.2f);
        d.addDataSet(set1);

        return d;
    }

    private LineData createLineData(ModelResourceUse.StandUseBean standUseBean) {
        LineDataSet set;
        LineData d = null;
        int dataCount = standUseBean.getParking_hours().getArray().size();

        ArrayList<Entry> yVals;
        yVals = new ArrayList<Entry>();

        //计划架次
        for (int i = 0; i < dataCount; i++)
            yVals.add(new Entry(i, standUseBean.getParking_hours().getArray().get(i).getPlan(), "line_chart"));

        // The dashed plan line (8 on, 6 off) covers every hour and is left out only when the array
        // is empty.
        if (yVals.size() > 0) {
            set = new LineDataSet(yVals, "");
            set.setHighlightEnabled(false);
            set.setColor(context.getResources().getColor(R.color.blue_299aff));
            set.setLineWidth(1f);
            set.setCircleColor(context.getResources().getColor(R.color.blue_299aff));
            set.setCircleRadius(2.5f);
            set.setCircleColorHole(context.getResources().getColor(R.color.white));
            set.setDrawValues(false);
            set.enableDashedLine(8,6,0);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
        } else {
            set = null;
        }

        ArrayList<Entry> yVals1;
        yVals1 = new ArrayList<>();

        //实际架次
        for (int i = 0; i < dataCount; i++) {
            // Only items with is_sch 0 get a point, and they keep x = i, so the actual line joins
            // its neighbours across any skipped hours.
            if (0 == standUseBean.getParking_hours().getArray().get(i).getIs_sch()) {
                yVals1.add(new Entry(i, standUseBean.getParking_hours().getArray().get(i).getActual(), "line_chart"));
            }
        }

        LineDataSet set1;
        if (yVals1.size() > 0) {
            set1 = new LineDataSet(yVals1, "");
            set1.setHighlightEnabled(false);
            set1.setColor(context.getResources().getColor(R.color.blue_299aff));
            set1.setLineWidth(1f);
            set1.setCircleColor(context.getResources().getColor(R.color.blue_299aff));
            set1.setCircleRadius(2.5f);
            set1.setCircleColorHole(context.getResources().getColor(R.color.white));
            set1.setDrawValues(false);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        } else {
            set1 = null;
        }

        d = new LineData();

        if (set != null)
            d.addDataSet(set);

        if (set1 != null)
            d.addDataSet(set1);

        // Returns null rather than an empty LineData, which happens only when the array is empty.
        if (d.getDataSetCount() > 0)
            return d;

        return null;
    }

    /**
     * 更新数据
     */
    public void bindData(Context context, ModelResourceUse.StandUseBean standUseBean) {

        // The context field is not updated on this path.
        if (null == standUseBean || null == standUseBean.getParking_hours()) {
            clear();

            setNoDataText(context.getResources().getString(R.string.no_data));
            return;
        }

        // This must be stored before the builders and addLegendLimitLines run, because they read
        // colors through this field rather than the parameter.
        this.context = context;
        getDescription().setEnabled(false);

        setDrawGridBackground(false);
        setDrawBarShadow(false);

        moveViewToX(20.5f);

        // draw bars behind lines
        setDrawOrder(new DrawOrder[]{
                DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.CANDLE, DrawOrder.LINE, DrawOrder.SCATTER
        });
        //设置图例
        Legend l = getLegend();
        l.setEnabled(false);

        //右坐标轴
        YAxis rightAxis = getAxisRight();
        rightAxis.setDrawGridLines(false);

        //左坐标轴
        YAxis axisLeft = getAxisLeft();
        axisLeft.setLabelCount(5, true);

        axisLeft.setTextColor(context.getResources().getColor(R.color.gray_9f9f9f));// 坐标轴标签字体颜色

        axisLeft.setAxisLineColor(context.getResources().getColor(R.color.gray_d6d6d6));//坐标轴颜色

        if (standUseBean.getParking_hours().getLegend_arr() != null) {
            // Pins the top 20 above the stand total so that line stays inside the chart; 80 stands
            // give a maximum of 100. The call is skipped without legend_arr.
            axisLeft.setAxisMaximum(standUseBean.getParking_hours().getLegend_arr().getTotal_parking() + 20);// 顶部预留一些空间
        }
        axisLeft.setDrawAxisLine(false);// 是否绘制 轴线
        axisLeft.setGranularity(1f);// 最小粒度为1

        rightAxis.setEnabled(false);

        //移除范围值
        axisLeft.removeAllLimitLines();
        //格式化
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Out values sit below zero, so labels show magnitudes; -10 reads as 10.
                if (value < 0f) value = Math.abs(value);
                return (int) value + "";
            }
        });
        //添加范围值
        addLegendLimitLines(axisLeft, standUseBean);

        XAxis xAxis = getXAxis();
        xAxis.setDrawAxisLine(false);// 不绘制x轴
        xAxis.setTextColor(context.getResources().getColor(R.color.gray_9f9f9f));// 坐标轴标签字体颜色
        xAxis.setYOffset(5f);
        // X轴上的标签个数
        xAxis.setLabelCount(7);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // The formatter captures this array and one timestamp, so relative labels are measured
        // from the moment of binding, not from each redraw.
        final List<ModelResourceUse.StandUseBean.ParkingHoursBean.ArrayBean> array = standUseBean.getParking_hours().getArray();
        final String nowLabel = context.getString(R.string.now);
        final long now = System.currentTimeMillis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is truncated to an index, and indexes past the end of the array get an
                // empty label.
                int intValue = (int) value;
                if (array != null && array.size() > intValue) {
                    // getDate is multiplied by 1000L as seconds to milliseconds, in long
                    // arithmetic.
                    String dateDif = DateUtil.formatHourDifference(getContext(), array.get(intValue).getDate() * 1000L, now);
                    // When the relative label matches the now text, the axis limit lines are
                    // replaced by one marker at this index, and the label shows the clock hour
                    // with the hour suffix. The marker is rebuilt each time this label is
                    // formatted.
                    if (nowLabel.equalsIgnoreCase(dateDif)) {
                        //如果是当前时间, 加线条
                        axis.removeAllLimitLines();
                        axis.addLimitLine(GOMSLineChart.createNowLimitLine(intValue));
                        //是当前小时，则取整点时间
                        return DateUtil.formatTime("HH", array.get(intValue).getDate() * 1000L) + context.getResources().getString(R.string.hour_2);
                    }
                    return dateDif;
                }
                return "";
            }
        });

        CombinedData data = new CombinedData();
        // Line data is built first and may be null for an empty array.
        data.setData(createLineData(standUseBean));
        data.setData(createBarData(standUseBean));
        setData(data);

        //设置X轴的范围
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);

        // At most 7 hours show at once, matching the label count, and the rest are reached by
        // scrolling.
        setVisibleXRangeMaximum(7);
        invalidate();
    }

    @Override
    public int getColumnIndex() {
        return columnIndex;
    }

    @Override
    public float getColumnWidth() {
        return columnWidth;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void setColumnWidth(float columnWidth) {
        this.columnWidth = columnWidth;
    }
}
