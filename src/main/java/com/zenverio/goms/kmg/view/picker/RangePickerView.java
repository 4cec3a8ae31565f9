package com.zenverio.goms.kmg.view.picker;

/**
 * 起止时间选择器的基类：两个时间转轮、确认（submitSelection）与重置（resetWheels）来自 TimeRangePicker，
 * 子类给出范围校验 isValidRange 与选择模式 getSelectionMode。
 */
public abstract class RangePickerView extends TimeRangePicker {

    public RangePickerView(DatePickerOptions pickerOptions) {
        super(pickerOptions);
    }
}
