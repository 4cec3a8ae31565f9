/*
 * Donut chart whose look is fixed once in the constructor: a white hole with a translucent ring, a
 * vertical legend on the right, no entry labels or slice values, and a Y entrance animation.
 * setData turns each PieChartEntry into one slice with its own color, replacing any earlier data.
 * Until then the chart shows the loading text set through setNoDataText.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zenverio.goms.acdm.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public final class CustomPieChart extends PieChart {
    public CustomPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        setNoDataText(context);

        ComponentBase description = getDescription();
        description.setEnabled(false);
        setExtraOffsets(5f, 5f, 5f, 5f);
        setDragDecelerationFrictionCoef(0.95f);
        setDrawHoleEnabled(true);

        setHoleColor(Color.WHITE);
        setTransparentCircleColor(Color.WHITE);
        setTransparentCircleAlpha(90);

        // Both radii are percentages of the pie radius, so the gap from 78 to 80 leaves a thin
        // ring, drawn at alpha 90, around the white hole.
        setHoleRadius(78f);
        setTransparentCircleRadius(80f);

        setRotationAngle(0f);
        setRotationEnabled(true);
        setHighlightPerTapEnabled(false);

        animateY(1000, Easing.EasingOption.EaseInOutQuad);

        Legend l = getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setTextColor(context.getResources().getColor(R.color.bg_333945));
        l.setTextSize(13f);
        setDrawEntryLabels(false);
    }

    public final void setData(List<PieChartEntry> modelList) {
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // Entries and colors are appended in the same pass, so the i-th color paints the i-th
        // slice. An empty list gives a data set with no slices.
        for (PieChartEntry dataModel : modelList) {
            entries1.add(new PieEntry(dataModel.getValue(), dataModel.getLabel()));
            colors.add(dataModel.getColor());
        }

        PieDataSet dataSet = new PieDataSet(entries1, "");
        dataSet.setSliceSpace(3f); //设置饼状Item之间的间隙
        dataSet.setSelectionShift(5f); //设置饼状Item被选中时变化的距离
        dataSet.setColors(colors);

        final PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setDrawValues(false);  //隐藏百分比

        // Replaces whatever data the chart held. Highlights are then cleared so none still point
        // into the old data set.
        setData(pieData);

        // undo all highlights
        highlightValues(null);

        invalidate();
    }

    /**
     * Wraps the String overload so the constructor and callers can set the loading text from a
     * resource.
     */
    public final void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_3));
    }
}
