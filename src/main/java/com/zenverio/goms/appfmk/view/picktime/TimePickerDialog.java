package com.zenverio.goms.appfmk.view.picktime;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Time picker built from filled-in PickerOptions whose picked minutes step by a fixed interval:
 * the time handed to the options' listener is moved up to the next multiple of the interval,
 * with seconds cleared (for example 10:02 with interval 5 becomes 10:05).
 */
public class TimePickerDialog {

    private final TimePickerView pickerView;

    public TimePickerDialog(PickerOptions options, final int minuteInterval) {
        final OnTimeSelectListener listener = options.timeSelectListener;
        options.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (listener != null) {
                    listener.onTimeSelect(roundUp(date, minuteInterval), v);
                }
            }
        };
        pickerView = new TimePickerView(options);
    }

    static Date roundUp(Date date, int minuteInterval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (minuteInterval > 1) {
            int minute = calendar.get(Calendar.MINUTE);
            int rest = minute % minuteInterval;
            if (rest != 0) {
                calendar.add(Calendar.MINUTE, minuteInterval - rest);
            }
        }
        return calendar.getTime();
    }

    public void show() {
        pickerView.show();
    }

    public void dismiss() {
        pickerView.dismiss();
    }
}
