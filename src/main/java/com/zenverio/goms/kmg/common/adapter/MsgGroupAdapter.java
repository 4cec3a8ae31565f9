/*
 * Renders ModelMsgGroup rows for the message group list using the view-holder pattern, with a
 * MsgGroupHolder as the row tag. Each bind fills the flight number, the VIP badge, the aircraft
 * number, a route and parking summary, the flight date, the latest message content, a relative
 * message time and an unread marker. The flight date is the scheduled arrival or departure, chosen
 * by FlightDisplayUtils.isCurrentUser on the English destination. All stored times are seconds and
 * are converted to milliseconds before formatting.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.model.json.ModelMsgGroup;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 * 航班
 */
public class MsgGroupAdapter extends BaseListAdapter {


    public MsgGroupAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgGroupHolder holder;
        ModelMsgGroup msg;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_group_list,
                    null);
            holder = new MsgGroupHolder();
            holder.flightNo = (TextView) convertView
                    .findViewById(R.id.item_group_msg_list_txt_flightno);// 航班
            holder.vipImage = (TextView) convertView
                    .findViewById(R.id.item_group_msg_list_txt_vip_image);// vip图标
            holder.airportNum = (TextView) convertView
                    .findViewById(R.id.tv_airport_num);// 机号
            holder.flightInfo = (TextView) convertView
                    .findViewById(R.id.item_group_msg_list_txt_flightinfo);// 航班信息
            holder.content = (TextView) convertView
                    .findViewById(R.id.item_group_msg_list_txt_content);// 消息内容
            holder.time = (TextView) convertView
                    .findViewById(R.id.item_group_msg_list_txt_time);// 时间

            holder.flightTime = (TextView) convertView.findViewById(R.id.tv_flight_time); // 航班时间
            holder.unreadIcon = convertView.findViewById(R.id.iv_unread_num);
            convertView.setTag(holder);
        } else {
            holder = (MsgGroupHolder) convertView.getTag();
        }
        msg = (ModelMsgGroup) getList().get(position);
        // An empty or null flight number shows "--" so the column is never blank.
        if (!FlightDisplayUtils.isEmptyOrNull(msg.getFnum())) {
            holder.flightNo.setText(msg.getFnum()); // 航班通知栏的航班号码
        } else {
            holder.flightNo.setText("--");
        }
        // 0 removes the badge with GONE; 1 and 2 show a V badge, each with its own background and
        // text color pair. Other values leave the badge as it was.
        if (msg.getIs_vip() == 0) {
            holder.vipImage.setVisibility(View.GONE);
        } else if (msg.getIs_vip() == 1) {
            holder.vipImage.setVisibility(View.VISIBLE);
            ViewHelper.setTextDrawableLeft(holder.vipImage, mContext, "V",
                    R.color.bg_ffd200, R.color.text_bc7e11);
        } else if (msg.getIs_vip() == 2) {
            holder.vipImage.setVisibility(View.VISIBLE);
            ViewHelper.setTextDrawableLeft(holder.vipImage, mContext, "V",
                    R.color.bg_3b3b3b, R.color.white);
        }

        holder.airportNum.setText(FlightDisplayUtils.nullToEmpty(msg.getAircraft_num()));

        // Each part is appended only if present. Origin A, destination B and parking 12 give "A-B
        // 12", and a missing origin gives "-B  12".
        String flightInfo = "";
        if (!FlightDisplayUtils.isEmptyOrNull(msg.getForg())) {
            flightInfo += msg.getForg();
        }
        if (!FlightDisplayUtils.isEmptyOrNull(msg.getFdst())) {
            flightInfo += "-" + msg.getFdst();
        }
        if (!FlightDisplayUtils.isEmptyOrNull(msg.getParking())) {
            flightInfo += "  " + msg.getParking();
        }
        if (!FlightDisplayUtils.isEmptyOrNull(flightInfo)) {
            holder.flightInfo.setText(flightInfo);
        } else {
            holder.flightInfo.setText("");
        }
        // When isCurrentUser is true for the destination, the scheduled arrival time is shown;
        // otherwise the scheduled departure time is shown.
        long flightDate = FlightDisplayUtils.isCurrentUser(msg.getFdst_en())
                ? msg.getScheduled_arrtime() : msg.getScheduled_deptime();
        // The date is formatted as MM/dd and then put into the flight_time string resource.
        holder.flightTime.setText(mContext.getString(R.string.flight_time,
                DateUtil.formatTime("MM/dd", flightDate * 1000L)));
        holder.content.setText(FlightDisplayUtils.nullToEmpty(msg.getMsg_content()));
        // Multiplying by 1000L does the math in long, so a seconds value does not overflow when it
        // becomes milliseconds.
        long time = msg.getMsg_time() * 1000L;
        holder.time.setText(DateUtil.formatRelativeTime(mContext, time));
        // Zero or fewer unread messages remove the marker with GONE.
        if (msg.getUnread_num() > 0) {
            holder.unreadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.unreadIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Filled once per inflated row and stored as its tag.
     */
    public class MsgGroupHolder {

        TextView flightNo;//航班
        TextView vipImage;//航班（vip图标）
        TextView airportNum;//机号
        TextView flightInfo;// 航班信息
        TextView content;// 消息内容
        TextView time;// 时间
        TextView flightTime;
        ImageView unreadIcon;
    }
}
