/*
 * Draws a horizontal flight progress bar: a thin unselected track, a thicker selected stretch and
 * an optional thumb bitmap at the progress point. Progress is kept as a 0–1 fraction and turned
 * into pixels by the view width. Without segment data, the selected stretch runs from the left
 * edge to the progress point. After setData, each segment owns a share of the width split into
 * before, select, after and none parts, and the draw helpers read these parts from shared fields
 * that each step loads from its segment first. When dragging is enabled, it moves progress by the
 * finger's travel.
 */
package com.zenverio.goms.kmg.view.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.attrs.AttributeIds;
import com.zenverio.goms.kmg.model.bean.SegmentTimeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过传入进度值改变航班运行状态时长进度图
 * <p>
 * 不分段模式：进度图显示从飞机起飞到飞机降落的状态
 * <p>
 * 分段模式：根据各段规定的时长显示在进度图上
 */

public class FlightProgressView extends View {
    private int unselectedColor;
    private int selectedColor;
    private Bitmap thumbBitmap;
    /**
     * Fraction of the width drawn as done; setProgress clamps it to 0..1, and setFlightProgress
     * clamps it to a lower cap that leaves room for the thumb.
     */
    private float progress;
    /**
     * Pixel size from attribute 3, default 2 dp; progress lines run this far past the progress
     * point.
     */
    private int thumbSize;
    private boolean draggable;

    private int thinStroke;
    private int thickStroke;
    /**
     * X of the previous handled touch event, so each move adds only the travel since then.
     */
    private float lastTouchX;
    /**
     * The display width read at construction, then the view's width once it is laid out. Segment
     * positions scale by it, as the progress does.
     */
    private int screenWidth;
    private ProgressListener progressListener;

    /**
     * Width fractions of the four parts of the segment being drawn. The helpers read these instead
     * of taking parameters, so each caller loads them from its segment first, and later calls may
     * overwrite them.
     */
    private float beforePercent = 0;
    private float afterPercent = 0;
    private float selectPercent = 0;
    private float nonePercent = 0;
    /**
     * Sum of whole-segment fractions; getCurrentSegment uses it to find the progress segment, and
     * drawSegments uses it as the next segment's offset.
     */
    private float accumulatedPercent = 0;
    private boolean simpleMode = true;
    private boolean hasSegments = false;
    private List<SegmentTimeBean> segments = new ArrayList<>();
    /**
     * Shared by every draw helper, and each helper sets its own color and stroke width before
     * drawing.
     */
    Paint paint;

    public FlightProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void drawAfterSegment(Canvas canvas, float height, float offsetPercent) {
        paint.setColor(unselectedColor);
        paint.setStrokeWidth(thinStroke);
        // Starts where the select part ends and runs for afterPercent of the width.
        float start = (offsetPercent + beforePercent + selectPercent);
        float end = offsetPercent + beforePercent + selectPercent + afterPercent;
        canvas.drawLine(start * screenWidth, height / 2, end * screenWidth, height / 2, paint);
    }

    /**
     * Draws a thin line over the before part; offset 0.2 and before 0.1 on a 1000 px width run
     * from 200 to 300 px.
     */
    private void drawBeforeSegment(Canvas canvas, float height, float offsetPercent) {
        paint.setColor(unselectedColor);
        paint.setStrokeWidth(thinStroke);
        float start = offsetPercent;
        float end = offsetPercent + beforePercent;
        canvas.drawLine(start * screenWidth, height / 2, end * screenWidth, height / 2, paint);
    }

    /**
     * Draws a passed segment in full, after loading its fractions into the shared fields and
     * overwriting the caller's values.
     */
    private void drawSegment(Canvas canvas, float height, float offsetPercent, int segIndex) {
        SegmentTimeBean segment = segments.get(segIndex);
        beforePercent = segment.getBeforePercent();
        selectPercent = segment.getSelectPercent();
        afterPercent = segment.getAfterPercent();
        nonePercent = segment.getNonePrecent();
        drawBeforeSegment(canvas, height, offsetPercent);
        drawSelectSegment(canvas, height, offsetPercent);
        drawAfterSegment(canvas, height, offsetPercent);
        drawNoneSegment(canvas, height, offsetPercent);
    }

    private void drawNoneSegment(Canvas canvas, float height, float offsetPercent) {
        paint.setColor(unselectedColor);
        paint.setStrokeWidth(thinStroke);
        // The none part closes the segment, ending at offsetPercent plus all four parts.
        float start = (offsetPercent + beforePercent + selectPercent + afterPercent);
        float end = offsetPercent + beforePercent + selectPercent + afterPercent + nonePercent;
        canvas.drawLine(start * screenWidth, height / 2, end * screenWidth, height / 2, paint);
    }

