/*
 * Shows a three-column options dialog as soon as it is constructed: start hour, a same-day or
 * next-day choice, and end hour. The confirmed choice is reported through OnTimeSelectedListener.
 * m_startHour, m_endDay and m_endHour are the shared state: the constructor seeds them, every
 * wheel change overwrites them, and the summary text, the validation and the callback read them.
 * Because the label at index i is hour i, wheel positions are stored directly as hour values.
 */
package com.zenverio.goms.kmg.view.picker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeRange;

import java.util.ArrayList;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 选择起始和终止小时的选择器
 */
public final class HourRangePicker {

    private int m_startHour;
    private int m_endHour;

    private Context m_context;
    private OnTimeSelectedListener m_onTimeSelectedListener;

    /**
     * 开始和截至小时选项
     */
    private ArrayList<String> m_hourList;
    /**
     * 日期选项（当天/下一天）
     */
    private ArrayList<String> m_dayList;

    /**
     * 0-当天，1-下一天
     */
    private int m_endDay;
    private OptionsPickerView<String> m_pickerView;
    private TextView m_tvTime;

    public HourRangePicker(Context context, int startHour, int endHour, int endDay) {
        m_context = context;
        this.m_startHour = startHour;
        this.m_endDay = endDay;
        this.m_endHour = endHour;
        initHourList();
        initPickerView();
        // Must come after initPickerView, because m_tvTime is assigned only inside the custom
        // layout callback and updateTimeText dereferences it.
        updateTimeText();
    }

    /**
     * @return 0-当天，1-下一天
     */
    private int getDayIndex() {
        // Any nonzero endDay maps to row 1, next day.
        return m_endDay == 0 ? 0 : 1;
    }

    private void initHourList() {
        /* 初始化数据 */
        m_hourList = new ArrayList<>();
        String hourStr = m_context.getString(R.string.hour_2);
        // Builds 24 labels whose index equals the hour, e.g. index 5 reads "05" followed by the
        // hour suffix. The same list backs both hour columns.
        for (int i = 0; i < 24; i++) {
            m_hourList.add(i < 10 ? "0" + String.valueOf(i) + hourStr : String.valueOf(i) + hourStr);
        }
        m_dayList = new ArrayList<>();
        m_dayList.add(m_context.getString(R.string.current_day));
        m_dayList.add(m_context.getString(R.string.next_day_2));
    }

    private void initPickerView() {
        m_pickerView = new OptionsPickerBuilder(m_context, null)
                .setLayoutRes(R.layout.layout_select_start_and_end_time_of_hour, new CustomListener() {
                    @Override
                    public final void customLayout(View view) {
                        m_tvTime = view.findViewById(R.id.tv_time);
                        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // Cancel closes the dialog without calling the listener, and the
                                // selected values are left as they are.
                                m_pickerView.dismiss();
                            }
                        });
                        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // On an invalid range the listener is not called and m_pickerView.dismiss() is not
                                // run. The toast comes from validateSelection.
                                if (validateSelection()) {
                                    if (m_onTimeSelectedListener != null) {
                                        m_onTimeSelectedListener.onTimeSelected(m_startHour, m_endHour, m_endDay);
                                    }
                                    m_pickerView.dismiss();
                                }
                            }
                        });
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public final void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // 返回的分别是三个级别的选中位置
                        m_startHour = options1;
                        // options2 is 0 or 1 because the day list has two entries, which matches
                        // the m_endDay convention.
                        m_endDay = options2;
                        m_endHour = options3;
                        updateTimeText();
                    }
                })
                .build();
        m_pickerView.show();
        // Fills the three columns from separate lists, so every end hour is offered whatever start
        // hour is chosen.
        m_pickerView.setNPicker(m_hourList, m_dayList, m_hourList);
        // Restores the initial positions; the day goes through getDayIndex, so any nonzero endDay
        // lands on the second row.
        m_pickerView.setSelectOptions(m_startHour, getDayIndex(), m_endHour);
    }

    private boolean validateSelection() {
        // Only a same-day range with the start after the end is rejected. For example, 22 to 6 on
        // the same day fails, 22 to 6 on the next day passes, and equal hours pass.
        if (m_endDay == 0 && m_startHour > m_endHour) {
            Toast.makeText(m_context, m_context.getString(R.string.not_valid_time), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void updateTimeText() {
        // Format arguments are the start hour, the day text from ModelFlightListSettingTimeRange
        // for m_endDay, and the end hour.
        m_tvTime.setText(m_context.getString(R.string.setting_time_description,
                m_startHour,
                new ModelFlightListSettingTimeRange().getEndDayTypeStr(m_endDay),
                m_endHour));
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.m_onTimeSelectedListener = listener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int startHour, int endHour, int endDay);
    }
}
