/*
 * Draws a circular percentage gauge on a fixed 0 to 100 scale. It paints a background ring, a
 * progress arc with small separating gaps, an optional description above the centre and the
 * percentage text below it. Values above 100 are shown as a second lap: the ring takes the
 * progress colour and the arc shows only the excess in the over-progress colour. setProgress and
 * setProgressColor return the view for chaining but do not redraw, so callers must invalidate
 * afterwards. onMeasure keeps the view square when a side is wrap_content, and onDraw relies on
 * that because it uses one centre value for both axes.
 */
package com.zenverio.goms.kmg.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.goms.attrs.AttributeIds;

public final class RoundPercentView extends View {

    /**
     * Fixed scale: every angle below is computed as value * 360 / max.
     */
    private final int max = 100;

    private float rawProgress;
    private float displayProgress;


    private int circleColor;
    private float strokeWidth;
    private int progressColor;
    private int overProgressColor;
    private int percentTextColor;
    private int percentTextSize;
    private String descriptionText;
    private int descriptionColor;
    private int descriptionSize;
    private int arcColor;


    public RoundPercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPercentView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        descriptionText = "";
        // Attributes are read by index in the AttributeIds.ROUND_PERCENT_VIEW array. Size defaults
        // are converted from dp or sp to pixels here.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, AttributeIds.ROUND_PERCENT_VIEW);
        circleColor = typeArray.getColor(6, Color.GRAY);//圆的颜色
        strokeWidth = typeArray.getDimensionPixelSize(9, DisplayUtils.dpToPxInt(context, 4));//圆环宽度
        progressColor = typeArray.getColor(7, Color.GREEN);//进度的颜色
        overProgressColor = typeArray.getColor(8, Color.BLACK);//超出部分进度的颜色
        percentTextColor = typeArray.getColor(4, Color.GRAY);//中间百分比字符串的颜色
        percentTextSize = typeArray.getDimensionPixelSize(5, DisplayUtils.spToPx(context, 15));//中间百分比字符串的字体
        // descriptionText keeps its empty default when the attribute is absent, and onDraw treats
        // empty as no description.
        if (typeArray.hasValue(0)) {
            String ss = typeArray.getString(0);
            descriptionText = ss;//描述
        }
        descriptionColor = typeArray.getColor(1, Color.GRAY);//描述字体颜色
        descriptionSize = typeArray.getDimensionPixelSize(2, DisplayUtils.spToPx(context, 12));//描述字体大小
        arcColor = typeArray.getColor(3, Color.WHITE);//弧的颜色
        typeArray.recycle(); //回收TypedArray
    }

    private Paint paint = new Paint();

    // 对外的Public方法
    @NonNull
    public final RoundPercentView setProgress(float percent) {
        // The raw value keeps its sign so that a negative input shows "--". The display value is
        // clamped to zero for drawing.
        this.rawProgress = percent;
        this.displayProgress = percent > 0 ? percent : 0f;
        return this;
    }

    @NonNull
    public final RoundPercentView setProgressColor(int color) {
        this.progressColor = color;
        return this;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Only width and left padding feed the centre, and the same value serves as y, so top
        // padding is not applied on its own.
        int centreXY = width / 2 + getPaddingLeft();
        float radius = (width - strokeWidth) / 2; // 圆环的半径

        // Above 100 the ring is drawn in the progress colour to show a completed lap.
        int cricleProgressColor = (displayProgress > max) ? progressColor : circleColor;

        /**
         * BG Cricleration
         */
        paint.setColor(cricleProgressColor);    // 设置进度的颜色
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);      // 设置圆环的宽度
        paint.setAntiAlias(true);               // 消除锯齿
        if (canvas != null) {
            canvas.drawCircle(centreXY, centreXY, radius, paint);   // 画出圆环
        }

        /**
         * Arc
         */
        float displayProgress = this.displayProgress;
        if (displayProgress > max) {
            // Example: 130 becomes 30, so the arc covers 30 * 360 / 100 = 108 degrees.
            displayProgress -= max;
        }

        @SuppressLint("DrawAllocation")
        RectF oval = new RectF(     // 用于定义的圆弧的形状和大小的界限
                centreXY - radius,
                centreXY - radius,
                centreXY + radius,
                centreXY + radius);

        float arcWidth = 360 * displayProgress / max; // 圆弧长度
        // A 0.5 dp length in pixels reused as the angle, in degrees, of each gap arc. At density 3
        // it is 1.5 degrees.
        float arcBgWidth = DisplayUtils.dpToPx(getContext(), 0.5f);

        // 剩余空间不足时缩小或取消间隔弧
        if (!(max - this.displayProgress > (arcBgWidth * 2 + 1))) {
            // Both checks use the unwrapped field. At density 3, progress 96 leaves 4, which is
            // not above 4, so the gap shrinks to 1. Progress 97 leaves 3, which is not above 3, so
            // there is no gap. Any value above 100 leaves a negative remainder and also removes
            // the gap.
            if (max - this.displayProgress > (2 * 1 + 1)) {
                arcBgWidth = 1;
            } else {
                arcBgWidth = 0;
            }
        }

        // Gaps are skipped when the wrapped progress is 3 or less. Both gap arcs are drawn in
        // arcColor before the progress arc, so the progress arc covers any overlap.
        if (arcBgWidth > 0 && displayProgress > 3) {
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(arcColor);
            paint.setStyle(Paint.Style.STROKE);

            if (canvas != null) {
                // The start angle -90 + 360 - w makes this gap end exactly at 12 o'clock, just
                // before the arc start.
                canvas.drawArc(oval, -90 + 360 - arcBgWidth, arcBgWidth, false, paint);  //根据进度画圆
            }
            if (canvas != null) {
                // The second gap starts 1 degree past the end of the progress arc.
                canvas.drawArc(oval, -90 + arcWidth + 1, arcBgWidth, false, paint);
            }
        }

        paint.setStrokeWidth(strokeWidth);
        // The over-progress colour is used only for the wrapped part of values above 100.
        int cricleOverProgressColor = (this.displayProgress > max) ? overProgressColor : progressColor;
        paint.setColor(cricleOverProgressColor);
        paint.setStyle(Paint.Style.STROKE);

        if (canvas != null) {
            canvas.drawArc(oval, -90, arcWidth, false, paint);  //根据进度画圆弧
        }

        int paddingY = DisplayUtils.dpToPxInt(getContext(), 5);
        /**
         * Description
         */
        if (!TextUtils.isEmpty(descriptionText)) {
            paint.setStrokeWidth(0);
            paint.setColor(descriptionColor);
            paint.setTextSize(descriptionSize);
            float textWidth = paint.measureText(descriptionText);
            if (canvas != null) {
                // The description baseline sits half of 5 dp above the centre.
                canvas.drawText(descriptionText
                        , centreXY - textWidth / 2
                        , centreXY - paddingY / 2
                        , paint);
            }
        }

        /**
         * Percent
         */

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        paint.setColor(percentTextColor);
        paint.setTextSize(percentTextSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Negative raw input shows "--". Otherwise the float's string form is used, so 45 shows as
        // "45.0%" and 130 keeps its full "130.0%".
        String drawText = (rawProgress >= 0) ? (this.displayProgress + "%") : "--";
        float progressWidth = paint.measureText(drawText);
        // With a description, the percent baseline drops a full text size plus half the padding
        // below the centre. Without one it drops half a text size, so the digits sit near the
        // middle.
        float posfix = TextUtils.isEmpty(descriptionText) ? percentTextSize / 2 : percentTextSize + paddingY / 2;
        float percentY = centreXY + posfix;
        if (canvas != null) {
            canvas.drawText(drawText
                    , centreXY - progressWidth / 2
                    , percentY
                    , paint);
        }

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //wrap_content
        if ((widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED)
                && (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)) {
            // With both sides wrap_content the view defaults to a 170 dp square.
            int defaultDimension = DisplayUtils.dpToPxInt(getContext(), 170);
            setMeasuredDimension(defaultDimension, defaultDimension);
        } else if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            // Only the width is flexible, so the height is used for both sides.
            setMeasuredDimension(heightSize, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // Only the height is flexible, so the width is used for both sides.
            setMeasuredDimension(widthSize, widthSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