    /**
     * For each index up to the progress segment, it redraws every earlier segment in full and
     * calls drawProgressSegment for that index, which draws only when the progress pixel lies
     * inside it; the last pass leaves the current segment drawn up to the thumb.
     */
    private void drawSegments(Canvas canvas, int height, float progress) {
        // With no segments the index is −1, and the loop does not run.
        int currentIndex = getCurrentSegment();
        for (int i = 0; i <= currentIndex; i++) {
            SegmentTimeBean segment = segments.get(i);
            beforePercent = segment.getBeforePercent();
            selectPercent = segment.getSelectPercent();
            afterPercent = segment.getAfterPercent();
            nonePercent = segment.getNonePrecent();
            float offsetPercent = 0;
            if (i != 0) {
                accumulatedPercent = 0;
                for (int k = 0; k < i; k++) {
                    // every is segment k's start; fractions 0.3 and 0.5 for segments 0 and 1 put
                    // segment 2 at 0.8.
                    float every = 0;
                    if (k != 0) {
                        for (int j = 0; j < k; j++) {
                            SegmentTimeBean segment1 = segments.get(j);
                            every += segment1.getEveryAllPercent();
                        }
                    }
                    // After the k loop, this holds the sum over segments 0 to i−1, which is the
                    // start of segment i.
                    accumulatedPercent += segments.get(k).getEveryAllPercent();
                    drawSegment(canvas, height, every, k);
                }
                // drawSegment left segment k's values in the shared fields, so segment i's values
                // are loaded again before its progress part is drawn.
                beforePercent = segment.getBeforePercent();
                selectPercent = segment.getSelectPercent();
                afterPercent = segment.getAfterPercent();
                nonePercent = segment.getNonePrecent();
                offsetPercent = accumulatedPercent;
                drawProgressSegment(canvas, height, progress, offsetPercent);
            } else {
                drawProgressSegment(canvas, height, progress, offsetPercent);
            }
        }
    }

    private void drawSelectSegment(Canvas canvas, float height, float offsetPercent) {
        paint.setColor(selectedColor);
        paint.setStrokeWidth(thickStroke);
        // Thick selected-color line that starts where the before part ends.
        float start = offsetPercent + beforePercent;
        float end = offsetPercent + beforePercent + selectPercent;
        canvas.drawLine(start * screenWidth, height / 2, end * screenWidth, height / 2, paint);
    }

    /**
     * 绘制进度点前后部分
     */
    private void drawProgressSegment(Canvas canvas, float height, float progress, float offsetPercent) {
        // 当前默认处于未飞过程状态
        float last;
        // This test is strict, so an x equal to the segment start skips it and falls to the later
        // tests.
        if (progress > screenWidth * offsetPercent && progress < (beforePercent + offsetPercent) * screenWidth) { //处于未飞过程状态
            paint.setColor(unselectedColor);
            paint.setStrokeWidth(thinStroke);
        } else if (progress >= (offsetPercent + beforePercent) * screenWidth && progress <= (beforePercent + offsetPercent + selectPercent) * screenWidth) { //处于执飞过程状态
            drawBeforeSegment(canvas, height, offsetPercent);
            paint.setColor(selectedColor);
            paint.setStrokeWidth(thickStroke);
            offsetPercent += beforePercent;
        } else if (progress >= (offsetPercent + beforePercent + selectPercent) * screenWidth && progress <= (beforePercent + offsetPercent + selectPercent + afterPercent) * screenWidth) { //处于结束过程状态
            drawBeforeSegment(canvas, height, offsetPercent);
            drawSelectSegment(canvas, height, offsetPercent);
            paint.setColor(unselectedColor);
            paint.setStrokeWidth(thinStroke);
            offsetPercent = offsetPercent + beforePercent + selectPercent;
        } else if (progress > (offsetPercent + beforePercent + selectPercent + afterPercent) * screenWidth && progress <= (beforePercent + offsetPercent + selectPercent + afterPercent + nonePercent) * screenWidth) { //处于结束过程状态
            drawBeforeSegment(canvas, height, offsetPercent);
            drawSelectSegment(canvas, height, offsetPercent);
            drawAfterSegment(canvas, height, offsetPercent);
            paint.setColor(unselectedColor);
            paint.setStrokeWidth(thinStroke);
            offsetPercent = offsetPercent + beforePercent + selectPercent + afterPercent;
        } else {
            return;
        }
        last = offsetPercent * screenWidth;
        canvas.drawLine(last, height / 2, progress + thumbSize, height / 2, paint);
    }

