/*
 * A round indicator dot filling the padded area, grey until setColor repaints it in another
 * colour.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled dot the size of the view, used as a page indicator.
 */
public class CirclePointView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePointView(Context context) {
        this(context, null);
    }

    public CirclePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the shorter side, so the dot fits and stays centred even when the view is not
        // square.
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, paint);
    }
}
