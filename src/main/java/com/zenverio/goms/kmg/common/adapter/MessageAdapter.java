/*
 * RecyclerView adapter built on LoadMoreAdapter. It shows two kinds of message in the
 * item_my_message layout. ModelMsgUndo items get view type 0, and ModelMsgNotice items get view
 * type 1. Any other item, including null, falls back to the superclass for its type, holder and
 * binding. Type 0 rows can show a confirm area. Its state comes from
 * MsgUndoHelper.buildConfirmStatus, and tapping confirm calls MsgUndoHelper.confirmDepartment and
 * then refreshes the whole list. Only type 0 rows route row clicks to the adapter itself.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.model.json.ModelMsgNotice;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.MsgUndoHelper;

import java.util.Map;

public class MessageAdapter  extends LoadMoreAdapter {
    /**
     * Kept because MsgUndoHelper.confirmDepartment takes an Activity rather than a plain context.
     */
    private Activity activity;
    public MessageAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Types 0 and 1 are claimed here. Superclass view types must avoid those values, because
     * onCreateViewHolder builds message holders for them.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item != null) {
            if (item instanceof ModelMsgUndo) {
                return 0;
            } else if (item instanceof ModelMsgNotice) {
                return 1;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass binding runs for every row first. For view types other than 0 and 1 it is
        // the only binding that happens.
        super.onBindViewHolder(holder, position);

        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                // This cast holds because onCreateViewHolder builds a MessageViewHolder for both
                // type 0 and type 1.
                bindUndoHolder((MessageViewHolder) holder, position);
                break;
            case 1:
                bindNoticeHolder((MessageViewHolder) holder, position);
                break;
        }
    }

    private void bindUndoHolder(MessageViewHolder holder, int position) {
        ModelMsgUndo msgUndo = (ModelMsgUndo) getItems().get(position);

        ModelMsgUndo.FromDepartmentInfo from_department_confirm_info = msgUndo.getFrom_department_confirm_info();
        if (from_department_confirm_info != null) {
            // The department and the person's real name are joined by two spaces. When the confirm
            // info is null, the no_data_2 string is shown instead.
            holder.departmentText.setText(FlightDisplayUtils.valueOrNoData(from_department_confirm_info.getDepartment()) + "  " + FlightDisplayUtils.nullToEmpty(from_department_confirm_info.getTruename()));
        } else {
            holder.departmentText.setText(context.getString(R.string.no_data_2));
        }
        // The stored time is multiplied by 1000L before formatting. The long operand keeps the
        // product from overflowing an int.
        holder.timeText.setText(DateUtil.formatTime("MM/dd HH:mm", msgUndo.getSend_time() * 1000L));


        ModelMsgUndo.Flight flight = msgUndo.getFlight();
        if (flight != null) {
            holder.flightText.setVisibility(View.VISIBLE);
            StringBuffer sbFlightInfo = new StringBuffer();
            sbFlightInfo.append(FlightDisplayUtils.appendOrEmpty(flight.getFnum(), "/"))
                    .append(FlightDisplayUtils.appendOrEmpty(flight.getAircraft_num(), "/"))
                    .append(FlightDisplayUtils.nullToEmpty(flight.getForg_cn()))
                    .append("-")
                    .append(FlightDisplayUtils.nullToEmpty(flight.getFdst_cn()))
                    .append("/")
                    .append(FlightDisplayUtils.nullToEmpty(flight.getParking()));
            String result = sbFlightInfo.toString();
            // When the parking part adds nothing, the text ends in "/". That one trailing slash is
            // removed, for example "X-Y/" becomes "X-Y".
            if (result.endsWith("/")) {
                result = result.substring(0, result.length() - 1);
            }
            holder.flightText.setText(result);

        } else {
            holder.flightText.setVisibility(View.GONE);
        }
        holder.contentText.setText(FlightDisplayUtils.valueOrNoData(msgUndo.getContent()));
        // Only 0 hides the confirm area. Any other value shows it and computes its state.
        if (msgUndo.getNeed_confirm() == 0) {
            holder.confirmLayout.setVisibility(View.GONE);
        } else {
            holder.confirmLayout.setVisibility(View.VISIBLE);
            // The map must hold a String under "status" and a ToDepartmentInfo under "task_to_me",
            // or these casts fail.
            Map map = MsgUndoHelper.buildConfirmStatus(msgUndo);
            String status = (String)map.get("status");
            final ModelMsgUndo.ToDepartmentInfo toMeDepartmentInfo = (ModelMsgUndo.ToDepartmentInfo)map.get("task_to_me");

            holder.confirmButton.setText(status);
            MsgUndoHelper.setConfirmStatusColor(context, holder.confirmButton, status);

            // The row becomes actionable only when the status equals the confirm2 string. Then it
            // gets the highlighted background, the hint and the click handler.
            if (status.equals(context.getResources().getString(R.string.confirm2))) {
                holder.confirmLayout.setBackgroundResource(R.drawable.shape_bg_fff7f5);

                holder.hintText.setVisibility(View.VISIBLE);
                holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MsgUndoHelper.confirmDepartment(activity, toMeDepartmentInfo, new MsgUndoHelper.ConfirmCallback() {
                            @Override
                            public void onResult(boolean success) {
                                // The list is refreshed whether success is true or false, so every
                                // row rebuilds its confirm status.
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            } else {
                // The background, the hint and the listener are reset here because holders are
                // recycled. Otherwise a row could keep a previous row's confirm handler.
                holder.confirmLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.hintText.setVisibility(View.GONE);
                holder.confirmButton.setOnClickListener(null);
            }
        }
    }

    /**
     * A notice fills only the department, time and content views, with the same time scaling as
     * pending items.
     */
    private void bindNoticeHolder(MessageViewHolder holder, int position) {
        ModelMsgNotice msgNotice = (ModelMsgNotice) getItems().get(position);

        holder.departmentText.setText(FlightDisplayUtils.valueOrNoData(msgNotice.getFrom_department()));
        holder.timeText.setText(DateUtil.formatTime("MM/dd HH:mm", msgNotice.getMsg_time() * 1000L));
        holder.contentText.setText(FlightDisplayUtils.nullToEmpty(msgNotice.getMsg_content()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The value -1 is only a starting value. Cases 0 and 1 overwrite it, and the default
        // branch never reads it.
        int layoutId = -1;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
            case 1:
                layoutId = R.layout.item_my_message;
                View itemView = inflater.inflate(layoutId, parent, false);
                if (viewType == 0) { //仅类型0设置点击事件；公告之类没有点击事件
                    itemView.setOnClickListener(this);
                }
                holder = new MessageViewHolder(itemView);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }


    /**
     * Looks up each child view once, when the holder is created, so later binds reuse the
     * references.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView departmentText;
        public TextView timeText;
        public TextView flightText;
        public TextView contentText;
        public RelativeLayout confirmLayout;
        public TextView confirmButton;
        TextView hintText;

        public MessageViewHolder(View itemView) {
            super(itemView);

            departmentText = (TextView) itemView.findViewById(R.id.tv_department);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            flightText = (TextView) itemView.findViewById(R.id.tv_flight_message);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);

            confirmLayout = (RelativeLayout) itemView.findViewById(R.id.layout_confirm);
            hintText = (TextView) itemView.findViewById(R.id.tv_need_confirm_hint);
            confirmButton = (TextView) itemView.findViewById(R.id.btn_confirm);
        }

    }
}
