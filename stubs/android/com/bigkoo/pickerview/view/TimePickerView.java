// Stand-in for Android-PickerView (4.1.x): only what this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Time picker: wheels for the fields enabled in the options' type, handing the picked Date to
 * the OnTimeSelectListener on submit (or when the caller's own button calls returnData).
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private WheelTime wheelTime;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initView(pickerOptions.context);
    }

    private void initView(Context context) {
        setDialogOutSideCancelable();
        initViews();
        initAnim();
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setBackgroundColor(mPickerOptions.bgColorWheel);
        contentContainer.addView(wrapper, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View wheelParent = wrapper;
        if (mPickerOptions.customListener == null) {
            wrapper.addView(buildTitleBar(context));
        } else {
            View custom = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, wrapper, false);
            wrapper.addView(custom);
            mPickerOptions.customListener.customLayout(custom);
            int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View picker = id != 0 ? custom.findViewById(id) : null;
            if (picker instanceof ViewGroup) {
                wheelParent = picker;
            }
        }
        // No time-change callback is wired to the wheels here, while the library reports each
        // wheel change to the options' time-change listener when one is set.
        wheelTime = new WheelTime(wheelParent, mPickerOptions.type, Gravity.CENTER, mPickerOptions.textSizeContent);
        wheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
        initDefaultSelectedDate();
        setTime();
        wheelTime.setLabels(mPickerOptions.label_year, mPickerOptions.label_month, mPickerOptions.label_day,
                mPickerOptions.label_hours, mPickerOptions.label_minutes, mPickerOptions.label_seconds);
        setOutSideCancelable(mPickerOptions.cancelable);
        wheelTime.setCyclic(mPickerOptions.cyclic);
        wheelTime.isCenterLabel(mPickerOptions.isCenterLabel);
        wheelTime.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheelTime.setItemsVisible(mPickerOptions.itemsVisibleCount);
        wheelTime.setColors(mPickerOptions.textColorCenter, mPickerOptions.textColorOut, mPickerOptions.dividerColor);
    }

    private View buildTitleBar(Context context) {
        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setTag(TAG_CANCEL);
        // A null or empty text gives a fixed Cancel here, and OK for the submit button below,
        // where the library uses its own string resources.
        cancel.setText(TextUtils.isEmpty(mPickerOptions.textContentCancel) ? "Cancel" : mPickerOptions.textContentCancel);
        cancel.setTextColor(mPickerOptions.textColorCancel);
        cancel.setTextSize(mPickerOptions.textSizeSubmitCancel);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, lp);
        TextView title = new TextView(context);
        title.setText(mPickerOptions.textContentTitle == null ? "" : mPickerOptions.textContentTitle);
        title.setTextColor(mPickerOptions.textColorTitle);
        title.setTextSize(mPickerOptions.textSizeTitle);
        title.setPadding(pad, pad, pad, pad);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, lp);
        TextView submit = new TextView(context);
        submit.setTag(TAG_SUBMIT);
        submit.setText(TextUtils.isEmpty(mPickerOptions.textContentConfirm) ? "OK" : mPickerOptions.textContentConfirm);
        submit.setTextColor(mPickerOptions.textColorConfirm);
        submit.setTextSize(mPickerOptions.textSizeSubmitCancel);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(this);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, lp);
        return bar;
    }

    /** Without a date inside the range, the wheels start at the range start (or end). */
    private void initDefaultSelectedDate() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        Calendar date = mPickerOptions.date;
        if (start != null && end != null) {
            if (date == null || date.getTimeInMillis() < start.getTimeInMillis()
                    || date.getTimeInMillis() > end.getTimeInMillis()) {
                mPickerOptions.date = start;
            }
        } else if (start != null) {
            mPickerOptions.date = start;
        } else if (end != null) {
            mPickerOptions.date = end;
        }
    }

    private void setTime() {
        Calendar calendar = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /** Moves the wheels to date. */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        setTime();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The cancel button only dismisses in this stub, while the library also calls the options'
        // cancel listener, when one is set, before dismissing.
        if (TAG_SUBMIT.equals(tag)) {
            returnData();
        }
        dismiss();
    }

    /** Hands the wheels' date to the OnTimeSelectListener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            try {
                Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                mPickerOptions.timeSelectListener.onTimeSelect(date, clickView);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }
}
