/*
 * Reserves space after every row of a RecyclerView and, when built from a drawable, paints that
 * drawable into the space. The constructor decides once, from the resource type, whether a
 * drawable is kept and how big the gap is. getItemOffsets reserves gap pixels for each child, and
 * onDraw paints the drawable across a strip of the same size that spans the parent between its
 * paddings.
 */
package com.zenverio.goms.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between list rows. orientation 0 is a vertical list (divider under each row), any other
 * value a horizontal one (divider right of each row). The resource is a drawable drawn as the
 * divider, or a dimension that only leaves a gap of that size.
 */
public class TaskDividerDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL_LIST = 0;

    private final int orientation;
    private Drawable divider;
    private int gap;

    public TaskDividerDecoration(Context context, int orientation, int resId) {
        this.orientation = orientation;
        // For a dimen id, divider stays null, so onDraw returns at once and only the empty gap
        // shows.
        if ("dimen".equals(context.getResources().getResourceTypeName(resId))) {
            this.gap = context.getResources().getDimensionPixelSize(resId);
        } else {
            this.divider = ContextCompat.getDrawable(context, resId);
            if (divider != null) {
                this.gap = orientation == VERTICAL_LIST ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
                // Drawables without an intrinsic size, such as a plain color, report -1; they
                // still get a 1 px strip.
                if (gap < 0) {
                    gap = 1;
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, gap);
        } else {
            outRect.set(0, 0, gap, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL_LIST) {
                // The strip starts below the child's bottom margin and is gap tall; e.g. bottom
                // 300, margin 8 and gap 2 give a strip from 308 to 310.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + gap);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + gap, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
