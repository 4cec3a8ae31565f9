package com.zenverio.goms.kmg.view.picker;

import java.util.Calendar;
import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Adds the initially selected start and end (the range bounds are the inherited startDate/endDate) and the range listener to the inherited picker settings.
 */
public final class DatePickerOptions extends PickerOptions {
    private Calendar defaultEndDate;
    private Calendar defaultStartDate;
    private OnDateRangeSelectedListener listener;

    public DatePickerOptions() {
        super(2);
    }

    public final Calendar getDefaultEndDate() {
        return defaultEndDate;
    }

    public final Calendar getDefaultStartDate() {
        return defaultStartDate;
    }

    public final OnDateRangeSelectedListener getListener() {
        return listener;
    }

    /**
     * Setters keep the given Calendar references without copying, so later changes made by the
     * caller show through.
     */
    public final void setDefaultEndDate(Calendar endDate) {
        this.defaultEndDate = endDate;
    }

    public final void setDefaultStartDate(Calendar startDate) {
        this.defaultStartDate = startDate;
    }

    public final void setListener(OnDateRangeSelectedListener onDateRangeSelectedListener) {
        this.listener = onDateRangeSelectedListener;
    }
}
