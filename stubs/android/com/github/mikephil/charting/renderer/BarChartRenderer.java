// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws bar data sets: bars or stacked bars, optional shadows, values and highlights. */
public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;

        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);

        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);

        mBarBorderPaint = new Paint();
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * This stub allocates nothing here, and drawDataSet computes each bar rectangle directly. In
     * MPAndroidChart, initBuffers creates one bar buffer per data set for drawing.
     */
    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set, i);
            }
        }
    }

    /** Rectangle of one bar (or stack segment) in pixels. */
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        float left = x - barWidthHalf;
        float right = x + barWidthHalf;
        mBarRect.set(left, y1, right, y2);
        trans.rectValueToPixel(mBarRect);
        mBarRect.sort();
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barWidthHalf = mChart.getBarData().getBarWidth() / 2.0f;
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());

        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());
            for (int j = 0; j < count; j++) {
                BarEntry e = dataSet.getEntryForIndex(j);
                prepareBarHighlight(e.getX(), 0f, 1f, barWidthHalf, trans);
                if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) {
                    continue;
                }
                if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) {
                    break;
                }
                mBarRect.top = mViewPortHandler.contentTop();
                mBarRect.bottom = mViewPortHandler.contentBottom();
                c.drawRect(mBarRect, mShadowPaint);
            }
        }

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
                prepareBarHighlight(e.getX(), (y >= 0 ? y : 0) * phaseY, (y <= 0 ? y : 0) * phaseY, barWidthHalf, trans);
                int ci = colorIndex++;
                if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) {
                    continue;
                }
                if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) {
                    break;
                }
                if (!singleColor) {
                    mRenderPaint.setColor(dataSet.getColor(ci));
                }
                // Bars get no border in this stub, because mBarBorderPaint is only configured and
                // never used to draw. MPAndroidChart also strokes each bar with that paint when
                // the set's bar border width is above zero.
                c.drawRect(mBarRect, mRenderPaint);
            } else {
                float[][] ranges = e.getRanges();
                boolean out = false;
                for (int k = 0; k < ranges.length; k++) {
                    int ci = colorIndex++;
                    prepareBarHighlight(e.getX(), ranges[k][1] * phaseY, ranges[k][0] * phaseY, barWidthHalf, trans);
                    if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) {
                        continue;
                    }
                    if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) {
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

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        float valueOffsetPlus = Utils.convertDpToPixel(4.5f);
        boolean drawValueAboveBar = mChart.isDrawValueAboveBarEnabled();
        float barWidthHalf = barData.getBarWidth() / 2.0f;
        float phaseY = mAnimator.getPhaseY();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet dataSet = barData.getDataSetByIndex(i);
            if (!shouldDrawValues(dataSet)) {
                continue;
            }
            applyValueTextStyle(dataSet);
            float valueTextHeight = Utils.calcTextHeight(mValuePaint, "8");
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                BarEntry e = dataSet.getEntryForIndex(j);
                float[] vals = e.getYVals();
                float[][] ranges = e.getRanges();
                int parts = vals == null ? 1 : vals.length;
                for (int k = 0; k < parts; k++) {
                    float value = vals == null ? e.getY() : vals[k];
                    float top = (vals == null ? Math.max(value, 0) : ranges[k][1]) * phaseY;
                    float bottom = (vals == null ? Math.min(value, 0) : ranges[k][0]) * phaseY;
                    prepareBarHighlight(e.getX(), top, bottom, barWidthHalf, trans);
                    if (!mViewPortHandler.isInBoundsRight(mBarRect.centerX())) {
                        break;
                    }
                    if (!mViewPortHandler.isInBoundsLeft(mBarRect.centerX())) {
                        continue;
                    }
                    float y;
                    if (vals != null) {
                        y = mBarRect.centerY() + valueTextHeight / 2f;
                    } else if (value >= 0) {
                        // These offsets ignore whether the y axis is inverted. MPAndroidChart
                        // flips the above and below offsets for an inverted axis, so that value
                        // texts stay on the intended side of the bar.
                        y = drawValueAboveBar ? mBarRect.top - valueOffsetPlus : mBarRect.top + valueOffsetPlus + valueTextHeight;
                    } else {
                        y = drawValueAboveBar ? mBarRect.bottom + valueOffsetPlus + valueTextHeight : mBarRect.bottom - valueOffsetPlus;
                    }
                    drawValue(c, dataSet.getValueFormatter(), value, e, i, mBarRect.centerX(), y, dataSet.getValueTextColor(j));
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        float barWidthHalf = barData.getBarWidth() / 2f;
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            boolean isStack = high.getStackIndex() >= 0 && e.isStacked();
            float y1;
            float y2;
            if (isStack) {
                if (mChart.isHighlightFullBarEnabled()) {
                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();
                } else {
                    float[] range = e.getRanges()[high.getStackIndex()];
                    y1 = range[1];
                    y2 = range[0];
                }
            } else {
                y1 = e.getY();
                y2 = 0.f;
            }
            prepareBarHighlight(e.getX(), y1 * mAnimator.getPhaseY(), y2 * mAnimator.getPhaseY(), barWidthHalf, trans);
            setHighlightDrawPos(high, mBarRect);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
