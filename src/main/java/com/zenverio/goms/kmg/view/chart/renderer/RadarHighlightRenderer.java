/*
 * Extends the radar renderer with two optional layers: a filled polygon at the outermost web ring,
 * and dots, optionally with a halo, on every data vertex. A layer stays off until its colour
 * setter runs, which also switches it on. drawWeb paints the fill before the base web lines, and
 * drawDataSet adds the dots after the base data shape, so the dots sit on top of it.
 */
package com.zenverio.goms.kmg.view.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 雷达图渲染
 *
 */
public class RadarHighlightRenderer extends RadarChartRenderer {

    /**
     * Each flag stays false until the matching colour setter runs; setting a radius alone never
     * enables the dots.
     */
    private boolean fillEnabled = false;
    private boolean pointsEnabled = false;
    private boolean outerEnabled = false;
    private float pointRadius;
    private int pointColor;
    private int fillColor;
    private int outerColor;

    public RadarHighlightRenderer(RadarChart chart, ChartAnimator animator,
                                  ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    private void drawPointCircle(Canvas canvas, float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // The halo is a disc with a radius 2 pixels larger, drawn first, so the point disc covers
        // its centre and leaves a ring.
        if (outerEnabled) {
            paint.setColor(outerColor);//画外圈颜色
            canvas.drawCircle(x, y, pointRadius + 2f, paint);
        }

        paint.setColor(pointColor);
        canvas.drawCircle(x, y, pointRadius, paint);
    }

    private void drawDataPoints(Canvas canvas, IRadarDataSet dataSet) {

        List<MPPointF> points = new ArrayList<>();

        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            mRenderPaint.setColor(dataSet.getColor(i));
            RadarEntry e = dataSet.getEntryForIndex(i);

            MPPointF p = new MPPointF();
            // This repeats the base renderer's vertex maths. The distance is the value above the
            // chart minimum, times the pixels-per-unit factor, times the Y animation phase. The
            // angle steps one slice per index from the rotation angle. Example: value 80, minimum
            // 0, factor 2 and full phase give 160 pixels.
            float r = (e.getY() - mChart.getYChartMin()) * mChart.getFactor() * mAnimator.getPhaseY();
            float a = mChart.getSliceAngle() * i * mAnimator.getPhaseX() + mChart.getRotationAngle();
            Utils.getPosition(mChart.getCenterOffsets(), r, a, p);
            // Positions with a NaN x are dropped and get no dot.
            if (!Float.isNaN(p.x)) {
                points.add(p);
            }
        }

        for (MPPointF p : points) {
            drawPointCircle(canvas,p.x, p.y);
        }
    }

    private void drawFillArea(Canvas canvas) {
        // The polygon radius comes from the last y-axis entry, the outermost web ring, so the axis
        // entries must already be computed; an empty entry array makes max - 1 an invalid index.
        // Example: top entry 100, minimum 0 and factor 2 give radius 200.
        int max = mChart.getYAxis().mEntryCount;
        Path highlightPath = new Path();
        MPPointF center = mChart.getCenterOffsets();
        float sliceAngle = mChart.getSliceAngle();
        float rotationAngle = mChart.getRotationAngle();
        for (int i = 0; i < mChart.getData().getEntryCount(); i++) {
            MPPointF p = MPPointF.getInstance(0, 0);
            Utils.getPosition(center,
                    (mChart.getYAxis().mEntries[max - 1] - mChart.getYChartMin()) * mChart.getFactor(),
                    i * sliceAngle + rotationAngle, p);
            // The first vertex starts the path, and FILL paints the interior as if the path were
            // closed back to it.
            if (i == 0)
                highlightPath.moveTo(p.x, p.y);
            highlightPath.lineTo(p.x, p.y);
        }
        Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(fillColor);
        canvas.drawPath(highlightPath, highlightPaint);
    }


    /**
     * Sets the color the entries that are drawn onto the radar-chart.
     */
    public void setPointColor(int color) {
        pointColor = color;
        pointsEnabled = true;
    }

    @Override
    protected void drawDataSet(Canvas canvas, IRadarDataSet dataSet, int mostEntries) {

        super.drawDataSet(canvas,dataSet,mostEntries);

        if (pointsEnabled){
            drawDataPoints(canvas,dataSet);
        }
    }

    @Override
    protected void drawWeb(Canvas canvas) {
        // Drawing the fill before the base web keeps the spokes and rings visible over it.
        if (fillEnabled){
            drawFillArea(canvas);
        }
        super.drawWeb(canvas);
    }

    /**
     * Sets the color of the halo drawn around the radarchart data points.
     *
     * @param color the color to set
     */
    public void setOuterColor(int color) {

        outerColor = color;
        outerEnabled = true;
    }

    /**
     * Sets the radius the data points are drawn with.
     */
    public void setPointRadius(float radius) {
        pointRadius = radius;
    }

    public void setFillColor(int color){
        fillColor = color;
        fillEnabled = true;
    }

    /** Colour of the spokes, kept on the chart whose web the base renderer draws. */
    public void setWebColor(int color) {
        mChart.setWebColor(color);
    }

    public void setWebAlpha(int alpha) {
        mChart.setWebAlpha(alpha);
    }

    /**
     * Colour of the dots on the data vertices; a dot radius of 3 dp is used when none was set.
     */
    public void setAccentColor(int color) {
        // setPointColor enables the dots, and the default radius applies only when no positive
        // radius was set, so a radius set earlier is kept.
        setPointColor(color);
        if (pointRadius <= 0) {
            pointRadius = Utils.convertDpToPixel(3f);
        }
    }

    /** Colour filling the web's outer polygon behind the data. */
    public void setWebBackgroundColor(int color) {
        setFillColor(color);
    }
}
