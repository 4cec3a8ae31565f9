package com.zenverio.goms.kmg.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.zenverio.goms.acdm.R;

import java.util.Calendar;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

/**
 * 时间选择器
 */
public class DatePickerBuilder {
    /**
     * Companion has no fields, and its private constructor keeps this the only instance.
     */
    public static final Companion Companion = new Companion();

    private final DatePickerOptions options;

    /**
     * All setters write into this one options object and return this for chaining. Subclasses
     * build pickers from it.
     */
    public DatePickerBuilder(Context context, OnDateRangeSelectedListener listener) {
        options = new DatePickerOptions();
        options.context = context;
        options.setListener(listener);
    }

    public final DatePickerOptions getOptions() {
        return options;
    }

    public final DatePickerBuilder setLayoutRes(int resId, CustomListener customListener) {
        options.layoutRes = resId;
        options.customListener = customListener;
        return this;
    }

    /**
     * Same as setLayoutRes; some callers use this name.
     */
    public final DatePickerBuilder setCustomView(int resId, CustomListener customListener) {
        return setLayoutRes(resId, customListener);
    }

    /**
     * Same as setLayoutRes; some callers use this name.
     */
    public final DatePickerBuilder setLayout(int resId, CustomListener customListener) {
        return setLayoutRes(resId, customListener);
    }

    /**
     * Whether a touch outside the dialog dismisses it (PickerOptions.cancelable, true by default).
     */
    public final DatePickerBuilder setCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public final DatePickerBuilder setStartDate(Calendar startDate) {
        options.setDefaultStartDate(startDate);
        return this;
    }

    public final DatePickerBuilder setEndDate(Calendar endDate) {
        options.setDefaultEndDate(endDate);
        return this;
    }

    /**
     * DateRangePicker's constructor reads indices 1 to 5 to choose its starting tab. Pass at least
     * six entries when the earlier ones are true.
     */
    public final DatePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public final DatePickerBuilder setContentTextSize(int textSize) {
        options.textSizeContent = textSize;
        return this;
    }

    /**
     * Same as setContentTextSize; some callers use this name.
     */
    public final DatePickerBuilder setTextSize(int textSize) {
        return setContentTextSize(textSize);
    }

    public final DatePickerBuilder setBackgroundColor(int color) {
        options.bgColorWheel = color;
        return this;
    }

    public final DatePickerBuilder setDialogMode(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    /**
     * Same as Companion.applyDialogStyle, for Kotlin callers (they cannot reach the static
     * Companion field, whose name the nested class shadows).
     */
    public static void applyDialogStyle(BasePickerView pickerView) {
        Companion.applyDialogStyle(pickerView);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Makes the dialog content full width and anchored at the bottom, with no side margins and
         * a slide animation. Does nothing when getDialog() returns null.
         */
        public final void applyDialogStyle(BasePickerView pickerView) {
            Dialog dialog = pickerView.getDialog();
            if (dialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                ViewGroup dialogView = pickerView.getDialogContainerLayout();
                dialogView.setLayoutParams(params);
                Window window = dialog.getWindow();
                // Animation and gravity are skipped when getWindow() returns null.
                if (window != null) {
                    window.setWindowAnimations(R.style.picker_view_slide_anim);
                    window.setGravity(Gravity.BOTTOM);
                }
            }
        }
    }
}
