package com.zenverio.goms.kmg.view.calendar;

/**
 * Receives the day tapped in a {@link DayPickerView}. The month is 0-based, as Calendar.set takes it.
 */
public interface DayOfMonthSelectListener {

    void onDayOfMonthSelected(int year, int month, int day);
}
