package com.zenverio.goms.kmg.view.picker;

import java.util.Calendar;
import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Adds the date range bounds and the range listener to the inherited picker settings.
 */
public final class DatePickerOptions extends PickerOptions {
    private Calendar endDate;
    private Calendar startDate;
    private OnDateRangeSelectedListener listener;

    public DatePickerOptions() {
        super(2);
    }

    public final Calendar getEndDate() {
        return endDate;
    }

    public final Calendar getStartDate() {
        return startDate;
    }

    public final OnDateRangeSelectedListener getListener() {
        return listener;
    }

    /**
     * Setters keep the given Calendar references without copying, so later changes made by the
     * caller show through.
     */
    public final void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public final void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public final void setListener(OnDateRangeSelectedListener onDateRangeSelectedListener) {
        this.listener = onDateRangeSelectedListener;
    }
}
