package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenverio.goms.acdm.R;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Bar chart drawn with a custom renderer and highlighter.
 */
public class CustomBarChart extends BarLineChartBase<BarData> implements ColumnBarChart {

    protected boolean highlightFullBar = false;
    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow = false;
    private boolean fitBars = false;
    /**
     * Column index and width are only stored here and exposed through ColumnBarChart.
     */
    private int columnIndex;
    private float columnWidth;

    public CustomBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        setNoDataText(context);
    }

    private void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_3));
    }

    @Override
    protected void calcMinMax() {

        // With fitBars the x range is widened by half a bar width on each side, so the edge bars
        // are fully inside it. For example, x 0..6 with bar width 0.2 gives -0.1..6.1.
        if (fitBars) {
            mXAxis.calculate(mData.getXMin() - mData.getBarWidth() / 2f, mData.getXMax() + mData.getBarWidth() / 2f);
        } else {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
        }

        // calculate axis range (min / max) according to provided data
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    @Override
    public int getColumnIndex() {
        return columnIndex;
    }

    @Override
    public float getColumnWidth() {
        return columnWidth;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {

        if (mData == null) {
            return null;
        }

        Highlight h = getHighlighter().getHighlight(x, y);

        // For full-bar highlighting, a stack index of -1 highlights the whole stacked bar rather
        // than one segment.
        if (h == null || !isHighlightFullBarEnabled()) return h;

        // For isHighlightFullBarEnabled, remove stackIndex
        return new Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(), h.getDataSetIndex(), -1, h.getAxis());
    }

    /**
     * Groups all BarDataSet objects this data object holds together by modifying the x-value of their entries.
     * Previously set x-values of entries will be overwritten. Leaves space between bars and groups as specified
     * by the parameters.
     * Calls notifyDataSetChanged() afterwards.
     *
     * @param fromX      the starting point on the x-axis where the grouping should begin
     * @param groupSpace the space between groups of bars in values (not pixels) e.g. 0.8f for bar width 1f
     * @param barSpace   the space between individual bars in values (not pixels) e.g. 0.1f for bar width 1f
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Grouping rewrites entry x values, so it needs data already set.
        if (getBarData() == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        } else {
            getBarData().groupBars(fromX, groupSpace, barSpace);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void init() {
        super.init();

        // Replaced after super.init() so the custom renderer and highlighter take the place of the
        // defaults.
        mRenderer = new CustomBarChartRenderer(this, mAnimator, mViewPortHandler);
        setHighlighter(new CustomBarHighlighter(this));

        // Half a unit of padding at each end keeps the first and last bars off the axis edges;
        // granularity 1 keeps one label per whole x.
        getXAxis().setSpaceMin(0.5f);
        getXAxis().setSpaceMax(0.5f);
        getXAxis().setGranularity(1.0f);
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return highlightFullBar;
    }

    private float lastX = 0f;
    private float lastY = 0f;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        // keep mostly horizontal drags from being intercepted by the parent
        boolean isScroll = true;
        // Only MOVE compares positions. Its delta is against the previous event, which for the
        // first move is the DOWN position.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float diffX = x - lastX;
            float diffY = y - lastY;

            // A mostly horizontal drag keeps the parent from intercepting, so the chart scrolls; a
            // mostly vertical one lets the parent take over.
            isScroll = Math.abs(diffX) > Math.abs(diffY);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger hands touch handling back to the parent.
            isScroll = false;
        }
        // Requires the view to be attached, since getParent() is dereferenced.
        getParent().requestDisallowInterceptTouchEvent(isScroll);

        lastX = x;
        lastY = y;

        return super.onTouchEvent(ev);
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void setColumnWidth(float columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setDrawBarShadow(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
    }

    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
        this.drawValueAboveBar = drawValueAboveBar;
    }

    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }
}
