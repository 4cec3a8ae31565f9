/*
 * Draws the bars of a column chart in two steps: first, if bar shadows are enabled, one shadow
 * rectangle for the selected column, then the bars of each visible, non-empty data set, without
 * per-bar shadows. Both steps use the library's prepareBarHighlight to fill the shared mBarRect.
 * Each rectangle must therefore be drawn right after its own prepare call, before the next call
 * overwrites it.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer of the column charts: when the bar shadow is on, only the selected column
 * (ColumnBarChart.getColumnIndex()) gets a shadow, full chart height and getColumnWidth() x units
 * wide (the bar width when the column width is not set). The bars are drawn as usual.
 */
public class CustomBarChartRenderer extends BarChartRenderer {

    /**
     * Refers to the same chart as the library's mChart, but is typed as ColumnBarChart so the
     * column accessors can be called without a cast.
     */
    protected ColumnBarChart mColumnChart;

    public CustomBarChartRenderer(ColumnBarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mColumnChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        // Without bar data there is nothing to draw, not even the shadow.
        if (barData == null) {
            return;
        }
        // The shadow goes behind every data set, so it is drawn once before the bars.
        if (mChart.isDrawBarShadowEnabled() && barData.getDataSetCount() > 0) {
            // The first data set supplies the axis used for the shadow's position and its colour.
            drawColumnShadow(c, barData, barData.getDataSetByIndex(0));
        }
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawBars(c, set);
            }
        }
    }

    protected void drawColumnShadow(Canvas c, BarData barData, IBarDataSet dataSet) {
        // A width of zero or less falls back to the bar width. For example, a column width of 0
        // with a bar width of 0.6 gives 0.6, so the rectangle spans 0.3 on each side of the
        // column's x.
        float width = mColumnChart.getColumnWidth() > 0f ? mColumnChart.getColumnWidth() : barData.getBarWidth();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        // The y values 1 and 0 only produce a horizontal span; top and bottom are replaced below
        // with the content edges.
        prepareBarHighlight(mColumnChart.getColumnIndex(), 0f, 1f, width / 2f, trans);
        // Nothing is drawn when the column lies wholly outside the visible content, for example
        // after scrolling.
        if (!mViewPortHandler.isInBoundsLeft(mBarRect.right) || !mViewPortHandler.isInBoundsRight(mBarRect.left)) {
            return;
        }
        mBarRect.top = mViewPortHandler.contentTop();
        mBarRect.bottom = mViewPortHandler.contentBottom();
        mShadowPaint.setColor(dataSet.getBarShadowColor());
        c.drawRect(mBarRect, mShadowPaint);
    }

    /** The bars (or stack segments) of one data set, without shadows. */
    protected void drawBars(Canvas c, IBarDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barWidthHalf = mChart.getBarData().getBarWidth() / 2.0f;
        // The x animation draws only the first ceil(entries × phaseX) entries; with 10 entries at
        // phaseX 0.25 that is ceil(2.5) = 3.
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());

        // With a single colour the paint is set once. Otherwise each rectangle takes the colour at
        // colorIndex, which counts every bar and stack segment, including those skipped off
        // screen, so a colour stays tied to the entry's position.
        boolean singleColor = dataSet.getColors().size() == 1;
        if (singleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }
        int colorIndex = 0;
        for (int j = 0; j < count; j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            float[] vals = e.getYVals();
            if (vals == null) {
                float y = e.getY();
                // A positive y spans 0 to y and a negative y spans y to 0, both scaled by phaseY;
                // for example, y = -4 at phaseY 0.5 fills from -2 to 0.
                prepareBarHighlight(e.getX(), (y >= 0 ? y : 0) * phaseY, (y <= 0 ? y : 0) * phaseY, barWidthHalf, trans);
                int ci = colorIndex++;
                // The loop treats entries as sorted by x: a bar left of the view is skipped, and
                // the first bar right of it ends the loop.
                if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) {
                    continue;
                }
                if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) {
                    break;
                }
                if (!singleColor) {
                    mRenderPaint.setColor(dataSet.getColor(ci));
                }
                c.drawRect(mBarRect, mRenderPaint);
            } else {
                float[][] ranges = e.getRanges();
                boolean out = false;
                for (int k = 0; k < ranges.length; k++) {
                    int ci = colorIndex++;
                    // Each stack range becomes one segment, drawn between its second and first
                    // bounds, both scaled by phaseY.
                    prepareBarHighlight(e.getX(), ranges[k][1] * phaseY, ranges[k][0] * phaseY, barWidthHalf, trans);
                    if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) {
                        continue;
                    }
                    if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) {
                        // out carries the stop to the outer loop, because this break only leaves
                        // the segment loop.
                        out = true;
                        break;
                    }
                    if (!singleColor) {
                        mRenderPaint.setColor(dataSet.getColor(ci));
                    }
                    c.drawRect(mBarRect, mRenderPaint);
                }
                if (out) {
                    break;
                }
            }
        }
    }
}
