/*
 * Draws a round progress ring with an optional percentage and description text in the middle. The
 * constructor reads colours, sizes, max and a style switch from styled attributes. onDraw paints
 * the full background ring first, then the optional texts, then the progress arc on top. Progress
 * above 100 is drawn as a second lap: the ring takes the progress colour and the arc shows only
 * the excess. setProgress and setDescribe trigger a redraw themselves; the other setters only
 * store their value.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.AttributeIds;

public class MyRoundProgressBar extends View {
    /**
     * 画笔对象
     */
    private Paint paint;
    /**
     * 圆环颜色
     */
    private int cricleColor;

    /**
     * 圆环进度颜色
     */
    private int cricleProgressColor;

    /**
     * 超出进度颜色
     */
    private int overProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;
    /**
     * 圆环的宽度
     */
    private float roundWidth;
    /**
     * 圆环的描述
     */

    private String describe;
    /**
     * 圆环描述的字体颜色 和 字体大小
     **/
    private int describeColor;
    private float describeSize;

    /**
     * 是否显示描述
     **/
    private boolean showDescribe;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private double progress;
    /**
     * 是否显示中间的进度
     */
    private boolean showPercent;

    /**
     * Drawing mode read from attribute 9. 0 draws a stroked arc plus the optional percent and
     * description text. 1 fills and strokes the arc and draws no text. Any other value draws only
     * the background ring.
     */
    private int style;


    public MyRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRoundProgressBar(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        paint = new Paint();

        // Attributes are read by position in the AttributeIds.MY_ROUND_PROGRESS_BAR array, so each
        // index below must match that array's order. Numeric dimension defaults such as 15 and 5
        // are raw pixels, not dp.
        TypedArray attributes =
                mContext.obtainStyledAttributes(attrs, AttributeIds.MY_ROUND_PROGRESS_BAR);

        //圆环的颜色
        cricleColor = attributes.getColor(5,
                getResources().getColor(R.color.edit_frame));
        //圆环进度的颜色
        cricleProgressColor = attributes.getColor(6,
                getResources().getColor(R.color.bg_8ecdf6));


        // Colour of the arc for the part of progress above 100.
        overProgressColor = attributes.getColor(7,
                getResources().getColor(R.color.black));

        //中间百分比字符串的颜色
        textColor = attributes.getColor(10,
                getResources().getColor(R.color.bg_8ecdf6));
        //中间百分比字符串的字体
        textSize = attributes.getDimension(12, 15);
        //圆环的宽度
        roundWidth = attributes.getDimension(8, 5);
        //最大进度
        max = attributes.getInteger(4, 100);

        //是否显示中间的进度
        showPercent = attributes.getBoolean(11, false);
        style = attributes.getInt(9, 0);
        describe = attributes.getString(0);
        showDescribe = attributes.getBoolean(1, false);
        describeColor = attributes.getColor(2, getResources().getColor(R.color.text_date_day));
        describeSize = attributes.getDimension(3, 15);
        attributes.recycle();//回收
    }

    public int getCricleColor() {
        return cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized double getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centre = getWidth() / 2;
        // Subtracting half the stroke keeps the stroked ring inside the view. With width 200 and
        // roundWidth 10, centre is 100 and radius 95, so the stroke spans 90 to 100 from the
        // centre. Only the width is used, so the view should be laid out square.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        // Past 100 the whole background ring takes the progress colour, so a full lap reads as
        // done and the later arc shows only the excess. The threshold is the literal 100, not max.
        int cricleProgressColor = (progress > 100) ? this.cricleProgressColor : cricleColor;
        paint.setColor(cricleProgressColor); // 设置进度的颜色

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true);  // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        /**
         * 画进度百分比
         */
        if (showPercent) {
            if (style == 0) {
                paint.setStrokeWidth(0);
                paint.setColor(textColor);
                paint.setTextSize(textSize);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                // The text is the double's string form, so progress 45 shows as "45.0%".
                float textWidth =
                        paint.measureText(this.progress + "%");

                // The baseline sits textSize / 2 - 5 px above the centre, which leaves room for
                // the description below.
                canvas.drawText(this.progress + "%"
                        , centre - textWidth / 2
                        , centre - textSize / 2 + 5
                        , paint); //画出百分比数字
            }
        }
        /**
         * 画描述
         */
        if (showDescribe) {
            if (style == 0) {

                if (!TextUtils.isEmpty(describe)) {
                    paint.setStrokeWidth(0);
                    paint.setColor(describeColor);
                    paint.setTextSize(describeSize);
                    float textWidth = paint.measureText(describe);
                    // The offset uses the percent textSize rather than describeSize, so the
                    // description sits textSize / 2 + 10 px below the centre, under the percent
                    // text.
                    canvas.drawText(describe
                            , centre - textWidth / 2
                            , centre + textSize / 2 + 10
                            , paint);
                }
            }
        }

        /**
         * 画圆弧 ，画圆环的进度
         */

        //设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        // Below or at 100 the arc uses the progress colour over the plain ring; above 100 it uses
        // overProgressColor over the progress-coloured ring.
        int cricleOverProgressColor = (progress > 100) ? overProgressColor : this.cricleProgressColor;
        paint.setColor(cricleOverProgressColor);  // 设置进度的颜色
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  // 用于定义的圆弧的形状和大小的界限
        //center为圆心，radius为扇形半径，startAngle为扇形起始点角度，sweepAngle为扇形圆心角度，
        // useCenter是否连接圆心，为true时为扇形，为false时为弧形

        double sweepAngleProgress = progress;
        // Example with max 100 and progress 130: the sweep becomes 30, giving 30 * 360 / 100 = 108
        // degrees drawn over the full ring.
        if (progress > 100) {
            sweepAngleProgress -= 100;
        }

        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Style 1 skips the arc entirely at zero progress.
                if (this.progress == 0)
                    return;
                break;
            default:
                // Unknown styles return before the arc, leaving only the ring.
                return;
        }
        // Starting at -90 puts the arc's start at 12 o'clock, and it sweeps clockwise. The sweep
        // is scaled to max: with max 200 and progress 50 it is 90 degrees.
        canvas.drawArc(oval, -90, (float) sweepAngleProgress * 360 / max, false,
                paint);  //根据进度画圆弧


    }

    /**
     * This setter and the other plain colour, width and text-size setters only store the value.
     * The change appears at the next redraw, for example one triggered by setProgress.
     */
    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    /**
     * Uses postInvalidate, so it can be called from a non-UI thread. A null or empty text is not
     * drawn.
     */
    public synchronized void setDescribe(String describe) {
        this.describe = describe;
        postInvalidate();
    }

    /**
     * Rejects only negatives, so zero is accepted. Unlike setProgress, it does not trigger a
     * redraw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("progressbar max not less than 0");
        }
        this.max = max;
    }

    /**
     * Rejects negatives but accepts values above 100, which are drawn as an overflow lap.
     */
    public synchronized void setProgress(double progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progressbar progress not less than 0");
        }
        this.progress = progress;
        postInvalidate();
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
