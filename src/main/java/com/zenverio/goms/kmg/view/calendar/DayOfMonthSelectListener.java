package com.zenverio.goms.kmg.view.calendar;

/**
 * Receives the day tapped in a {@link DayPickerView}. The month is 1-based.
 */
public interface DayOfMonthSelectListener {

    void onDayOfMonthSelected(int year, int month, int day);
}
