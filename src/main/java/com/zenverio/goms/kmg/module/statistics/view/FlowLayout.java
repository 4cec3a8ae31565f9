/*
 * Places children left to right and wraps to a new row when the next child, margins included,
 * would exceed the width inside the padding. onMeasure measures every child and applies that
 * wrapping to the measure-spec width, keeping the widest row and the sum of row heights for
 * wrap_content sizes. onLayout applies the same wrapping to the actual width, stores each row and
 * its height in the rows and rowHeights fields, and positions each row below the one before.
 * Children need MarginLayoutParams because both passes cast to that type, and generateLayoutParams
 * supplies it for children inflated from XML.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    //  保存一行中所有的 View
    private List<List<View>> rows = new ArrayList<>();
    /**
     * rowHeights runs parallel to rows: index i holds the height of row i, including vertical
     * margins.
     */
    private List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both lists are rebuilt on every layout pass, because layout can run many times.
        rows.clear();
        rowHeights.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<View>();
        int childCount = getChildCount();
        // GONE children still count toward row width here. They are skipped only when placed
        // below.
        for (int idx = 0; idx < childCount; ++idx) {
            View view = getChildAt(idx);
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            // 判断是否需要切换新行
            if (viewWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                // 切换行记录本行信息
                rowHeights.add(lineHeight);
                rows.add(lineViews);
                // If the first child alone is too wide, this stores an empty row of height 0
                // first. The child then starts its own row.
                lineHeight = viewHeight + lp.topMargin + lp.bottomMargin;
                lineWidth = 0;
                lineViews = new ArrayList<View>();
            }
            lineWidth +=  viewWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, viewHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(view);
        }
        // The last row is always stored, so with no children rows holds one empty list.
        rowHeights.add(lineHeight);
        rows.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = rows.size();
        for(int i = 0; i < lineNum; ++i) {
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);
            int idxx = 0;
            int lineViewsSize = lineViews.size();
            while (idxx < lineViewsSize) {
                View childView = lineViews.get(idxx);
                if (childView.getVisibility() != View.GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams)childView.getLayoutParams();
                    // 计算childView的left,top,right,bottom
                    int childLeft = left + lp.leftMargin;
                    int childTop = top + lp.topMargin;
                    int childRight = childLeft + childView.getMeasuredWidth();
                    int childBottom = childTop + childView.getMeasuredHeight();
                    childView.layout(childLeft, childTop, childRight, childBottom);
                    left += childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
                ++idxx;
            }
            // Each row starts again at the left padding and moves down by the tallest child height
            // in the row above.
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: spec width 300, padding 10 per side and three 120 px children without margins
        // give a limit of 280. Two children fit on row one (240), and the third wraps.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 如果是warp_content情况下，记录宽和高
        int width = 0;
        // The content size used when a dimension is not EXACTLY: the widest row and the sum of row
        // heights, padding excluded.
        int height = 0;
        /**
         * 记录每一行的宽度，width不断取最大宽度
         */
        int lineWidth = 0;
        /**
         * 每一行的高度，累加至height
         */
        int lineHeight = 0;

        int cCount = getChildCount();

        // 遍历每个子元素
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量子View的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 子View占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // 子View占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 换行时候
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // 对比得到最大宽度
                width = Math.max(width, lineWidth);
                // 重置lineWidth
                lineWidth = childWidth;
                // 记录行高
                height += lineHeight;
                // The wrapping child opens the new row, so its width and height seed the row
                // totals.
                lineHeight = childHeight;
            } else {
                // 不换行情况
                // 叠加行宽
                lineWidth += childWidth;
                // 得到当前行最大高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 最后一个子元素
            if (i == cCount - 1) {
                // The last child closes the final row, which the loop would otherwise never add.
                // With no children, width and height stay 0.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // Only EXACTLY uses the spec size. AT_MOST and UNSPECIFIED both report content plus
        // padding, with no limit applied. The example above reports a width of 260.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }
}
