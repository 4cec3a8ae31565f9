// Stand-in for Android-PickerView (4.1.x): only what this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Drives the year / month / day / hour / minute / second wheels of a time picker, keeping the
 * month and day wheels inside the allowed date range.
 */
public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static final String[] TIME_WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};

    private final View view;
    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;
    private final WheelView wv_hours;
    private final WheelView wv_minutes;
    private final WheelView wv_seconds;
    private final boolean[] type;
    private final int textSize;

    private int startYear = 1900;
    private int endYear = 2100;
    private int startMonth = 1;
    private int endMonth = 12;
    private int startDay = 1;
    private int endDay = 31;

    /**
     * view holds the six wheels, found by the ids year, month, day, hour, min and second, or else
     * taken in layout order.
     */
    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        // gravity is ignored here, while the library applies it to each wheel's text.
        this.view = view;
        this.type = type;
        this.textSize = textSize;
        // The library looks the wheels up only by its own ids; here any wheel not found by name is
        // taken in layout order, or a new one is created.
        WheelView[] wheels = findWheels(view, TIME_WHEEL_IDS);
        wv_year = wheels[0];
        wv_month = wheels[1];
        wv_day = wheels[2];
        wv_hours = wheels[3];
        wv_minutes = wheels[4];
        wv_seconds = wheels[5];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setTextSize(textSize);
            wheels[i].setVisibility(type != null && i < type.length && type[i] ? View.VISIBLE : View.GONE);
        }
    }

    public View getView() {
        return view;
    }

    /** month is 0-based, as in Calendar. */
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        // Only the Gregorian calendar is built, and the library's lunar mode has no counterpart
        // here.
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wv_year.setCurrentItem(clamp(year, startYear, endYear) - startYear);
        refreshMonths(month + 1);
        refreshDays(day);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCurrentItem(h);
        wv_minutes.setAdapter(new NumericWheelAdapter(0, 59));
        wv_minutes.setCurrentItem(m);
        wv_seconds.setAdapter(new NumericWheelAdapter(0, 59));
        wv_seconds.setCurrentItem(s);
        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshMonths(value(wv_month));
                refreshDays(value(wv_day));
            }
        });
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshDays(value(wv_day));
            }
        });
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static int value(WheelView wheel) {
        Object item = wheel.getAdapter() == null ? null : wheel.getAdapter().getItem(wheel.getCurrentItem());
        return item instanceof Integer ? (Integer) item : 0;
    }

    /** Month wheel for the selected year, keeping month (1-based) when it is still allowed. */
    private void refreshMonths(int month) {
        int year = value(wv_year);
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        wv_month.setAdapter(new NumericWheelAdapter(min, max));
        wv_month.setCurrentItem(clamp(month, min, max) - min);
    }

    private void refreshDays(int day) {
        int year = value(wv_year);
        int month = value(wv_month);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int min = year == startYear && month == startMonth ? startDay : 1;
        int max = year == endYear && month == endMonth ? Math.min(endDay, maxDay) : maxDay;
        wv_day.setAdapter(new NumericWheelAdapter(min, max));
        wv_day.setCurrentItem(clamp(day, min, max) - min);
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH) + 1;
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    public void setLabels(String label_year, String label_month, String label_day,
                          String label_hours, String label_mins, String label_seconds) {
        // A null label leaves that wheel without one in this stub, while the library sets its own
        // default label text from resources instead.
        wv_year.setLabel(label_year);
        wv_month.setLabel(label_month);
        wv_day.setLabel(label_day);
        wv_hours.setLabel(label_hours);
        wv_minutes.setLabel(label_mins);
        wv_seconds.setLabel(label_seconds);
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView w : all()) {
            w.setCyclic(cyclic);
        }
    }

    public void isCenterLabel(boolean isCenterLabel) {
        for (WheelView w : all()) {
            w.isCenterLabel(isCenterLabel);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView w : all()) {
            w.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setItemsVisible(int itemsVisibleCount) {
        for (WheelView w : all()) {
            w.setItemsVisibleCount(itemsVisibleCount);
        }
    }

    public void setColors(int textColorCenter, int textColorOut, int dividerColor) {
        for (WheelView w : all()) {
            w.setTextColorCenter(textColorCenter);
            w.setTextColorOut(textColorOut);
            w.setDividerColor(dividerColor);
        }
    }

    private WheelView[] all() {
        return new WheelView[]{wv_year, wv_month, wv_day, wv_hours, wv_minutes, wv_seconds};
    }

    /** The picked time as "yyyy-MM-dd HH:mm:ss", readable by {@link #dateFormat}. */
    public String getTime() {
        return value(wv_year) + "-" + value(wv_month) + "-" + value(wv_day) + " "
                + value(wv_hours) + ":" + value(wv_minutes) + ":" + value(wv_seconds);
    }

    /**
     * Finds one wheel per id name under root (ids are looked up by name in the app's resources);
     * the ones not found by id are taken from the remaining WheelViews in layout order, and if
     * there are too few, a row of new wheels is added to root.
     */
    static WheelView[] findWheels(View root, String[] idNames) {
        Context context = root.getContext();
        WheelView[] result = new WheelView[idNames.length];
        List<WheelView> found = new ArrayList<>();
        for (int i = 0; i < idNames.length; i++) {
            int id = context.getResources().getIdentifier(idNames[i], "id", context.getPackageName());
            View v = id != 0 ? root.findViewById(id) : null;
            if (v instanceof WheelView) {
                result[i] = (WheelView) v;
                found.add((WheelView) v);
            }
        }
        List<WheelView> rest = new ArrayList<>();
        collectWheels(root, rest);
        rest.removeAll(found);
        LinearLayout row = null;
        for (int i = 0; i < result.length; i++) {
            if (result[i] != null) {
                continue;
            }
            if (!rest.isEmpty()) {
                result[i] = rest.remove(0);
                continue;
            }
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                if (root instanceof ViewGroup) {
                    ((ViewGroup) root).addView(row, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            WheelView wheel = new WheelView(context);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            result[i] = wheel;
        }
        return result;
    }

    private static void collectWheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectWheels(g.getChildAt(i), out);
            }
        }
    }
}
