// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Renders the x axis of a chart with x/y axes. */
public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        this.mXAxis = xAxis;
        mAxisLabelPaint.setColor(android.graphics.Color.BLACK);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    /** Labels for the visible x range (the whole range when not zoomed in). */
    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        if (mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOutX()) {
            MPPointD p1 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
            MPPointD p2 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentTop());
            if (inverted) {
                min = (float) p2.x;
                max = (float) p1.x;
            } else {
                min = (float) p1.x;
                max = (float) p2.x;
            }
        }
        computeAxisValues(min, max);
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        super.computeAxisValues(min, max);
        computeSize();
    }

    protected void computeSize() {
        setupLabelPaint();
        String longest = mXAxis.getLongestLabel();
        int w = Utils.calcTextWidth(mAxisLabelPaint, longest);
        int h = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        mXAxis.mLabelWidth = w;
        mXAxis.mLabelHeight = h;
        // The rotated label size is set equal to the unrotated size, and the label rotation angle
        // is ignored here. The library computes the bounding size of the label rotated by that
        // angle.
        mXAxis.mLabelRotatedWidth = w;
        mXAxis.mLabelRotatedHeight = h;
    }

    private float[] labelPositions() {
        boolean centered = mXAxis.isCenterAxisLabelsEnabled();
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = centered ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        setupLabelPaint();
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float yoffset = mXAxis.getYOffset();
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxisPosition.TOP) {
            drawLabels(c, mViewPortHandler.contentTop() - yoffset);
        } else if (pos == XAxisPosition.TOP_INSIDE) {
            drawLabels(c, mViewPortHandler.contentTop() + yoffset + textHeight);
        } else if (pos == XAxisPosition.BOTTOM) {
            drawLabels(c, mViewPortHandler.contentBottom() + yoffset + textHeight);
        } else if (pos == XAxisPosition.BOTTOM_INSIDE) {
            drawLabels(c, mViewPortHandler.contentBottom() - yoffset);
        } else {
            drawLabels(c, mViewPortHandler.contentTop() - yoffset);
            drawLabels(c, mViewPortHandler.contentBottom() + yoffset + textHeight);
        }
    }

    /** Labels with their baseline at y, centred under their x positions. */
    protected void drawLabels(Canvas c, float y) {
        float[] positions = labelPositions();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            String label = mXAxis.getValueFormatter().getFormattedValue(
                    mXAxis.isCenterAxisLabelsEnabled() ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2], mXAxis);
            if (label == null) {
                continue;
            }
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                if (i == positions.length - 2 && x + width / 2f > mViewPortHandler.getChartWidth()) {
                    x -= width / 2f;
                } else if (i == 0 && x - width / 2f < 0) {
                    x += width / 2f;
                }
            }
            // Labels are always drawn level, even when a rotation angle is set, unlike the
            // library, which rotates each label about its anchor.
            c.drawText(label, x, y, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        setupGridPaint();
        float[] positions = labelPositions();
        for (int i = 0; i < positions.length; i += 2) {
            c.drawLine(positions[i], mViewPortHandler.contentBottom(), positions[i], mViewPortHandler.contentTop(), mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        setupAxisLinePaint();
        XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxisPosition.TOP || pos == XAxisPosition.TOP_INSIDE || pos == XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (pos == XAxisPosition.BOTTOM || pos == XAxisPosition.BOTTOM_INSIDE || pos == XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = new ArrayList<>(mXAxis.getLimitLines());
        if (limitLines.isEmpty()) {
            return;
        }
        float[] position = new float[2];
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) {
                continue;
            }
            position[0] = l.getLimit();
            position[1] = 0.f;
            mTrans.pointValuesToPixel(position);
            if (!mViewPortHandler.isInBoundsX(position[0])) {
                continue;
            }
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            c.drawLine(position[0], mViewPortHandler.contentTop(), position[0], mViewPortHandler.contentBottom(), mLimitLinePaint);
            String label = l.getLabel();
            if (label != null && label.length() > 0) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());
                mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                float h = Utils.calcTextHeight(mLimitLinePaint, label);
                // The label always goes at the top right of the line here. The library places it
                // at the corner chosen by the limit line's label position.
                c.drawText(label, position[0] + l.getXOffset() + l.getLineWidth(), mViewPortHandler.contentTop() + l.getYOffset() + h, mLimitLinePaint);
            }
        }
    }
}