    /**
     * Returns the first index whose running total of EveryAllPercent reaches progress, taken as a
     * 0–1 fraction, or the last index when none does. Leaves the scratch values set to the last segment
     * checked.
     */
    private int getCurrentSegment() {
        accumulatedPercent = 0;
        for (int i = 0; i < segments.size(); i++) {
            SegmentTimeBean segment = segments.get(i);
            beforePercent = segment.getBeforePercent();
            selectPercent = segment.getSelectPercent();
            afterPercent = segment.getAfterPercent();
            nonePercent = segment.getNonePrecent();
            accumulatedPercent += segments.get(i).getEveryAllPercent();
            if (accumulatedPercent >= progress) {
                return i;
            }
        }
        return segments.size() - 1;
    }


    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index: 0 unselected color, 1 selected color, 2 thumb drawable, 3
        // thumb size, 4 draggable.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttributeIds.flightProgressView, defStyleAttr, 0);
        unselectedColor = ta.getColor(0, Color.parseColor("#dedede")); //进度条未选中颜色
        selectedColor = ta.getColor(1, Color.parseColor("#238dfb")); //进度条选中颜色
        draggable = ta.getBoolean(4, false); //是否允许操控进度
        thumbSize = ta.getDimensionPixelSize(3, DensityUtils.dpToPx(context, 2));
        Drawable drawable = ta.getDrawable(2);
        // Only a BitmapDrawable gives a thumb; any other drawable leaves thumbBitmap null, so no
        // thumb is drawn and thumbSize sets the progress cap.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            thumbBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        ta.recycle();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // The cast truncates: 0.5 dp at density 3 is 1.5 px and becomes 1.
        thinStroke = (int) DensityUtils.dpToPxFloat(context, 0.5f);
        thickStroke = DensityUtils.dpToPx(context, 1);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        paint.setColor(unselectedColor);
        paint.setStrokeWidth(thinStroke);
        canvas.drawLine(0, height / 2, width, height / 2, paint);
        float progressX = width * progress; // 将progress从0~1之间转换为像素值

        if (!hasSegments) {
            paint.setColor(selectedColor);
            paint.setStrokeWidth(thickStroke);
            canvas.drawLine(0, height / 2, progressX, height / 2, paint);
            // 绘制标识按钮的Bitmap
            if (thumbBitmap == null) return;
            canvas.drawBitmap(thumbBitmap, progressX, (height - thumbBitmap.getHeight()) / 2, paint);
        } else {
            if (simpleMode) {
                drawProgressSegment(canvas, height, progressX, 0);
            } else {
                // Passes the progress in pixels, while getCurrentSegment inside still compares
                // against the 0–1 field.
                drawSegments(canvas, height, progressX);
            }
            paint.setColor(selectedColor);
            // 绘制标识按钮的Bitmap
            if (thumbBitmap == null) return;
            canvas.drawBitmap(thumbBitmap, progressX, (height - thumbBitmap.getHeight()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is not draggable, the event is declined and left to the parent.
        if (draggable) {
            // DOWN only records its x below. MOVE turns the travel since the last event into a
            // width fraction, so 54 px on a 1080 px view adds 0.05. Other actions are consumed
            // without updating lastTouchX.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    setProgress(progress + (event.getX() - lastTouchX) / getWidth());
                    break;
                default:
                    return true;
            }
            lastTouchX = event.getX();
            return true;
        }
        return false;
    }

    /**
     * 不分段传值
     */
    public void setFlightProgress(float progress) {
        // The listener gets the requested value before clamping, so it can differ from what is
        // drawn.
        if (progressListener != null) {
            progressListener.onProgressChanged(progress);
        }
        // 按标识点的宽度限制最大进度
        float maxProgress = 0;
        if (thumbBitmap != null) {
            // Keeps the thumb inside the view, e.g. a 108 px thumb on a 1080 px view caps
            // progress at 0.9.
            maxProgress = 1 - (1.0f * thumbBitmap.getWidth()) / screenWidth;
        } else {
            // Without a bitmap, twice thumbSize is reserved: a 2 px thumb on 1000 px caps progress
            // at 0.996.
            maxProgress = 1 - (thumbSize * 2) * 1.0f / screenWidth;
        }
        if (progress <= 0) {
            progress = 0;
        }
        if (progress >= maxProgress) {
            progress = maxProgress;
        }
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressChangeListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Keep
    public void setProgress(float progress) {
        if (progressListener != null) {
            progressListener.onProgressChanged(progress);
        }
        // Clamps to 0..1 with no room kept for the thumb, unlike setFlightProgress.
        if (progress <= 0) {
            progress = 0;
        }
        if (progress >= 1.0f) {
            progress = 1.0f;
        }
        this.progress = progress;
        invalidate();
    }


    /**
     * 分段模式
     */
    public void setData(List<SegmentTimeBean> segments) {
        // The list is kept by reference, so later changes to it are read on the next draw.
        this.segments = segments;
        this.simpleMode = false;
        this.hasSegments = true;
        invalidate();
    }


    public interface ProgressListener {
        void onProgressChanged(float progress);
    }
}
