// Stand-in for WaveSideBar by gjiazhe (1.3.x): only what this app calls.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar (e.g. A..Z) at the side of a list. Touching or sliding over it selects
 * the index under the finger, shows it in a bubble beside the finger and reports it.
 */
public class WaveSideBar extends View {

    private static final String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] mIndexItems = DEFAULT_INDEX_ITEMS;
    private int mCurrentIndex = -1;
    private float mCurrentY = -1;
    private boolean mTouching;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final float mBarWidth;
    private final float mBubbleRadius;
    private final int mTextColor = 0xFF969696;
    private final int mSelectedColor = 0xFFFFFFFF;
    private final int mBubbleColor = 0xBEF9B81B;
    private OnSelectIndexItemListener onSelectIndexItemListener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes and colors are fixed here, and attrs is only passed on to View. The library reads
        // these values from its styleable attributes.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        mBarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        mBubbleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize);
        mBubblePaint.setColor(mBubbleColor);
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public void setIndexItems(String... indexItems) {
        mIndexItems = indexItems == null ? new String[0] : indexItems.clone();
        mCurrentIndex = -1;
        requestLayout();
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener onSelectIndexItemListener) {
        this.onSelectIndexItemListener = onSelectIndexItemListener;
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * 1.1f;
    }

    private float barTop() {
        return (getHeight() - itemHeight() * mIndexItems.length) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float top = barTop();
        float x = getWidth() - mBarWidth / 2f - getPaddingRight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float shift = -(fm.ascent + fm.descent) / 2f;
        // Items are drawn in a straight column. The library bends the items near the finger
        // outward in a wave.
        for (int i = 0; i < mIndexItems.length; i++) {
            float y = top + h * i + h / 2f;
            mPaint.setColor(mTouching && i == mCurrentIndex ? Color.BLACK : mTextColor);
            mPaint.setFakeBoldText(mTouching && i == mCurrentIndex);
            canvas.drawText(mIndexItems[i], x, y + shift, mPaint);
        }
        if (mTouching && mCurrentIndex >= 0 && mCurrentIndex < mIndexItems.length) {
            float cx = x - mBarWidth / 2f - mBubbleRadius * 2f;
            canvas.drawCircle(cx, mCurrentY, mBubbleRadius, mBubblePaint);
            mPaint.setColor(mSelectedColor);
            mPaint.setFakeBoldText(true);
            canvas.drawText(mIndexItems[mCurrentIndex], cx, mCurrentY + shift, mPaint);
            mPaint.setFakeBoldText(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexItems.length == 0) {
            return super.onTouchEvent(event);
        }
        float eventY = event.getY();
        float eventX = event.getX();
        int index = (int) ((eventY - barTop()) / itemHeight());
        index = Math.max(0, Math.min(mIndexItems.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches on the bar itself start a selection.
                if (eventX < getWidth() - mBarWidth - getPaddingRight()) {
                    return false;
                }
                mTouching = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                mCurrentY = eventY;
                if (index != mCurrentIndex || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mCurrentIndex = index;
                    if (onSelectIndexItemListener != null) {
                        // The listener is told of each change at once. The library can instead
                        // report only when the finger lifts, if lazy respond is turned on.
                        onSelectIndexItemListener.onSelectIndexItem(mIndexItems[index]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
