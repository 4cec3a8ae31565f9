/*
 * Draws a horizontal strip of equal-width text tabs with a bar under the current tab, kept in step
 * with an optional ViewPager. setData rebuilds the tab views from a title list, and setViewPager
 * registers a page listener and jumps to a start page. While a page scrolls, selected and offset
 * are updated so that onDraw slides the bar between tabs. Page selection and taps go through
 * select, which recolors the tabs and puts the bar back on a whole tab.
 */
package com.zenverio.goms.travel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tabs over a ViewPager, with an indicator under the selected tab. Tapping
 * a tab shows its page; swiping the pager moves the selection.
 */
public class SlidingTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xff47ccc4;
    private static final int COLOR_NORMAL = 0xff666666;

    private final List<String> titles = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager viewPager;
    private int selected;
    private float offset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the indicator bar would never be
        // drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
        // Converts 2 dp to pixels, e.g. 6 px at a density of 3.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setData(List<String> data) {
        titles.clear();
        if (data != null) {
            titles.addAll(data);
        }
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a pager attached, a tap only moves the pager, and the recolor follows
                    // from onPageSelected.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    } else {
                        select(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Keeps the previous selection when it still fits, e.g. selected 4 with 3 titles becomes
        // 2; an empty list gives 0.
        select(Math.min(selected, Math.max(0, titles.size() - 1)));
    }

    public void setViewPager(ViewPager pager, int position) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                // pos is the page on the left during a swipe and positionOffset the fraction moved
                // toward the next, e.g. pos 1 and 0.5 put the bar halfway between tabs 1 and 2.
                selected = pos;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int pos) {
                select(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Jumps without animation; select is called explicitly because moving to the page already
        // shown may not trigger onPageSelected.
        pager.setCurrentItem(position, false);
        select(position);
    }

    private void select(int position) {
        selected = position;
        // Resetting offset snaps the bar onto the chosen tab even if a scroll left a fraction
        // behind.
        offset = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / getChildCount();
        // E.g. width 900 with 3 tabs gives tabWidth 300; selected 1 with offset 0.25 draws the bar
        // from 375 to 675.
        float left = (selected + offset) * tabWidth;
        canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth, getHeight(), indicatorPaint);
    }
}
