/*
 * A view that draws one dashed line through its middle, either across the full width or down the
 * full height, styled from XML attributes that the constructor reads once. When dashing is
 * disabled it falls back to normal View drawing, which leaves only the background.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenverio.goms.attrs.AttributeIds;

/**
 *
 * @description: 虚线控件
 *
 **/
public final class DashedView extends View {
    private int orientation;
    private boolean dashedEnabled;
    private final Paint dashPaint;
    public static final DashedViewCompanion companion = new DashedViewCompanion();
    private static int verticalOrientation = 1;
    private static int horizontalOrientation = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        if (dashedEnabled) {
            float stopX
                    ;float stopY;
                    Paint mPaint;

            // Orientation 0 draws across and any other value draws down. Example: a 200 by 10 view
            // draws from (0,5) to (200,5).
            if (orientation == horizontalOrientation) {
                stopY = 0.5f * (float)this.getHeight();
                if (canvas == null) {
                    return;
                }

                stopX = (float)this.getWidth();
                mPaint = dashPaint;


                canvas.drawLine(0f, stopY, stopX, stopY, mPaint);
            } else {
                stopX = 0.5f * (float)this.getWidth();
                if (canvas == null) {
                    return;
                }

                stopY = (float)this.getHeight();
                mPaint = this.dashPaint;

                canvas.drawLine(stopX, 0f, stopX, stopY, mPaint);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    public final void setBgColor(int color) {
        this.dashPaint.setColor(color);
        this.invalidate();
    }

    /**
     * Nothing is invalidated here, so the change only shows at the next redraw.
     */
    public final void setDashedEnable(boolean dashedEnable) {
        this.dashedEnabled = dashedEnable;
    }

    public DashedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dashedEnabled = true;
        Resources.Theme currentTheme = context.getTheme();
        TypedArray theme = currentTheme.obtainStyledAttributes(attrs, AttributeIds.DashedView, 0, 0);

        float dashLine;
        int dashGap;
        float strokeWidth;
        int color;
        try {
            // Attribute indices are 0 colour, 1 gap, 2 dash length, 3 orientation and 4 stroke
            // width. The defaults are a 5 px gap, a 5 px dash, a 3 px stroke, opaque black
            // (0xFF000000) and horizontal. Calling recycle in finally releases the array even if a
            // read throws.
            dashGap = theme.getDimensionPixelSize(1, 5);
            dashLine = (float)theme.getDimensionPixelSize(2, 5);
            strokeWidth = (float)theme.getDimensionPixelSize(4, 3);
            color = theme.getColor(0, -16777216);
            orientation = theme.getInt(3, horizontalOrientation);
        } finally {
            theme.recycle();
        }

        this.dashPaint = new Paint();
        this.dashPaint.setAntiAlias(true);
        this.dashPaint.setColor(color);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setStrokeWidth(strokeWidth);
        // Dash and gap alternate from phase 0, so the line starts with a full dash.
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{dashLine, dashGap}, 0.0F));
    }

    public static final class DashedViewCompanion {

        private DashedViewCompanion() {
        }
    }
}
