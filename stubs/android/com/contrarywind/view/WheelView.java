// Stand-in for Android-PickerView / WheelView (4.1.x): only what this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of values. The item in the middle row is the selected one; dragging or
 * flinging moves the list, and on release it snaps to the nearest item and reports it.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean isCenterLabel = true;
    private boolean cyclic;
    private int itemsVisibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    /** Selected item index. */
    private int selectedItem;
    /** Offset in pixels of the list from the selected item while dragging, positive = moved up. */
    private float scrollOffset;
    private float lastY;
    private float downY;
    private final int touchSlop;
    private boolean dragging;
    private final OverScroller scroller;
    private android.view.VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTypeface(Typeface.MONOSPACE);
        outPaint.setTextSize(textSize);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTypeface(Typeface.MONOSPACE);
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
        applyColors();
    }

    private void applyColors() {
        centerPaint.setColor(textColorCenter);
        outPaint.setColor(textColorOut);
        dividerPaint.setColor(dividerColor);
    }

    public final void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        int count = getItemsCount();
        if (selectedItem >= count) {
            selectedItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public final WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        if (count == 0) {
            selectedItem = 0;
        } else {
            selectedItem = Math.max(0, Math.min(count - 1, currentItem));
        }
        scrollOffset = 0;
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedItem;
    }

    public final int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
    }

    public final void setTextSize(float size) {
        if (size > 0) {
            // Size is scaled as sp here, so it follows the user's font scale, while the library
            // only multiplies it by the screen density.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics());
            centerPaint.setTextSize(px);
            outPaint.setTextSize(px);
            requestLayout();
        }
    }

    public void setItemsVisibleCount(int visibleCount) {
        // Always odd, so the selected item sits in the middle row.
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
        this.itemsVisibleCount = Math.max(3, visibleCount);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
            requestLayout();
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyColors();
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyColors();
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyColors();
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setTypeface(Typeface font) {
        centerPaint.setTypeface(font);
        outPaint.setTypeface(font);
        invalidate();
    }

    /** Text of the item at index, with the label appended unless the label is drawn centred. */
    public String getContentText(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return "";
        }
        Object item = adapter.getItem(index);
        String text;
        if (item == null) {
            text = "";
        } else if (item instanceof Integer) {
            int value = (Integer) item;
            text = value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
        } else {
            text = item.toString();
        }
        if (!isCenterLabel && label != null) {
            text = text + label;
        }
        return text;
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(itemHeight() * itemsVisibleCount);
        int height = resolveSize(wanted, heightMeasureSpec);
        int width = resolveSize((int) Math.ceil(centerPaint.measureText("0000") * 1.5f) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - h / 2f;
        float bottom = centerY + h / 2f;
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && count > 0) {
            float textWidth = centerPaint.measureText(getContentText(selectedItem));
            left = Math.max(0, (getWidth() - textWidth) / 2f - h / 2f);
            right = Math.min(getWidth(), (getWidth() + textWidth) / 2f + h / 2f);
        }
        if (dividerType == DividerType.CIRCLE) {
            Paint.Style old = dividerPaint.getStyle();
            dividerPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2f, centerY, h / 2f, dividerPaint);
            dividerPaint.setStyle(old);
        } else {
            canvas.drawLine(left, top, right, top, dividerPaint);
            canvas.drawLine(left, bottom, right, bottom, dividerPaint);
        }
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = itemsVisibleCount / 2 + 1;
        float x = getWidth() / 2f;
        for (int i = -half; i <= half; i++) {
            int index = selectedItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * h - scrollOffset;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean inCenter = Math.abs(y - centerY) < h / 2f;
            canvas.drawText(getContentText(index), x, y + baselineShift, inCenter ? centerPaint : outPaint);
        }
        if (isCenterLabel && label != null && label.length() > 0) {
            float textWidth = centerPaint.measureText(getContentText(selectedItem));
            Paint.Align old = centerPaint.getTextAlign();
            centerPaint.setTextAlign(Paint.Align.LEFT);
            // The centred label sits just right of the selected text here, while the library draws
            // it against the right edge of the wheel.
            canvas.drawText(label, x + textWidth / 2f + 4, centerY + baselineShift, centerPaint);
            centerPaint.setTextAlign(old);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = android.view.VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                downY = lastY;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = lastY - event.getY();
                lastY = event.getY();
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollBy(dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the middle row moves to the tapped item.
                    float h = itemHeight();
                    int rows = Math.round((event.getY() - getHeight() / 2f) / h);
                    moveBy(rows);
                    performClick();
                } else if (Math.abs(velocityY) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    // A fling jumps straight to the target row with no animation, unlike the
                    // library's inertial scroll; for example 2400 px/s upward with 60 px rows
                    // gives round(2400 / 60 / 4) = 10 rows forward.
                    int rows = Math.round(-velocityY / itemHeight() / 4f);
                    moveBy(rows);
                } else {
                    settle();
                }
                dragging = false;
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves the drag offset, rolling the selected index whenever a whole row has passed. */
    private void scrollBy(float dy) {
        float h = itemHeight();
        scrollOffset += dy;
        int count = getItemsCount();
        while (scrollOffset >= h / 2f) {
            if (!cyclic && selectedItem >= count - 1) {
                scrollOffset = Math.min(scrollOffset, h / 2f);
                break;
            }
            selectedItem = cyclic ? (selectedItem + 1) % count : selectedItem + 1;
            scrollOffset -= h;
        }
        while (scrollOffset <= -h / 2f) {
            if (!cyclic && selectedItem <= 0) {
                scrollOffset = Math.max(scrollOffset, -h / 2f);
                break;
            }
            selectedItem = cyclic ? (selectedItem - 1 + count) % count : selectedItem - 1;
            scrollOffset += h;
        }
        invalidate();
    }

    private void moveBy(int rows) {
        int count = getItemsCount();
        int target = selectedItem + rows;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(count - 1, target));
        }
        selectedItem = target;
        settle();
    }

    /** Snaps to the selected row and reports it. */
    private void settle() {
        scrollOffset = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            final int index = selectedItem;
            // The listener is posted without delay and gets the index captured now, while the
            // library posts it about 200 ms later and reads the current item when it runs.
            post(new Runnable() {
                @Override
                public void run() {
                    onItemSelectedListener.onItemSelected(index);
                }
            });
        }
    }
}
