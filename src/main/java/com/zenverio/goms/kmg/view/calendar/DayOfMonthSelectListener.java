package com.zenverio.goms.kmg.view.calendar;

/**
 * 日历选中某天的回调。month 从 1 开始（ActivityCalendar 的 month 参数同样从 1 起）。
 */
public interface DayOfMonthSelectListener {

    void onDayOfMonthSelected(int year, int month, int day);
}
