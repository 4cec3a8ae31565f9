/*
 * Renders ModelFlightDynamicInfo entries as detail rows using the view-holder pattern, with a
 * FlightDynamicInfoHolder stored as the row tag. Each bind fills the message text, the flight
 * number, the origin and destination Chinese names joined by a hyphen, the full date and time, and
 * a VIP badge. The badge is shown for any nonzero is_vip value.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.model.json.ModelFlightDynamicInfo;

/**
 * 航班动态详情
 */
public class FlightDynamicInfoAdapter extends BaseListAdapter  {

    public FlightDynamicInfoAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FlightDynamicInfoHolder holder;
        ModelFlightDynamicInfo dynamicInfo;
        if (view == null) {
            holder = new FlightDynamicInfoHolder();
            // A new row is inflated only when there is no view to recycle; the holder and its view
            // lookups are built just once per row.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_flight_dynamic_info, null);
            holder.content = (TextView) view.findViewById(R.id.flight_dynamic_info_item_content); // 内容
            holder.time = (TextView) view.findViewById(R.id.flight_dynamic_info_item_time); // 时间

            holder.flightNumber = (TextView) view.findViewById(R.id.flight_dynamic_info_item_flight_number); // 航班号
            holder.vipFlag = (TextView) view.findViewById(R.id.flight_dynamic_info_item_vip_flag);
            holder.planeNumber = (TextView) view.findViewById(R.id.flight_dynamic_info_item_plane_number);// 飞机号
            holder.startEndAddr = (TextView) view.findViewById(R.id.flight_dynamic_info_item_start_end_addr);// 起始地址
            holder.position = (TextView) view.findViewById(R.id.flight_dynamic_info_item_position);// 所在
            view.setTag(holder);
        } else {
            holder = (FlightDynamicInfoHolder) view.getTag();
        }

        // Rows are read from the shared list of BaseListAdapter by position and cast, so the list
        // must hold only ModelFlightDynamicInfo items.
        dynamicInfo = (ModelFlightDynamicInfo) getList().get(i);
        holder.content.setText(dynamicInfo.getMsg());
        holder.flightNumber.setText(dynamicInfo.getFnum());
        // Parses msg_time separately from the formatting below; a value that is not numeric throws
        // here before any time is shown.
        Logger.logPrint("time：：：" + Long.valueOf(dynamicInfo.getMsg_time()) * 1000);
        // For example, an origin A and a destination B display as A-B.
        holder.startEndAddr.setText(dynamicInfo.getForg_cn() + "-" + dynamicInfo.getFdst_cn());
        // Seconds are turned into milliseconds and shown with the full year and seconds, unlike
        // the MM-dd HH:mm form in the flight dynamic list.
        holder.time.setText(DateUtil.formatTime("yyyy-MM-dd HH:mm:ss",
                Long.valueOf(dynamicInfo.getMsg_time()) * 1000));
        // Only 0 hides the badge, and it uses INVISIBLE so the layout does not shift; every other
        // value shows the same single-color V badge.
        if (dynamicInfo.getIs_vip() == 0) {
            holder.vipFlag.setVisibility(View.INVISIBLE);
        } else {
            holder.vipFlag.setVisibility(View.VISIBLE);
            ViewHelper.setTextDrawableLeft(holder.vipFlag, mContext, "V", R.color.bg_ffd200, R.color.text_bc7e11);
        }
        return view;
    }

    /**
     * This holder has seven fields, which the constructor block fills when a row is inflated.
     */
    class FlightDynamicInfoHolder {

        private TextView time;// 时间
        private TextView flightNumber; // 航班号
        private TextView vipFlag;// vip标志
        private TextView planeNumber;// 飞机号
        private TextView startEndAddr;// 起始地址
        private TextView position;// 所在
        private TextView content;// 内容
    }
}
