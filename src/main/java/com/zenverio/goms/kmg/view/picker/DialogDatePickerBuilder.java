/*
 * Builder variant where both buildPickerView and build wrap the same accumulated DatePickerOptions
 * object in a new DateRangePicker, so later setter calls also reach earlier pickers.
 */
package com.zenverio.goms.kmg.view.picker;

import android.content.Context;

public final class DialogDatePickerBuilder extends DatePickerBuilder {
    public DialogDatePickerBuilder(Context context, OnDateRangeSelectedListener listener) {
        super(context, listener);
    }

    public DateRangePicker buildPickerView() {
        return new DateRangePicker(getOptions());
    }

    /**
     * Same as buildPickerView; some callers use this name.
     */
    public DateRangePicker build() {
        return buildPickerView();
    }
}
