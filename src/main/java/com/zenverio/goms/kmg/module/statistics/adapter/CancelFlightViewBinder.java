/*
 * Draws a cancelled-flight item as a scrollable bar chart of 24 hours. Each bar stacks the hour's
 * inbound count above the axis and its outbound count, negated, below it. onBindViewHolder sets up
 * axes, colors, formatters, data, marker and selection listener on the bound CustomBarChart, then
 * scrollToCurrentHour pans to the present hour. The formatters print absolute values, so the
 * negated outbound side reads as positive counts. Selecting a bar passes its hour to
 * setColumnIndex and turns bar shadows on, and clearing the selection turns them off.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.module.statistics.data.ModelServiceQuality;
import com.zenverio.goms.kmg.module.statistics.view.CancelFlightMarkerView;
import com.zenverio.goms.kmg.module.statistics.view.ChartMarker;
import com.zenverio.goms.kmg.module.statistics.view.CustomBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import com.drakeet.multitype.ItemViewBinder;

public class CancelFlightViewBinder extends ItemViewBinder<ModelServiceQuality.CancelledFlightBean, CancelFlightViewBinder.ViewHolder> {

    /**
     * Both the in and out lists are read at indexes 0 to 23, so each must hold at least 24 values
     * or binding throws IndexOutOfBoundsException.
     */
    int hourCount = 24; //X轴只显示24小时

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.item_statistic_cancel_flight, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, ModelServiceQuality.CancelledFlightBean item) {
        // With missing data, the no-data text is set, any earlier data is cleared and the chart stays unconfigured.
        if (item == null || item.getIn_data() == null || item.getOut_data() == null) {
            viewHolder.barChart.setNoDataText(viewHolder.barChart.getContext().getResources().getString(R.string.no_data));
            viewHolder.barChart.clear();
            return;
        }

        // The icons are tinted with the same two colors used below for the inbound and outbound
        // bar segments.
        viewHolder.imFlightIn.setColorFilter(viewHolder.itemView.getContext().getResources().getColor(R.color.yellow_fda50c));
        viewHolder.flightOut.setColorFilter(viewHolder.itemView.getContext().getResources().getColor(R.color.red_e75951));
        //禁止缩放
        viewHolder.barChart.setScaleEnabled(false);
        //隐藏图例
        Legend legend = viewHolder.barChart.getLegend();
        legend.setEnabled(false);

        Description description = viewHolder.barChart.getDescription();
        description.setEnabled(false);
        viewHolder.barChart.setDrawGridBackground(false);
        //x坐标轴
        XAxis xAxis = viewHolder.barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否绘制网格线
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps axis labels on whole hours; the label count of 7 is also read
        // back by scrollToCurrentHour to place the view.
        xAxis.setGranularity(1);
        xAxis.setLabelCount(7);
        xAxis.setYOffset(5);
        xAxis.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.gray_9f9f9f));
        IAxisValueFormatter xAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Pads single digits with a leading zero, except 0 itself: 0 gives "0", 7 gives
                // "07" and 14 gives "14".
                int xval = (int) value;
                if (xval < 10) {
                    return (xval == 0) ? "0" : ("0" + xval);
                } else {
                    return xval + "";
                }
            }
        };
        xAxis.setValueFormatter(xAxisValueFormatter);

        //赋值
        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < hourCount; i++) {
            // Outbound is negated so it stacks below zero in the same bar; an hour with 5 in and 2
            // out becomes the stack {5, -2}.
            yVals.add(new BarEntry(i, new float[]{item.getIn_data().get(i), -item.getOut_data().get(i)}));
        }

        int[] stackedColors = new int[]{viewHolder.itemView.getContext().getResources().getColor(R.color.yellow_fda50c), viewHolder.itemView.getContext().getResources().getColor(R.color.red_e75951)};
        List<Integer> colors = new ArrayList<>();
        // One color per stacked segment, alternating, so across all 24 bars the first segment
        // takes the inbound color and the second the outbound color.
        for (int index = 0; index < hourCount * 2; index++) {
            colors.add(index % 2 == 0 ? stackedColors[0] : stackedColors[1]);
        }

        BarDataSet set = new BarDataSet(yVals, "");
        set.setDrawValues(true);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColors(colors);

        IValueFormatter formatter = new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // A negative segment prints its absolute value, so -2 shows as "2"; a zero segment
                // prints nothing, which leaves empty hours unlabeled; the int cast cuts off any
                // fraction.
                if(value<0){
                    return (int) Math.abs(value)+"";
                }else {
                    if(value==0){
                        return "";
                    }else {
                        return (int) value +"";
                    }
                }

            }
        };
        set.setValueFormatter(formatter);
        BarData barData = new BarData();
        barData.addDataSet(set);
        // Each bar is 0.2 of an x unit wide; the column width set further down is derived from
        // this as 0.2 * 2.5 = 0.5.
        barData.setBarWidth(0.2f);
        viewHolder.barChart.setData(barData);
        //X轴可见范围最多8个单位
        viewHolder.barChart.setVisibleXRangeMaximum(8);

        YAxis yAxisLeft = viewHolder.barChart.getAxisLeft();
        YAxis yAxisRight = viewHolder.barChart.getAxisRight();

        // The right axis stays in place but draws no grid, line or labels, so only the left axis
        // shows values.
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setDrawLabels(false);

        //是否绘制网格线
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setGranularity(1);
        yAxisLeft.setXOffset(8);
        yAxisLeft.setGridColor(viewHolder.itemView.getContext().getResources().getColor(R.color.gray_d6d6d6));
        yAxisLeft.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.gray_9f9f9f));
        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Left-axis labels also drop the sign, so the grid lines below zero read as
                // outbound counts, and -4 is labeled "4".
                if(value<0){
                    return (int) Math.abs(value)+"";
                }else {
                    return (int) value +"";
                }
            }
        });

        // Called after the label count, data and visible range are set, because the scroll target
        // uses the label count and pans within that data.
        scrollToCurrentHour(viewHolder);

        // The marker gets the raw in and out lists, not the negated entries.
        ChartMarker markerView = new CancelFlightMarkerView(viewHolder.barChart.getContext(), item.getIn_data(), item.getOut_data());
        markerView.setChartView(viewHolder.barChart);
        viewHolder.barChart.setMarkerView(markerView);
        //设置柱形背景的宽度
        viewHolder.barChart.setColumnWidth(barData.getBarWidth() * 2.5f);
        //图表点击事件 改变背景色
        viewHolder.barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                viewHolder.barChart.setDrawBarShadow(true);
                //设置当前选中的第几个
                viewHolder.barChart.setColumnIndex((int) e.getX());
            }
            @Override
            public void onNothingSelected() {
                //不选中的时候 图表恢复初始背景颜色
                viewHolder.barChart.setDrawBarShadow(false);
            }
        });
    }

    //滚动到当前时间
    private void scrollToCurrentHour(final ViewHolder holder) {
        // Reads the device's current hour as a two-digit string and then as a float, so "14" gives
        // 14.0.
        String currentHour = DateUtil.formatTime("HH", System.currentTimeMillis());
        float currentHourFloat = StringUtils.toFloat(currentHour);
        int screenHourCount = holder.barChart.getXAxis().getLabelCount();
        // Moves the left edge to the hour minus half the label count (integer 7 / 2 = 3) minus
        // 0.5. At 14:00 the view starts at x = 10.5, so the current hour falls near the middle of
        // the 8-unit window, animated over 1000 ms.
        holder.barChart.moveViewToAnimated(currentHourFloat - screenHourCount / 2 - 0.5f, 0, null, 1000);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_flight_in)
        ImageView imFlightIn;
        @BindView(R.id.flight_out)
        ImageView flightOut;
        @BindView(R.id.barChart)
        CustomBarChart barChart;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
