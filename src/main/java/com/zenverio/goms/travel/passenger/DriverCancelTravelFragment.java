/*
 * Shows a cancelled trip's order details (creation time, start point, end point and passenger
 * count) and lets the passenger publish the same trip again. onCreateView inflates the layout and
 * reads the TravelBO stored in the arguments under "travelBO", then initView binds the views.
 * initView fills the texts only when the trip, its order and the inner order are all present. The
 * button hands the unchanged TravelBO to subscribers by posting a publicTravelAgainEvent on the
 * default EventBus.
 */
package com.zenverio.goms.travel.passenger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.travel.TravelIds;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.TravelBO;

import de.greenrobot.event.EventBus;

/**
 * @ClassName: DriverCancelTravelFragment
 * @Description: 乘客端 司机乘客取消行程Fragment
 */

public class DriverCancelTravelFragment extends FragmentBase implements View.OnClickListener {
    /** 开始点 */
    private TextView textStartingPointTravel;
    /** 结束点 */
    private TextView textEndPointTravel;
    /** 乘车时间 */
    private TextView textTimeTravel;
    /** 乘车乘客人数 */
    private TextView textPeopleNumberTravel;
    /** 按钮 */
    private Button commonButton;
    /**
     * Trip taken from the arguments; when it is null the texts keep their layout defaults and
     * clicks post nothing.
     */
    private TravelBO travelBO;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(TravelLayouts.fragment_driver_cancel_travel, container, false);
        travelBO = (TravelBO) getArguments().getSerializable("travelBO");
        initView();
        return view;
    }


    /**
     * Dereferences the whole chain without checks, so callers must first confirm that the trip,
     * its order and the inner order are non-null, as initView does.
     */
    private OrderBO getOrderModel() {
        return travelBO.getOrder().getOrder();
    }

    /***
     * 获取时间
     * @param longTime   //后台传过来的长时间,单位为秒
     */
    private String getTimeSting(long longTime) {
        // The current time is in milliseconds while the server value is in seconds, so the
        // argument is scaled before the same-day comparison; for example, 1,700,000,000 s becomes
        // 1,700,000,000,000 ms.
        long nowLongTime = System.currentTimeMillis();
        longTime = longTime * 1000;
        boolean isToday = DateUtil.isSameDay(longTime, nowLongTime);
        String timeLabel = "";
        // The today label is inserted between the date and the time with its own leading space,
        // giving "MM月dd日 <today> HH:mm" for today and "MM月dd日 HH:mm" otherwise.
        if (isToday) {
            timeLabel = " " + getContext().getResources().getString(TravelStrings.today);
        }
        String sDate = DateUtil.formatTime("MM月dd日", longTime);
        String sTime = DateUtil.formatTime("HH:mm", longTime);
        String sCreated = sDate + timeLabel + " " + sTime;
        return sCreated;
    }


    /**
     * 初始化view
     */
    private void initView() {
        textTimeTravel = view.findViewById(TravelIds.text_time_travel);
        textStartingPointTravel = view.findViewById(TravelIds.text_starting_point_travel);
        textEndPointTravel = view.findViewById(TravelIds.text_end_point_travel);
        textPeopleNumberTravel = view.findViewById(TravelIds.text_people_number_travel);
        commonButton = view.findViewById(TravelIds.common_button);
        commonButton.setOnClickListener(this);
        if (travelBO != null && travelBO.getOrder() != null && travelBO.getOrder().getOrder() != null) {
            // The time shown is the order's created value, not a departure time.
            textTimeTravel.setText(getTimeSting(getOrderModel().getCreated()));
            textStartingPointTravel.setText(getOrderModel().getS_from());
            textEndPointTravel.setText(getOrderModel().getS_end());
            // The member count is joined directly to the unit text, for example 3 followed by the
            // people unit string.
            textPeopleNumberTravel.setText(getOrderModel().getMembers() + getContext().getResources().getString(TravelStrings.people_unit));
        }

    }

    /**
     * 重新发布行程的点击事件
     */
    @Override
    public void onClick(View view) {
        // This only posts the event; whatever subscriber receives publicTravelAgainEvent performs
        // the republishing.
        if (travelBO != null) {
            EventBus.getDefault().post(new EventBusModel.publicTravelAgainEvent(travelBO));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
