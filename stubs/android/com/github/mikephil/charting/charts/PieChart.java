// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.IHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/** A pie or donut chart. */
public class PieChart extends PieRadarChartBase<PieData> {

    private RectF mCircleBox = new RectF();
    private boolean mDrawEntryLabels = true;
    private float[] mDrawAngles = new float[1];
    private float[] mAbsoluteAngles = new float[1];
    private boolean mDrawHole = true;
    private boolean mUsePercentValues = false;
    private CharSequence mCenterText = "";
    private float mHoleRadiusPercent = 50f;
    protected float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    protected float mMaxAngle = 360f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // The library sets mXAxis to null for pie charts and uses its own pie highlighter. This
        // stub keeps the base XAxis and installs the anonymous highlighter below.
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
        mHighlighter = new IHighlighter() {
            @Override
            public Highlight getHighlight(float x, float y) {
                if (mData == null || mData.getDataSet() == null) {
                    return null;
                }
                if (distanceToCenterOfBox(x, y) > getRadius()) {
                    return null;
                }
                // The touch angle goes to getIndexForAngle unscaled. The library's pie highlighter
                // first divides it by the animator's y phase, so during an animation the two can
                // pick different slices.
                int index = getIndexForAngle(getAngleForPoint(x, y));
                IPieDataSet set = mData.getDataSet();
                if (index < 0 || index >= set.getEntryCount()) {
                    return null;
                }
                PieEntry e = set.getEntryForIndex(index);
                return new Highlight(index, e.getY(), x, y, 0, set.getAxisDependency());
            }
        };
    }

    private float distanceToCenterOfBox(float x, float y) {
        MPPointF c = getCenterCircleBox();
        return (float) Math.hypot(x - c.x, y - c.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // Offsets and the circle box are recomputed on every draw here. The library's
        // PieChart.onDraw draws straight away and relies on the offset calculation done in
        // Chart.onDraw.
        calculateOffsets();
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    @Override
    public void calculateOffsets() {
        super.calculateOffsets();
        if (mData == null) {
            return;
        }
        float diameter = getDiameter();
        float radius = diameter / 2f;
        MPPointF c = getCenterOffsets();
        float shift = mData.getDataSet() == null ? 0f : mData.getDataSet().getSelectionShift();
        mCircleBox.set(c.x - radius + shift, c.y - radius + shift, c.x + radius - shift, c.y + radius - shift);
    }

    @Override
    protected void calcMinMax() {
        calcAngles();
    }

    /** Sweep of every slice (and running sums), proportional to its share of the total. */
    private void calcAngles() {
        if (mData == null || mData.getDataSet() == null) {
            return;
        }
        IPieDataSet set = mData.getDataSet();
        int entryCount = set.getEntryCount();
        mDrawAngles = new float[entryCount];
        mAbsoluteAngles = new float[entryCount];
        float yValueSum = mData.getYValueSum();
        for (int j = 0; j < entryCount; j++) {
            PieEntry e = set.getEntryForIndex(j);
            mDrawAngles[j] = yValueSum == 0f ? 0f : Math.abs(e.getY()) / yValueSum * mMaxAngle;
            mAbsoluteAngles[j] = j == 0 ? mDrawAngles[j] : mAbsoluteAngles[j - 1] + mDrawAngles[j];
        }
    }

    /** Whether the slice at this index is highlighted. */
    public boolean needsHighlight(int index) {
        if (!valuesToHighlight()) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if ((int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getIndexForAngle(float angle) {
        float a = Utils.getNormalizedAngle(angle - getRotationAngle());
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > a) {
                return i;
            }
        }
        return -1;
    }

    public int getDataSetIndexForIndex(int xIndex) {
        // Always 0 in this stub. The library searches the data sets for one holding an entry at
        // this x value and gives -1 when none does.
        return 0;
    }

    public float[] getDrawAngles() {
        return mDrawAngles;
    }

    public float[] getAbsoluteAngles() {
        return mAbsoluteAngles;
    }

    @Override
    public float getRadius() {
        if (mCircleBox == null || mCircleBox.width() <= 0) {
            return 0f;
        }
        return Math.min(mCircleBox.width() / 2f, mCircleBox.height() / 2f);
    }

    public RectF getCircleBox() {
        return mCircleBox;
    }

    public MPPointF getCenterCircleBox() {
        return MPPointF.getInstance(mCircleBox.centerX(), mCircleBox.centerY());
    }

    @Override
    protected float getRequiredBaseOffset() {
        // Fixed at 0 here. The library returns twice the text size of the legend renderer's label
        // paint.
        return 0f;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setCenterTextTypeface(Typeface t) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setTypeface(t);
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setTextSize(Utils.convertDpToPixel(sizeDp));
    }

    public void setCenterTextSizePixels(float sizePixels) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setTextSize(sizePixels);
    }

    public void setCenterTextColor(int color) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setColor(color);
    }

    public void setHoleColor(int color) {
        ((PieChartRenderer) mRenderer).getPaintHole().setColor(color);
    }

    public void setTransparentCircleColor(int color) {
        android.graphics.Paint p = ((PieChartRenderer) mRenderer).getPaintTransparentCircle();
        int alpha = p.getAlpha();
        p.setColor(color);
        p.setAlpha(alpha);
    }

    public void setTransparentCircleAlpha(int alpha) {
        ((PieChartRenderer) mRenderer).getPaintTransparentCircle().setAlpha(alpha);
    }

    public void setTransparentCircleRadius(float transparentCircleRadiusPercent) {
        mTransparentCircleRadiusPercent = transparentCircleRadiusPercent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setEntryLabelColor(int color) {
        ((PieChartRenderer) mRenderer).getPaintEntryLabels().setColor(color);
    }

    public void setEntryLabelTextSize(float sizeDp) {
        ((PieChartRenderer) mRenderer).getPaintEntryLabels().setTextSize(Utils.convertDpToPixel(sizeDp));
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setMaxAngle(float maxangle) {
        if (maxangle > 360) {
            maxangle = 360f;
        }
        if (maxangle < 90) {
            maxangle = 90f;
        }
        this.mMaxAngle = maxangle;
    }

    public float getMaxAngle() {
        return mMaxAngle;
    }
}
