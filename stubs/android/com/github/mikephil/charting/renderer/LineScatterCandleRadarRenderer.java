// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.datasets.ILineRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Adds the cross-hair lines drawn through a highlighted point. */
public abstract class LineScatterCandleRadarRenderer extends BarLineScatterCandleBubbleRenderer {

    private final Path mHighlightLinePath = new Path();

    public LineScatterCandleRadarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    protected void drawHighlightLines(Canvas c, float x, float y, ILineRadarDataSet set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        // Both lines are always drawn undashed here; the library uses the set's highlight dash
        // effect and draws each line only if enabled.
        mHighlightPaint.setPathEffect(null);

        mHighlightLinePath.reset();
        mHighlightLinePath.moveTo(x, mViewPortHandler.contentTop());
        mHighlightLinePath.lineTo(x, mViewPortHandler.contentBottom());
        c.drawPath(mHighlightLinePath, mHighlightPaint);

        mHighlightLinePath.reset();
        mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), y);
        mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), y);
        c.drawPath(mHighlightLinePath, mHighlightPaint);
    }
}
