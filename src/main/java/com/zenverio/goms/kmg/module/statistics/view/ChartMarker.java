package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker of the statistics charts: drawn at getOffset() and, where that would leave the right edge
 * of the chart, at getOffsetRight() (the left-hand placement) instead.
 */
public class ChartMarker extends MarkerView {

    private final MPPointF mDrawOffset = new MPPointF();

    public ChartMarker(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /** Offset used near the right edge; by default the marker goes fully left of the point. */
    public MPPointF getOffsetRight() {
        MPPointF offset = getOffset();
        return new MPPointF(-getWidth() - offset.x, offset.y);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        Chart chart = getChartView();
        if (chart != null && posX + offset.x + getWidth() > chart.getWidth()) {
            offset = getOffsetRight();
        }
        mDrawOffset.x = offset.x;
        mDrawOffset.y = offset.y;
        // Keeps the box inside the chart: its left and right, then its top and bottom, as the library does.
        if (posX + mDrawOffset.x < 0) {
            mDrawOffset.x = -posX;
        } else if (chart != null && posX + getWidth() + mDrawOffset.x > chart.getWidth()) {
            mDrawOffset.x = chart.getWidth() - posX - getWidth();
        }
        if (posY + mDrawOffset.y < 0) {
            mDrawOffset.y = -posY;
        } else if (chart != null && posY + getHeight() + mDrawOffset.y > chart.getHeight()) {
            mDrawOffset.y = chart.getHeight() - posY - getHeight();
        }
        return mDrawOffset;
    }
}
