package com.zenverio.goms.kmg.view.picker;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * 一组年/月/日/时/分/秒转轮（起止时间选择器的一侧）：范围、默认时间、标签，
 * 读出 "yyyy-MM-dd HH:mm:ss"（WheelTime.dateFormat 可解析）。
 */
public class TimeWheelController {
    private WheelView[] wheels = new WheelView[0];
    private boolean[] type = {true, true, true, false, false, false};
    private int itemsVisibleCount = 7;

    private Calendar startDate;
    private Calendar endDate;
    private Calendar defaultDate;

    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
        for (WheelView wheel : wheels) {
            if (wheel != null) {
                wheel.setItemsVisibleCount(count);
            }
        }
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public void setType(boolean[] type) {
        if (type != null) {
            this.type = type;
        }
        applyVisibility();
    }

    public void setWheelViews(WheelView year, WheelView month, WheelView day, WheelView hour, WheelView minute, WheelView second) {
        wheels = new WheelView[]{year, month, day, hour, minute, second};
        for (WheelView wheel : wheels) {
            if (wheel != null) {
                wheel.setItemsVisibleCount(itemsVisibleCount);
            }
        }
        applyVisibility();
    }

    private void applyVisibility() {
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setVisibility(i < type.length && type[i] ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** Shows the date, clamped into the range. */
    public void setDefaultDate(Calendar date) {
        Calendar c = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        if (startDate != null && c.before(startDate)) {
            c = (Calendar) startDate.clone();
        }
        if (endDate != null && c.after(endDate)) {
            c = (Calendar) endDate.clone();
        }
        this.defaultDate = c;
        fill(c);
    }

    /** Back to the default date. */
    public void reset() {
        fill(defaultDate != null ? defaultDate : Calendar.getInstance());
    }

    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        String[] labels = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null && labels[i] != null) {
                wheels[i].setLabel(labels[i]);
            }
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            if (wheel != null) {
                wheel.setCyclic(cyclic);
            }
        }
    }

    /** Called with the options' isCenterLabel: labels only on the centre row. */
    public void setDividerColor(boolean centerLabel) {
        for (WheelView wheel : wheels) {
            if (wheel != null) {
                wheel.isCenterLabel(centerLabel);
            }
        }
    }

    /** The picked time as "yyyy-MM-dd HH:mm:ss"; hidden columns read as their first value. */
    public String getTimeString() {
        return value(0) + "-" + value(1) + "-" + value(2) + " " + value(3) + ":" + value(4) + ":" + value(5);
    }

    private int startYear() {
        return startDate != null ? startDate.get(Calendar.YEAR) : 1900;
    }

    private int endYear() {
        return endDate != null ? endDate.get(Calendar.YEAR) : 2100;
    }

    private void fill(Calendar c) {
        if (wheels.length < 6) {
            return;
        }
        setAdapter(0, startYear(), endYear(), c.get(Calendar.YEAR));
        refreshMonths(c.get(Calendar.MONTH) + 1);
        refreshDays(c.get(Calendar.DAY_OF_MONTH));
        setAdapter(3, 0, 23, type[3] ? c.get(Calendar.HOUR_OF_DAY) : 0);
        setAdapter(4, 0, 59, type[4] ? c.get(Calendar.MINUTE) : 0);
        setAdapter(5, 0, 59, type[5] ? c.get(Calendar.SECOND) : 0);
        if (wheels[0] != null) {
            wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refreshMonths(value(1));
                    refreshDays(value(2));
                }
            });
        }
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refreshDays(value(2));
                }
            });
        }
    }

    private void setAdapter(int index, int min, int max, int current) {
        WheelView wheel = wheels[index];
        if (wheel == null) {
            return;
        }
        wheel.setAdapter(new NumericWheelAdapter(min, max));
        wheel.setCurrentItem(Math.max(min, Math.min(max, current)) - min);
    }

    private void refreshMonths(int month) {
        int year = value(0);
        int min = startDate != null && year == startYear() ? startDate.get(Calendar.MONTH) + 1 : 1;
        int max = endDate != null && year == endYear() ? endDate.get(Calendar.MONTH) + 1 : 12;
        setAdapter(1, min, max, month);
    }

    private void refreshDays(int day) {
        int year = value(0);
        int month = value(1);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int min = startDate != null && year == startYear() && month == startDate.get(Calendar.MONTH) + 1 ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int max = endDate != null && year == endYear() && month == endDate.get(Calendar.MONTH) + 1 ? Math.min(maxDay, endDate.get(Calendar.DAY_OF_MONTH)) : maxDay;
        setAdapter(2, min, max, day);
    }

    private int value(int index) {
        WheelView wheel = index < wheels.length ? wheels[index] : null;
        if (wheel == null || wheel.getAdapter() == null) {
            return index < 3 ? 1 : 0;
        }
        Object item = wheel.getAdapter().getItem(wheel.getCurrentItem());
        return item instanceof Integer ? (Integer) item : 0;
    }
}
