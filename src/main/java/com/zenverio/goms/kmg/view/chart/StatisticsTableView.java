/*
 * A horizontal score bar. The two setters parse text into floats, with NaN meaning absent, and
 * onDraw scales both values against a shared maximum. It draws a grey track, a fill for the count
 * and a vertical marker at the boundary, and each setter redraws immediately.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A score bar of the service quality table: the count fills the bar, the boundary (the passing
 * score) is marked by a vertical line. A count at or above the boundary is green, below it
 * yellow; "--" or an unreadable text draws the empty bar only.
 */
public class StatisticsTableView extends View {

    private static final int COLOR_TRACK = Color.rgb(0xEE, 0xEE, 0xEE);
    private static final int COLOR_PASS = Color.rgb(0x00, 0xC9, 0x7C);
    private static final int COLOR_FAIL = Color.rgb(0xF9, 0xA7, 0x3C);
    private static final int COLOR_BOUNDARY = Color.rgb(0x66, 0x66, 0x66);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * NaN stands for "not set or unreadable" for both values.
     */
    private float boundary = Float.NaN;
    private float count = Float.NaN;

    public StatisticsTableView(Context context) {
        super(context);
    }

    public StatisticsTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBoundary(String boundary) {
        this.boundary = parse(boundary);
        invalidate();
    }

    public void setCount(String count) {
        this.count = parse(count);
        invalidate();
    }

    private static float parse(String text) {
        if (text == null) {
            return Float.NaN;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Drawing is skipped when padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The bar is at most 12dp tall and is centred vertically.
        float barHeight = Math.min(height, 12 * getResources().getDisplayMetrics().density);
        float top = getPaddingTop() + (height - barHeight) / 2;
        // A radius of half the height gives fully rounded ends.
        float radius = barHeight / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_TRACK);
        rect.set(getPaddingLeft(), top, getPaddingLeft() + width, top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The scale is the larger of count and boundary, ignoring NaN, plus 25% headroom. With
        // count 80 and boundary 60 the max becomes 100: the fill covers 80% of the width and the
        // marker sits at 60%.
        float max = 0;
        if (!Float.isNaN(count)) {
            max = Math.max(max, count);
        }
        if (!Float.isNaN(boundary)) {
            max = Math.max(max, boundary);
        }
        if (max <= 0) {
            // If neither value is positive, only the empty track is drawn.
            return;
        }
        max *= 1.25f;

        if (!Float.isNaN(count) && count > 0) {
            // With no boundary, any positive count counts as passing.
            boolean pass = Float.isNaN(boundary) || count >= boundary;
            paint.setColor(pass ? COLOR_PASS : COLOR_FAIL);
            rect.set(getPaddingLeft(), top, getPaddingLeft() + width * count / max, top + barHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (!Float.isNaN(boundary)) {
            float x = getPaddingLeft() + width * boundary / max;
            paint.setColor(COLOR_BOUNDARY);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            // The marker spans the full padded height, taller than the bar.
            canvas.drawLine(x, getPaddingTop(), x, getPaddingTop() + height, paint);
        }
    }
}
