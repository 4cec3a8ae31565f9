/*
 * A scrolling month calendar. DayPickerView supplies month rows through MonthAdapter, and each row
 * is a MonthView drawing a Sunday-first grid that maps taps back to days. The selected day is held
 * once in the outer view and shared by every MonthView, which compares its own 0-based month plus
 * one against the 1-based selectedMonth. init must run before anything shows, because it installs
 * the adapter.
 */
package com.zenverio.goms.kmg.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Calendar;

/**
 * A vertical list of month grids. Row 0 is November 2014 and the last row is 11 months after
 * the current month, the same range the calendar screen builds its month headers from. Tapping
 * a day reports year, 0-based month (as Calendar.set reads it) and day to the listener.
 */
public class DayPickerView extends ListView {

    /**
     * Year of row 0, paired with FIRST_MONTH.
     */
    static final int FIRST_YEAR = 2014;
    /** 0-based month of the first row (November). */
    static final int FIRST_MONTH = Calendar.NOVEMBER;

    /**
     * Selection state shared by all month rows. selectedMonth is 1-based, while MonthView.month is
     * 0-based.
     */
    private DayOfMonthSelectListener listener;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * @param month 1-based month of the selected day
     */
    public void init(DayOfMonthSelectListener listener, int year, int month, int day) {
        this.listener = listener;
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        // A new adapter is built on each call, so the list rebuilds with the new selection.
        setAdapter(new MonthAdapter());
    }

    private static int monthCount() {
        Calendar now = Calendar.getInstance();
        // Months elapsed from FIRST_MONTH of FIRST_YEAR to the current month, plus 12 rows. If the
        // current month is November 2014 this gives 0 + 10 - 10 + 12 = 12 rows, which run from
        // November 2014 to October 2015.
        int months = (now.get(Calendar.YEAR) - FIRST_YEAR) * 12 + now.get(Calendar.MONTH) - FIRST_MONTH;
        return months + 12;
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Computed from the clock on every call, so the count grows as months pass.
            return monthCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView view = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
            // Position counts months from FIRST_MONTH. Position 2 gives index 12, which is year
            // 2015, month 0 (January).
            int index = FIRST_MONTH + position;
            view.setMonth(FIRST_YEAR + index / 12, index % 12);
            return view;
        }
    }

    /** One month: a title line and a 7-column grid of days starting on Sunday. */
    private class MonthView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private int year;
        /** 0-based */
        private int month;
        private int firstWeekday;
        private int daysInMonth;

        MonthView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        /**
         * clear() drops the current time fields, so only year, month and day 1 decide the weekday
         * and the month length.
         */
        void setMonth(int year, int month) {
            this.year = year;
            this.month = month;
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, 1);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this gives the grid column 0..6
            // of day 1.
            firstWeekday = c.get(Calendar.DAY_OF_WEEK) - 1;
            daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            requestLayout();
            invalidate();
        }

        private float titleHeight() {
            return 40 * density;
        }

        private float rowHeight() {
            return 44 * density;
        }

        private int rows() {
            // Ceiling of the filled cells over 7. With day 1 on Saturday (6) and 31 days: (6 + 31
            // + 6) / 7 = 6 rows.
            return (firstWeekday + daysInMonth + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height depends on the month's row count, which is why setMonth calls
            // requestLayout for recycled views.
            setMeasuredDimension(width, (int) (titleHeight() + rows() * rowHeight()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = getWidth() / 7f;
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(16 * density);
            // The title baseline sits at 70% of the title band, and the month is shown 1-based.
            canvas.drawText(year + "年" + (month + 1) + "月", getWidth() / 2f, titleHeight() * 0.7f, paint);
            for (int day = 1; day <= daysInMonth; day++) {
                // Cell index counted from the first grid cell. Its column is slot % 7 and its row
                // is slot / 7.
                int slot = firstWeekday + day - 1;
                float cx = cell * (slot % 7) + cell / 2;
                float cy = titleHeight() + rowHeight() * (slot / 7) + rowHeight() / 2;
                // month + 1 converts this view's 0-based month to the 1-based selectedMonth.
                boolean selected = year == selectedYear && month + 1 == selectedMonth && day == selectedDay;
                if (selected) {
                    paint.setColor(Color.rgb(0x2B, 0x8C, 0xF3));
                    canvas.drawCircle(cx, cy, Math.min(cell, rowHeight()) * 0.4f, paint);
                    paint.setColor(Color.WHITE);
                } else {
                    int weekday = slot % 7;
                    // Column 0 (Sunday) and column 6 (Saturday) are grey.
                    paint.setColor(weekday == 0 || weekday == 6 ? Color.GRAY : Color.BLACK);
                }
                paint.setTextSize(14 * density);
                // The 5dp drop moves the baseline below the cell centre so the digits look
                // centred.
                canvas.drawText(String.valueOf(day), cx, cy + 5 * density, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Claiming ACTION_DOWN is what lets ACTION_UP arrive here.
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float y = event.getY() - titleHeight();
                if (y < 0) {
                    return true;
                }
                int col = (int) (event.getX() / (getWidth() / 7f));
                int row = (int) (y / rowHeight());
                // Reverses the slot formula in onDraw. With firstWeekday 3, a tap in row 0, column
                // 5 gives 0 + 5 - 3 + 1 = day 3. Blank leading or trailing cells give values
                // outside 1..daysInMonth and are ignored.
                int day = row * 7 + col - firstWeekday + 1;
                if (day >= 1 && day <= daysInMonth) {
                    selectedYear = year;
                    selectedMonth = month + 1;
                    selectedDay = day;
                    invalidate();
                    if (listener != null) {
                        // The listener gets the 0-based month, unlike selectedMonth.
                        listener.onDayOfMonthSelected(year, month, day);
                    }
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
