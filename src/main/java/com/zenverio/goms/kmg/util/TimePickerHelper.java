/*
 * Shows a dialog picker for a date and time down to the minute. The range runs from the start of
 * last year to the end of next year, and the buttons are tinted with the bg_title color.
 */
package com.zenverio.goms.kmg.util;

import android.content.Context;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;

import java.util.Calendar;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;

public final class TimePickerHelper {

    public static final Companion companion = new Companion();

    // Static form, as the Kotlin callers name it (TimePickerHelper.showTimePicker(...)).
    public static void showTimePicker(Context context, long selectedTime, OnTimeSelectListener timeSelectListener) {
        companion.showTimePicker(context, selectedTime, timeSelectListener);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void showTimePicker(Context context, long selectedTime, OnTimeSelectListener timeSelectListener) {
            Calendar startDate = Calendar.getInstance();
            // set(year, month, day) keeps the current time of day, so the range starts on 1
            // January of the previous year at the current hour and minute. The end date works the
            // same way.
            startDate.set(startDate.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(endDate.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
            Calendar selectedCalendar = Calendar.getInstance();
            // A selectedTime of 0 or less leaves the picker on the current moment.
            if (selectedTime > 0) {
                selectedCalendar.setTimeInMillis(selectedTime);
            }

            BasePickerView timePickerView = new TimePickerBuilder(context, timeSelectListener)
                    .setRangDate(startDate, endDate)
                    .setDate(selectedCalendar)//默认选中时间
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .isDialog(true)
                    .setCancelColor(context.getResources().getColor(R.color.bg_title))
                    .setSubmitColor(context.getResources().getColor(R.color.bg_title))
                    .build();

            // DatePickerBuilder's dialog styling is applied to the built view before it is shown.
            DatePickerBuilder.applyDialogStyle(timePickerView);

            timePickerView.show();
        }
    }

}
