// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws pie slices, the hole, the transparent ring, the centre text, values and labels. */
public class PieChartRenderer extends DataRenderer {

    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mCenterTextPaint;
    protected Paint mEntryLabelsPaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;

        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);

        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint.setAlpha(105);

        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);

        mValuePaint.setTextSize(Utils.convertDpToPixel(13f));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);

        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    public Paint getPaintHole() {
        return mHolePaint;
    }

    public Paint getPaintTransparentCircle() {
        return mTransparentCirclePaint;
    }

    public Paint getPaintCenterText() {
        return mCenterTextPaint;
    }

    public Paint getPaintEntryLabels() {
        return mEntryLabelsPaint;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        PieData pieData = mChart.getData();
        if (pieData == null || pieData.getDataSet() == null) {
            return;
        }
        IPieDataSet dataSet = pieData.getDataSet();
        if (!dataSet.isVisible() || dataSet.getEntryCount() == 0) {
            return;
        }
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float angle = 0f;
        RectF box = new RectF();
        for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
            float sliceAngle = drawAngles[j];
            PieEntry e = dataSet.getEntryForIndex(j);
            if (Math.abs(e.getY()) > 0f) {
                float shift = mChart.needsHighlight(j) ? dataSet.getSelectionShift() : 0f;
                float sliceSpaceAngle = radius > 0 ? dataSet.getSliceSpace() / (Utils.convertDpToPixel(1f) * radius) * (float) (180.0 / Math.PI) : 0f;
                if (sliceSpaceAngle > sliceAngle) {
                    sliceSpaceAngle = 0f;
                }
                float startAngle = rotationAngle + (angle + sliceSpaceAngle / 2f) * phaseY;
                float sweepAngle = (sliceAngle - sliceSpaceAngle) * phaseY;
                float r = radius + shift;
                box.set(center.x - r, center.y - r, center.x + r, center.y + r);
                mRenderPaint.setColor(dataSet.getColor(j));
                // Each slice is a full wedge to the centre, and the hole is painted over it later.
                // With the hole enabled, the library leaves out the inner part of each slice, so a
                // see-through hole colour shows the slices here but not in the library.
                c.drawArc(box, startAngle, sweepAngle * phaseX, true, mRenderPaint);
            }
            angle += sliceAngle * phaseX;
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        if (data == null || data.getDataSet() == null) {
            return;
        }
        IPieDataSet dataSet = data.getDataSet();
        boolean drawValues = dataSet.isDrawValuesEnabled();
        boolean drawLabels = mChart.isDrawEntryLabelsEnabled();
        if (!drawValues && !drawLabels) {
            return;
        }
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float phaseY = mAnimator.getPhaseY();
        float labelRadius = mChart.isDrawHoleEnabled()
                ? (radius - radius / 100f * mChart.getHoleRadius()) / 2f
                : radius / 10f * 3.6f;
        float r = radius - labelRadius;
        float yValueSum = data.getYValueSum();
        applyValueTextStyle(dataSet);
        float lineHeight = Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f);
        MPPointF p = MPPointF.getInstance(0, 0);
        // Values and labels are always placed inside the slices. The library can also place them
        // outside, with connecting lines, according to the set's value position.
        for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
            PieEntry entry = dataSet.getEntryForIndex(j);
            float angle = j == 0 ? 0f : absoluteAngles[j - 1] * phaseY;
            float sliceAngle = drawAngles[j];
            Utils.getPosition(center, r, rotationAngle + angle + sliceAngle / 2f * phaseY, p);
            float value = mChart.isUsePercentValuesEnabled() && yValueSum != 0f ? entry.getY() / yValueSum * 100f : entry.getY();
            if (drawValues) {
                drawValue(c, dataSet.getValueFormatter(), value, entry, 0, p.x, p.y, dataSet.getValueTextColor(j));
            }
            if (drawLabels && entry.getLabel() != null) {
                c.drawText(entry.getLabel(), p.x, p.y + (drawValues ? lineHeight : 0f), mEntryLabelsPaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawHole(c);
        drawCenterText(c);
    }

    protected void drawHole(Canvas c) {
        if (!mChart.isDrawHoleEnabled()) {
            return;
        }
        float radius = mChart.getRadius();
        float holeRadius = radius * (mChart.getHoleRadius() / 100f);
        MPPointF center = mChart.getCenterCircleBox();
        if (Color.alpha(mHolePaint.getColor()) > 0) {
            c.drawCircle(center.x, center.y, holeRadius, mHolePaint);
        }
        float transparentRadius = radius * (mChart.getTransparentCircleRadius() / 100f);
        if (Color.alpha(mTransparentCirclePaint.getColor()) > 0 && mChart.getTransparentCircleRadius() > mChart.getHoleRadius()) {
            Paint ring = new Paint(mTransparentCirclePaint);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(transparentRadius - holeRadius);
            c.drawCircle(center.x, center.y, (transparentRadius + holeRadius) / 2f, ring);
        }
    }

    protected void drawCenterText(Canvas c) {
        CharSequence centerText = mChart.getCenterText();
        if (!mChart.isDrawCenterTextEnabled() || centerText == null || centerText.length() == 0) {
            return;
        }
        MPPointF center = mChart.getCenterCircleBox();
        // The text is split only at line breaks and drawn as plain strings, so styling spans are
        // lost and long lines do not wrap. The library lays it out with a StaticLayout fitted
        // inside the hole.
        String[] lines = centerText.toString().split("\n");
        float lineHeight = Utils.getLineHeight(mCenterTextPaint);
        float top = center.y - lineHeight * lines.length / 2f;
        Paint.FontMetrics fm = mCenterTextPaint.getFontMetrics();
        for (int i = 0; i < lines.length; i++) {
            c.drawText(lines[i], center.x, top + lineHeight * i - fm.ascent, mCenterTextPaint);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Highlighted slices are drawn shifted out by drawData.
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float[] drawAngles = mChart.getDrawAngles();
        MPPointF center = mChart.getCenterCircleBox();
        MPPointF p = MPPointF.getInstance(0, 0);
        for (Highlight h : indices) {
            int index = (int) h.getX();
            if (index < 0 || index >= drawAngles.length) {
                continue;
            }
            float angle = (index == 0 ? 0f : absoluteAngles[index - 1]) + drawAngles[index] / 2f;
            Utils.getPosition(center, mChart.getRadius(), mChart.getRotationAngle() + angle * mAnimator.getPhaseY(), p);
            h.setDraw(p.x, p.y);
        }
    }
}
