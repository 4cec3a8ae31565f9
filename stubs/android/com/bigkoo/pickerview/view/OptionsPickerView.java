// Stand-in for Android-PickerView (4.1.x): only what this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Options picker: up to three independent wheels of values; hands the picked positions to the
 * OnOptionsSelectListener on submit and reports every wheel change to the
 * OnOptionsSelectChangeListener.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";

    private final WheelView[] wheels;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        setDialogOutSideCancelable();
        initViews();
        initAnim();
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setBackgroundColor(mPickerOptions.bgColorWheel);
        contentContainer.addView(wrapper, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View wheelParent = wrapper;
        if (mPickerOptions.customListener != null) {
            View custom = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, wrapper, false);
            wrapper.addView(custom);
            mPickerOptions.customListener.customLayout(custom);
            int id = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            View picker = id != 0 ? custom.findViewById(id) : null;
            if (picker instanceof ViewGroup) {
                wheelParent = picker;
            }
        } else {
            // Without a custom layout only a submit button is built here, while the library's
            // default layout also has a cancel button and a title.
            android.widget.TextView submit = new android.widget.TextView(context);
            submit.setTag(TAG_SUBMIT);
            // A null text gives a fixed OK and an empty one stays empty, unlike the library, which
            // falls back on its own string resource when the text is null or empty.
            submit.setText(mPickerOptions.textContentConfirm == null ? "OK" : mPickerOptions.textContentConfirm);
            submit.setTextColor(mPickerOptions.textColorConfirm);
            submit.setTextSize(mPickerOptions.textSizeSubmitCancel);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            submit.setPadding(pad, pad, pad, pad);
            submit.setOnClickListener(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.END;
            wrapper.addView(submit, lp);
        }
        // Wheels not found by id are taken in layout order or created here, whereas the library
        // expects a custom layout to hold views with the ids optionspicker and options1 to
        // options3.
        wheels = WheelTime.findWheels(wheelParent, new String[]{"options1", "options2", "options3"});
        OnItemSelectedListener changed = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mPickerOptions.optionsSelectChangeListener != null) {
                    mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                            wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
                }
            }
        };
        boolean[] cyclic = {mPickerOptions.cyclic1, mPickerOptions.cyclic2, mPickerOptions.cyclic3};
        String[] labels = {mPickerOptions.label1, mPickerOptions.label2, mPickerOptions.label3};
        for (int i = 0; i < wheels.length; i++) {
            WheelView w = wheels[i];
            w.setTextSize(mPickerOptions.textSizeContent);
            w.setCyclic(cyclic[i]);
            w.setLabel(labels[i]);
            w.isCenterLabel(mPickerOptions.isCenterLabel);
            w.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
            w.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
            w.setTextColorCenter(mPickerOptions.textColorCenter);
            w.setTextColorOut(mPickerOptions.textColorOut);
            w.setDividerColor(mPickerOptions.dividerColor);
            w.setOnItemSelectedListener(changed);
        }
        setOutSideCancelable(mPickerOptions.cancelable);
    }

    /** One wheel of values. */
    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /** Up to three independent wheels; a null list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < wheels.length; i++) {
            if (lists[i] == null) {
                wheels[i].setVisibility(View.GONE);
                wheels[i].setAdapter(null);
            } else {
                wheels[i].setVisibility(View.VISIBLE);
                wheels[i].setAdapter(new ArrayWheelAdapter<>(lists[i]));
            }
        }
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        wheels[0].setCurrentItem(option1);
        wheels[1].setCurrentItem(option2);
        wheels[2].setCurrentItem(option3);
    }

    @Override
    public void onClick(View v) {
        if (TAG_SUBMIT.equals(v.getTag())) {
            returnData();
        }
        dismiss();
    }

    /** Hands the wheels' positions to the OnOptionsSelectListener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
        }
    }

    @Override
    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }
}
