/*
 * Draws a loudness meter as a vertical stack of horizontal bars, lighting more of them as the
 * value passed to setSoundLoudness rises. The bar count and the two colours are read once from
 * styled attributes at construction. Bar sizes are recomputed from the current view size on every
 * draw, and onMeasure derives whichever dimension the parent leaves open from the other.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenverio.goms.res.StyleableAttrs;

public final class SoundView extends View {
    private float barHeight;
    private float barGap;
    private int loudness;
    private final Paint paint = new Paint();

    private int barCount = 8;
    private int barWidth;
    private int activeColor;
    private int inactiveColor;



    public SoundView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SoundView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }




    private void initAttributes(Context context, AttributeSet attrs) {
        // Attribute index 1 is the lit colour (default red), index 0 the unlit colour (default
        // gray), and index 2 the bar count (default 8). The array must be recycled once it has
        // been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SOUND_VIEW);
        activeColor = typedArray.getColor(1, Color.RED);
        inactiveColor = typedArray.getColor(0, Color.GRAY);
        barCount = typedArray.getInt(2, barCount);
        typedArray.recycle();

        paint.setStyle(Paint.Style.FILL);
    }

    private void computeBarSize() {
        // The height is split into 2n-1 equal slots, n bars and n-1 gaps. For example, 150 px with
        // 8 bars gives 15 slots of 10 px, so bar height and gap are equal.
        barHeight = (float)getHeight() / (2 * barCount - 1);
        barGap = (float)getHeight() / (2 * barCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeBarSize();
        // A stroke as thick as the bar, drawn along the bar's centre line, fills exactly one slot.
        paint.setStrokeWidth(barHeight);

        // This is how much each bar shrinks relative to the one above it. For example, width 120
        // with 8 bars gives (120 - 20) / 8 = 12, so widths run 120, 108, down to 36.
        barWidth = (getWidth() - getWidth() / 6) / barCount;
        float lineWidth = getWidth();

        // bars from the top down, each one shorter than the previous
        for (int i = barCount; i >= 1; --i) {
            // The top bar has i = n and lights only at full loudness, so lit bars fill up from the
            // bottom. Loudness 3 lights the three lowest bars.
            paint.setColor(loudness >= i ? activeColor : inactiveColor);
            if (canvas != null) {
                canvas.drawLine(0.0F, barHeight / 2, lineWidth, barHeight / 2, paint);
            }
            if (canvas != null) {
                // Each translation moves the origin down by one bar and one gap, so the next bar
                // lands in the next slot pair.
                canvas.translate(0.0F, (barHeight + barGap));
            }
            lineWidth -= barWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if ((widthMode == MeasureSpec.AT_MOST) || widthMode == MeasureSpec.UNSPECIFIED) {
            // When the parent leaves width open, the view is twice as wide as it is tall; height
            // 100 gives 200 by 100.
            setMeasuredDimension(heightSize * 2, heightSize);
        } else if ((heightMode == MeasureSpec.AT_MOST) || heightMode == MeasureSpec.UNSPECIFIED) {
            // When only height is open, it becomes 2w - w/4; width 80 gives height 140.
            setMeasuredDimension(widthSize, widthSize * 2 - widthSize / 4);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public final void setSoundLoudness(int soundLoudness) {
        // Integer division by 3 maps an input of 0 to 2 to no lit bars and 24 to eight. Any input
        // of 3n or more lights every bar.
        loudness = soundLoudness / 3;
        invalidate();
    }

    }
