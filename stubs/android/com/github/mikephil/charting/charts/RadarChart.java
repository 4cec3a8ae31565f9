// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.IHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * A radar (spider web) chart: one spoke per entry index, labelled by the x axis formatter; the
 * y axis gives the rings.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {

    private float mWebLineWidth;
    private float mInnerWebLineWidth;
    private int mWebColor;
    private int mWebColorInner;
    private int mWebAlpha;
    private boolean mDrawWeb;
    private int mSkipWebLineCount;
    private YAxis mYAxis;
    private YAxisRenderer mYAxisValueRenderer;
    private Paint mXLabelPaint;
    private Paint mYLabelPaint;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mWebLineWidth = Utils.convertDpToPixel(1.5f);
        mInnerWebLineWidth = Utils.convertDpToPixel(0.75f);
        mWebColor = Color.rgb(122, 122, 122);
        mWebColorInner = Color.rgb(122, 122, 122);
        mWebAlpha = 150;
        mDrawWeb = true;
        mRenderer = new RadarChartRenderer(this, mAnimator, mViewPortHandler);
        mYAxisValueRenderer = new YAxisRenderer(mViewPortHandler, mYAxis, null);
        mXLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXLabelPaint.setTextAlign(Paint.Align.CENTER);
        mYLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlighter = new IHighlighter() {
            @Override
            public Highlight getHighlight(float x, float y) {
                if (mData == null || distanceToCenter(x, y) > getRadius()) {
                    return null;
                }
                int index = getIndexForAngle(getAngleForPoint(x, y));
                Highlight closest = null;
                float distance = Float.MAX_VALUE;
                MPPointF p = MPPointF.getInstance(0, 0);
                for (int i = 0; i < mData.getDataSetCount(); i++) {
                    IRadarDataSet set = mData.getDataSetByIndex(i);
                    if (!set.isHighlightEnabled() || index >= set.getEntryCount()) {
                        continue;
                    }
                    RadarEntry e = set.getEntryForIndex(index);
                    Utils.getPosition(getCenterOffsets(), (e.getY() - getYChartMin()) * getFactor(),
                            getSliceAngle() * index + getRotationAngle(), p);
                    float d = (float) Math.hypot(p.x - x, p.y - y);
                    if (d < distance) {
                        distance = d;
                        closest = new Highlight(index, e.getY(), p.x, p.y, i, set.getAxisDependency());
                    }
                }
                return closest;
            }
        };
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        mYAxis.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        IRadarDataSet max = mData.getMaxEntryCountSet();
        mXAxis.calculate(0, max == null ? 0 : max.getEntryCount());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        super.notifyDataSetChanged();
        computeYAxis();
    }

    /** Ring values; the outermost ring is the highest label value. */
    private void computeYAxis() {
        mYAxisValueRenderer.computeAxis(mYAxis.mAxisMinimum, mYAxis.mAxisMaximum, mYAxis.isInverted());
        if (mYAxis.mEntryCount > 0) {
            mYAxis.mAxisMinimum = Math.min(mYAxis.mAxisMinimum, mYAxis.mEntries[0]);
            mYAxis.mAxisMaximum = mYAxis.mEntries[mYAxis.mEntryCount - 1];
            mYAxis.mAxisRange = Math.abs(mYAxis.mAxisMaximum - mYAxis.mAxisMinimum);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        calculateOffsets();
        computeYAxis();
        drawXLabels(canvas);
        if (mDrawWeb) {
            mRenderer.drawExtras(canvas);
        }
        // Limit lines added to the y axis are never drawn in this stub, whereas the library's
        // radar chart renders them before the data.
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        drawYLabels(canvas);
        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private void drawXLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled() || mData.getMaxEntryCountSet() == null) {
            return;
        }
        mXLabelPaint.setTypeface(mXAxis.getTypeface());
        mXLabelPaint.setTextSize(mXAxis.getTextSize());
        mXLabelPaint.setColor(mXAxis.getTextColor());
        float sliceangle = getSliceAngle();
        float factor = getFactor();
        MPPointF center = getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0, 0);
        float textHeight = Utils.calcTextHeight(mXLabelPaint, "Q");
        int count = mData.getMaxEntryCountSet().getEntryCount();
        for (int i = 0; i < count; i++) {
            String label = mXAxis.getValueFormatter().getFormattedValue(i, mXAxis);
            if (label == null) {
                continue;
            }
            float angle = (sliceangle * i + getRotationAngle()) % 360f;
            float width = Utils.calcTextWidth(mXLabelPaint, label);
            Utils.getPosition(center, getYRange() * factor + width / 2f, angle, p);
            c.drawText(label, p.x, p.y + textHeight / 2f, mXLabelPaint);
        }
    }

    private void drawYLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        mYLabelPaint.setTypeface(mYAxis.getTypeface());
        mYLabelPaint.setTextSize(mYAxis.getTextSize());
        mYLabelPaint.setColor(mYAxis.getTextColor());
        MPPointF center = getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0, 0);
        float factor = getFactor();
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : (mYAxis.mEntryCount - 1);
        for (int j = 0; j < to; j++) {
            float r = (mYAxis.mEntries[j] - mYAxis.mAxisMinimum) * factor;
            Utils.getPosition(center, r, getRotationAngle(), p);
            c.drawText(mYAxis.getFormattedLabel(j), p.x + 10, p.y, mYLabelPaint);
        }
    }

    /** Pixels per y unit from the centre to the outermost ring. */
    public float getFactor() {
        float min = Math.min(mViewPortHandler.getContentRect().width() / 2f, mViewPortHandler.getContentRect().height() / 2f);
        // A zero y range gives a factor of 0 in this stub, so every point lands on the centre; the
        // library divides by the range without this check.
        return mYAxis.mAxisRange == 0 ? 0 : min / mYAxis.mAxisRange;
    }

    /** Angle between two spokes. */
    public float getSliceAngle() {
        // With no data, no largest set or no entries, this stub returns 0, where the library
        // divides 360 by the largest set's entry count without these checks.
        if (mData == null || mData.getMaxEntryCountSet() == null || mData.getMaxEntryCountSet().getEntryCount() == 0) {
            return 0f;
        }
        return 360f / (float) mData.getMaxEntryCountSet().getEntryCount();
    }

    @Override
    public int getIndexForAngle(float angle) {
        float a = Utils.getNormalizedAngle(angle - getRotationAngle());
        float sliceangle = getSliceAngle();
        int max = mData == null || mData.getMaxEntryCountSet() == null ? 0 : mData.getMaxEntryCountSet().getEntryCount();
        for (int i = 0; i < max; i++) {
            float referenceAngle = sliceangle * (i + 1) - sliceangle / 2f;
            if (referenceAngle > a) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public float getRadius() {
        return Math.min(mViewPortHandler.getContentRect().width() / 2f, mViewPortHandler.getContentRect().height() / 2f);
    }

    @Override
    protected float getRequiredBaseOffset() {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled() || mData == null || mData.getMaxEntryCountSet() == null) {
            return Utils.convertDpToPixel(10f);
        }
        mXLabelPaint.setTextSize(mXAxis.getTextSize());
        float width = 0f;
        for (int i = 0; i < mData.getMaxEntryCountSet().getEntryCount(); i++) {
            String label = mXAxis.getValueFormatter().getFormattedValue(i, mXAxis);
            width = Math.max(width, Utils.calcTextWidth(mXLabelPaint, label));
        }
        mXAxis.mLabelRotatedWidth = (int) width;
        return width;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    @Override
    public float getYChartMax() {
        return mYAxis.mAxisMaximum;
    }

    @Override
    public float getYChartMin() {
        return mYAxis.mAxisMinimum;
    }

    public float getYRange() {
        return mYAxis.mAxisRange;
    }

    /** Width of the spokes in dp. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = Utils.convertDpToPixel(width);
    }

    public float getWebLineWidth() {
        return mWebLineWidth;
    }

    /** Width of the rings in dp. */
    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = Utils.convertDpToPixel(width);
    }

    public float getWebLineWidthInner() {
        return mInnerWebLineWidth;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public int getWebAlpha() {
        return mWebAlpha;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public int getWebColor() {
        return mWebColor;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }

    public void setDrawWeb(boolean enabled) {
        mDrawWeb = enabled;
    }

    public void setSkipWebLineCount(int count) {
        mSkipWebLineCount = Math.max(0, count);
    }

    public int getSkipWebLineCount() {
        return mSkipWebLineCount;
    }
}
