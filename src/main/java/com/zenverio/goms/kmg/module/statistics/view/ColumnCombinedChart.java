/*
 * Makes a combined line and bar chart draw its bars with CustomBarChartRenderer. init() installs
 * ColumnCombinedChartRenderer, whose createRenderers() lets the library build its sub-renderers
 * and then swaps each bar renderer for the custom one. The column index and width that the custom
 * renderer reads come from the concrete subclass.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Combined (line + bar) chart whose bars are drawn by CustomBarChartRenderer, so the bar shadow
 * marks only the column given by getColumnIndex()/getColumnWidth() (left to subclasses).
 */
public abstract class ColumnCombinedChart extends CombinedChart implements CombinedChartDataProvider {

    public ColumnCombinedChart(Context context) {
        super(context);
    }

    public ColumnCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Assigned after super.init() so it replaces the default combined renderer that the
        // library sets up there.
        mRenderer = new ColumnCombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /** The library's combined renderer with the bar renderer swapped for CustomBarChartRenderer. */
    static class ColumnCombinedChartRenderer extends CombinedChartRenderer {

        ColumnCombinedChartRenderer(ColumnCombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        public void createRenderers() {
            // The library builds the sub-renderers first; only bar renderers are replaced below,
            // so line and other renderers stay as built.
            super.createRenderers();
            List<DataRenderer> renderers = getSubRenderers();
            for (int i = 0; i < renderers.size(); i++) {
                if (renderers.get(i) instanceof BarChartRenderer) {
                    // The constructor accepts only a ColumnCombinedChart, which is what the cast
                    // relies on; setting the renderer at the same index keeps the drawing order.
                    renderers.set(i, new CustomBarChartRenderer((ColumnCombinedChart) mChart, mAnimator, mViewPortHandler));
                }
            }
        }
    }
}
