/*
 * Collects a passenger's departure site, arrival site, departure time and passenger count, then
 * posts the trip as a TravelBOEvent. Tapping a site field opens SelectPositionActivity for a
 * result, and onActivityResult parses the returned SiteBO JSON into depSiteBO or arrSiteBO and
 * reposts it as a SelectedPositionEvent. The time picker stores a departure time in seconds and
 * marks the trip as a reservation; without a picked time, submitting uses the current time. When a
 * TravelBO arrives in the arguments, initView prefills the sites, labels and passenger count from
 * its order. The click handler, picker callback and result handler all share the site, time and
 * reservation fields.
 */
package com.zenverio.goms.travel.passenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.appfmk.view.picktime.TimePickerDialog;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.travel.FragmentTravelBase;
import com.zenverio.goms.travel.TravelColors;
import com.zenverio.goms.travel.TravelIds;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.activity.SelectPositionActivity;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.SelectedPositionEvent;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.model.TravelBOEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * @ClassName: PublishTravelFragment
 * @Description:乘客发布行程Fragment
 */
public class PublishTravelFragment extends FragmentTravelBase implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell which site picker returned.
     */
    private static final int REQ_DEP_POSITION = 1;
    private static final int REQ_ARR_POSITION = 2;
    /**
     * Intent extra key under which the picker returns the chosen site as JSON.
     */
    private static final String SITEBO_JSON = "sitebo_json";
    /**
     * Optional trip from the arguments, used only to prefill the form.
     */
    private TravelBO travelBO;
    private TextView tvDepTime;
    /** 开始地点 */
    private TextView tvDep;
    /** 结束点 */
    private TextView tvArr;
    /** 提交按钮 */
    private Button commonButton;

    private RadioButton rbPassenger1;
    private RadioButton rbPassenger2;
    private RadioButton rbPassenger3;
    private RadioButton rbPassenger4;
    /** 行程开始地点 */
    private SiteBO depSiteBO;
    /** 行程结束地点 */
    private SiteBO arrSiteBO;
    /** 时间选择的分钟间隔 */
    private int MINUTE_INTERVAL = 5;
    /** 出发时间，单位为秒 */
    private long depTime;
    /**
     * Set to true only by the picker callback and never reset, so after one pick every later
     * submit uses the picked depTime.
     */
    private boolean isReservation;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(TravelLayouts.fragment_publish_travel, container, false);
        // Arguments may be absent when publishing a new trip, leaving travelBO null and the form
        // empty.
        if (getArguments() != null) {
            travelBO = (TravelBO) getArguments().getSerializable("travelBO");
        }
        initView();
        return view;
    }

    private OrderBO getOrderBO() {
        return travelBO.getOrder().getOrder();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == TravelIds.tv_dep_time) {
            showSelectATOBTTimeDialog();
        } else if (id == TravelIds.tv_dep) {
            // Passes TRUE for the departure picker and FALSE for the arrival picker; each uses its
            // own request code so the result lands in the right field.
            Intent intent = SelectPositionActivity.getIntent(getContext(), Boolean.TRUE);
            startActivityForResult(intent, REQ_DEP_POSITION);
        } else if (id == TravelIds.tv_arr) {
            Intent intent = SelectPositionActivity.getIntent(getContext(), Boolean.FALSE);
            startActivityForResult(intent, REQ_ARR_POSITION);
        } else if (id == TravelIds.common_button) {
            // Checks run in order (departure missing, arrival missing, same site), and only the
            // first failure shows a toast; nothing is posted unless all three pass.
            if (depSiteBO == null) {
                Toast.makeText(getContext(), getContext().getResources().getString(TravelStrings.select_dep_position_tips), Toast.LENGTH_SHORT).show();
            } else if (arrSiteBO == null) {
                Toast.makeText(getContext(), getContext().getResources().getString(TravelStrings.select_arr_position_tips), Toast.LENGTH_SHORT).show();
            }else if(depSiteBO.getId() == arrSiteBO.getId()){
                Toast.makeText(getContext(), getContext().getResources().getString(TravelStrings.same_position_tips), Toast.LENGTH_SHORT).show();
            }
            else {
                // This local TravelBO shadows the field, so the prefill trip stays unchanged and a
                // fresh object is posted.
                TravelBO travelBO = new TravelBO();
                travelBO.setDep(depSiteBO);
                travelBO.setArr(arrSiteBO);
                // Can be 0 if no passenger radio button is checked.
                travelBO.setPassengerNum(getPassengerNumber());
                if (!isReservation) {
                    // An immediate trip is stamped with the current time in seconds; for example,
                    // 1,700,000,123,456 ms becomes 1,700,000,123.
                    depTime = System.currentTimeMillis() / 1000L;
                }
                travelBO.setTime(depTime);
                // Only posts the trip; the TravelBOEvent subscriber does the actual publishing.
                EventBus.getDefault().post(new TravelBOEvent(travelBO));
            }
        }
    }

    /***
     * 获取乘车人人数
     */
    private int getPassengerNumber() {
        // Buttons are checked from 1 to 4, and the first checked one decides the count; 0 means
        // none is selected.
        if (rbPassenger1.isChecked()) {
            return 1;
        } else if (rbPassenger2.isChecked()) {
            return 2;
        } else if (rbPassenger3.isChecked()) {
            return 3;
        } else if (rbPassenger4.isChecked()) {
            return 4;
        } else {
            return 0;
        }
    }

    /***
     * 初始化view
     */
    private void initView() {
        initViewLocal();
        commonButton.setText(getResources().getString(TravelStrings.publish_travel));
        // Prefills only when the passed trip carries an order; otherwise the fields stay empty
        // until the user picks values.
        if (travelBO != null && travelBO.getOrder() != null) {
            depSiteBO = new SiteBO(getOrderBO().getSid(), StringUtils.toDouble(getOrderBO().getF_lon()), getOrderBO().getS_from(), 0, StringUtils.toDouble(getOrderBO().getF_lat()));
            arrSiteBO = new SiteBO(getOrderBO().getEid(), StringUtils.toDouble(getOrderBO().getE_lon()), getOrderBO().getS_end(), 0, StringUtils.toDouble(getOrderBO().getE_lat()));
            tvDep.setText(getOrderBO().getS_from());
            tvArr.setText(getOrderBO().getS_end());
            // The member string is parsed to an int, and values outside 1 to 4 match no case, so
            // no radio button is checked.
            switch (StringUtils.toInt(getOrderBO().getMembers())) {
                case 1:
                    rbPassenger1.setChecked(true);
                    break;
                case 2:
                    rbPassenger2.setChecked(true);
                    break;
                case 3:
                    rbPassenger3.setChecked(true);
                    break;
                case 4:
                    rbPassenger4.setChecked(true);
                    break;
            }
        }
    }

    /***
     * 初始化布局view
     */
    private void initViewLocal() {
        tvDepTime = view.findViewById(TravelIds.tv_dep_time);
        tvDep = view.findViewById(TravelIds.tv_dep);
        tvArr = view.findViewById(TravelIds.tv_arr);
        commonButton = view.findViewById(TravelIds.common_button);
        rbPassenger1 = view.findViewById(TravelIds.rb_passenger1);
        rbPassenger2 = view.findViewById(TravelIds.rb_passenger2);
        rbPassenger3 = view.findViewById(TravelIds.rb_passenger3);
        rbPassenger4 = view.findViewById(TravelIds.rb_passenger4);
        tvDepTime.setOnClickListener(this);
        tvDep.setOnClickListener(this);
        tvArr.setOnClickListener(this);
        commonButton.setOnClickListener(this);
    }

    /**
     * 显示时间选择弹窗
     */
    private void showSelectATOBTTimeDialog() {
        PickerOptions pvTime = new PickerOptions(1);
        // The selectable range runs from now to the same time tomorrow; the end comes from the
        // Shanghai calendar while the start uses the device's default calendar.
        pvTime.startDate = Calendar.getInstance();
        Calendar selectedDate = DateUtil.getShanghaiCalendar();
        selectedDate.add(Calendar.DATE, 1);
        pvTime.endDate = selectedDate;
        // In pickerview's year, month, day, hour, minute, second order, this shows month, day,
        // hour and minute and hides year and seconds.
        pvTime.type = new boolean[]{false, true, true, true, true, false};
        pvTime.context = getContext();
        pvTime.textContentTitle = getContext().getResources().getString(TravelStrings.select_dep_time);
        pvTime.textColorConfirm = getContext().getResources().getColor(TravelColors.picker_text_highlight);
        pvTime.textColorCancel = getContext().getResources().getColor(TravelColors.picker_text_normal);
        pvTime.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a time switches the submit path from "now" to this stored time.
                isReservation = true;
                depTime = date.getTime() / 1000L;
                // The label is formatted from the same seconds value stored in depTime.
                tvDepTime.setText(DateUtil.formatFullTimestamp(date.getTime() / 1000L, PublishTravelFragment.this.getContext()));
            }
        };
        // MINUTE_INTERVAL sets the step of the minute column to 5.
        new TimePickerDialog(pvTime, MINUTE_INTERVAL).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored here but still reach super below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_DEP_POSITION:
                    // With null data the event is still posted, carrying the previous site, which
                    // may be null.
                    if (data != null) {
                        depSiteBO = JsonUtils.fromJson(data.getStringExtra(SITEBO_JSON), SiteBO.class);
                        tvDep.setText(depSiteBO.getSname());
                    }
                    EventBus.getDefault().post(new SelectedPositionEvent(0, depSiteBO));
                    break;
                case REQ_ARR_POSITION:
                    if (data != null) {
                        arrSiteBO = JsonUtils.fromJson(data.getStringExtra(SITEBO_JSON), SiteBO.class);
                        tvArr.setText(arrSiteBO.getSname());
                    }
                    // Without a break this falls through to default, which only breaks, so the
                    // outcome is the same.
                    EventBus.getDefault().post(new SelectedPositionEvent(1, arrSiteBO));
                default:
                    break;
            }
        }
        // Always forwards the result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
