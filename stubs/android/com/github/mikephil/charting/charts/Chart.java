// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.IHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

/**
 * Base of all charts: holds data, x axis, legend, description, marker, highlights and the
 * renderers, and draws the "no data" text while there is no data.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup
        implements ChartInterface {

    public static final String LOG_TAG = "MPAndroidChart";

    protected T mData = null;
    protected boolean mHighLightPerTapEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    protected DefaultValueFormatter mDefaultValueFormatter = new DefaultValueFormatter(0);
    protected Paint mDescPaint;
    protected Paint mInfoPaint;
    protected XAxis mXAxis;
    protected boolean mTouchEnabled = true;
    protected Description mDescription;
    protected Legend mLegend;
    protected OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";
    protected LegendRenderer mLegendRenderer;
    protected DataRenderer mRenderer;
    protected IHighlighter mHighlighter;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected ChartAnimator mAnimator;
    private float mExtraTopOffset = 0.f;
    private float mExtraRightOffset = 0.f;
    private float mExtraBottomOffset = 0.f;
    private float mExtraLeftOffset = 0.f;
    protected Highlight[] mIndicesToHighlight;
    protected float mMaxHighlightDistance = 0f;
    protected boolean mDrawMarkers = true;
    protected IMarker mMarker;
    protected boolean mOffsetsCalculated = false;
    protected ArrayList<Runnable> mJobs = new ArrayList<>();

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Creates components, paints and the animator; subclasses add their renderers. */
    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        Utils.init(getContext());
        mMaxHighlightDistance = Utils.convertDpToPixel(500f);

        mDescription = new Description();
        mLegend = new Legend();
        mLegendRenderer = new LegendRenderer(mViewPortHandler, mLegend);
        mXAxis = new XAxis();

        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /** Sets new data and redraws; null clears the chart. */
    public void setData(T data) {
        mData = data;
        mOffsetsCalculated = false;
        if (data == null) {
            return;
        }
        setupDefaultFormatter(data.getYMin(), data.getYMax());
        for (IDataSet<?> set : mData.getDataSets()) {
            if (set.needsFormatter() || set.getValueFormatter() == mDefaultValueFormatter) {
                set.setValueFormatter(mDefaultValueFormatter);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // The library also resets the touch listener's last highlight to null here. This stub only
        // drops the data, the offsets flag and the highlights.
        mData = null;
        mOffsetsCalculated = false;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public abstract void notifyDataSetChanged();

    protected abstract void calculateOffsets();

    protected abstract void calcMinMax();

    protected void setupDefaultFormatter(float min, float max) {
        float reference;
        if (mData == null || mData.getEntryCount() < 2) {
            reference = Math.max(Math.abs(min), Math.abs(max));
        } else {
            reference = Math.abs(max - min);
        }
        int digits = Utils.getDecimals(reference);
        mDefaultValueFormatter = new DefaultValueFormatter(digits);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            boolean hasText = mNoDataText != null && mNoDataText.length() > 0;
            if (hasText) {
                MPPointF c = getCenter();
                canvas.drawText(mNoDataText, c.x, c.y, mInfoPaint);
            }
            return;
        }
        if (!mOffsetsCalculated) {
            calculateOffsets();
            mOffsetsCalculated = true;
        }
    }

    protected void drawDescription(Canvas c) {
        if (mDescription != null && mDescription.isEnabled()) {
            MPPointF position = mDescription.getPosition();
            mDescPaint.setTypeface(mDescription.getTypeface());
            mDescPaint.setTextSize(mDescription.getTextSize());
            mDescPaint.setColor(mDescription.getTextColor());
            mDescPaint.setTextAlign(mDescription.getTextAlign());
            float x;
            float y;
            if (position == null) {
                x = getWidth() - mViewPortHandler.offsetRight() - mDescription.getXOffset();
                y = getHeight() - mViewPortHandler.offsetBottom() - mDescription.getYOffset();
            } else {
                x = position.x;
                y = position.y;
            }
            c.drawText(mDescription.getText(), x, y, mDescPaint);
        }
    }

    /** Adds legend space to the offsets (left, top, right, bottom) when drawn outside. */
    protected void addLegendOffsets(float[] offsets) {
        if (mLegend == null || !mLegend.isEnabled() || mLegend.isDrawInsideEnabled()) {
            return;
        }
        float chartWidth = mViewPortHandler.getChartWidth();
        float chartHeight = mViewPortHandler.getChartHeight();
        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float w = Math.min(mLegend.mNeededWidth, chartWidth * mLegend.getMaxSizePercent()) + mLegend.getXOffset();
            switch (mLegend.getHorizontalAlignment()) {
                case LEFT:
                    offsets[0] += w;
                    break;
                case RIGHT:
                    offsets[2] += w;
                    break;
                default:
                    if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                        offsets[1] += Math.min(mLegend.mNeededHeight, chartHeight * mLegend.getMaxSizePercent()) + mLegend.getYOffset();
                    } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                        offsets[3] += Math.min(mLegend.mNeededHeight, chartHeight * mLegend.getMaxSizePercent()) + mLegend.getYOffset();
                    }
                    break;
            }
        } else {
            float h = Math.min(mLegend.mNeededHeight, chartHeight * mLegend.getMaxSizePercent()) + mLegend.getYOffset();
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                offsets[1] += h;
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                offsets[3] += h;
            }
        }
    }

    // ---------------- highlighting ----------------

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /**
     * Empty body in this stub, so a highlight is kept only in mIndicesToHighlight. In the library,
     * this method passes the first highlight, or null when there is none, to the chart's touch
     * listener as its last highlight.
     */
    protected void setLastHighlighted(Highlight[] highs) {
    }

    /** Highlights the given values without calling the listener; null clears. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        setLastHighlighted(highs);
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        highlightValue(x, Float.NaN, dataSetIndex, callListener);
    }

    public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, callListener);
        } else {
            highlightValue(new Highlight(x, y, dataSetIndex), callListener);
        }
    }

    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    /** Highlights one value (null clears) and tells the listener when asked. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(high);
            if (e == null) {
                mIndicesToHighlight = null;
                high = null;
            } else {
                mIndicesToHighlight = new Highlight[]{high};
            }
        }
        setLastHighlighted(mIndicesToHighlight);
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight()) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    /** The value under a touch point, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mHighlighter == null) {
            return null;
        }
        return mHighlighter.getHighlight(x, y);
    }

    /** Tap handling shared by all charts: select the touched value, or clear when repeated. */
    protected void performHighlightTap(float x, float y) {
        if (!isHighlightPerTapEnabled()) {
            return;
        }
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
            highlightValue(null, true);
        } else {
            highlightValue(h, true);
        }
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        this.mSelectionListener = l;
    }

    public IHighlighter getHighlighter() {
        return mHighlighter;
    }

    public void setHighlighter(ChartHighlighter highlighter) {
        mHighlighter = highlighter;
    }

    // ---------------- markers ----------------

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            if (highlight == null) {
                continue;
            }
            // This stub skips the library's check that hides markers for entries the x animation
            // phase has not reached yet (entry index above entry count times phase x). Here a
            // marker is skipped only for a missing entry or an off-screen position.
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(highlight);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                continue;
            }
            mMarker.refreshContent(e, highlight);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected float[] getMarkerPosition(Highlight high) {
        return new float[]{high.getDrawX(), high.getDrawY()};
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    @Deprecated
    public void setMarkerView(IMarker v) {
        setMarker(v);
    }

    @Deprecated
    public IMarker getMarkerView() {
        return getMarker();
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    // ---------------- animation (ends at once in this stand-in) ----------------

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        mAnimator.animateY(durationMillis, option);
    }

    public void animateX(int durationMillis, Easing.EasingOption option) {
        mAnimator.animateX(durationMillis, option);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        mAnimator.animateXY(durationMillisX, durationMillisY, easingX, easingY);
    }

    // ---------------- getters and setters ----------------

    public XAxis getXAxis() {
        return mXAxis;
    }

    @Override
    public IValueFormatter getDefaultValueFormatter() {
        return mDefaultValueFormatter;
    }

    @Override
    public float getYChartMax() {
        return 0f;
    }

    @Override
    public float getYChartMin() {
        return 0f;
    }

    @Override
    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    @Override
    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    @Override
    public float getXRange() {
        return mXAxis.mAxisRange;
    }

    @Override
    public int getMaxVisibleCount() {
        return 100;
    }

    public MPPointF getCenter() {
        return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public MPPointF getCenterOfView() {
        return getCenter();
    }

    @Override
    public MPPointF getCenterOffsets() {
        return mViewPortHandler.getContentCenter();
    }

    @Override
    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    @Override
    public float getMaxHighlightDistance() {
        return mMaxHighlightDistance;
    }

    public void setMaxHighlightDistance(float distDp) {
        mMaxHighlightDistance = Utils.convertDpToPixel(distDp);
    }

    /** Extra space around the chart content in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraTopOffset() {
        return mExtraTopOffset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        this.mTouchEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    /** Friction 0..1 of fling deceleration; stored only, flings stop at once here. */
    public void setDragDecelerationFrictionCoef(float newValue) {
        if (newValue < 0.f) {
            newValue = 0.f;
        }
        if (newValue >= 1f) {
            newValue = 0.999f;
        }
        mDragDecelerationFrictionCoef = newValue;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        this.mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public LegendRenderer getLegendRenderer() {
        return mLegendRenderer;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) {
            mRenderer = renderer;
        }
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    @Override
    public T getData() {
        return mData;
    }

    public Paint getPaint(int which) {
        return which == 7 ? mInfoPaint : which == 11 ? mDescPaint : null;
    }

    // ---------------- view ----------------

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            mViewPortHandler.setChartDimens(w, h);
        }
        notifyDataSetChanged();
        if (mViewPortHandler.hasChartDimens()) {
            // Pending jobs run here at once, after notifyDataSetChanged, whenever dimensions are
            // already set, even if this new size was rejected above. The library posts them to the
            // view's queue, and only inside the size check.
            ArrayList<Runnable> jobs = new ArrayList<>(mJobs);
            mJobs.clear();
            for (Runnable r : jobs) {
                r.run();
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected void addViewportJob(Runnable job) {
        if (mViewPortHandler.hasChartDimens()) {
            // Runs the job at once on the calling thread when dimensions are known. The library
            // posts it to the view's message queue instead, so there it runs later.
            job.run();
        } else {
            mJobs.add(job);
        }
    }
}
