/*
 * Turns the flat item list of one message's detail into RecyclerView rows. getItemViewType picks a
 * view type from each item's class, or for a plain message row from its adapterType;
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Department rows
 * are the only interactive ones, and a confirm through MsgUndoHelper redraws the whole list when
 * it returns. LoadMoreAdapter creates any view type this adapter has no case for.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.MsgUndoHelper;

/**
 * The rows of one message's detail, in the order ActivityTaskDetail.getList builds them: the flight
 * (ModelMsgUndo.Flight), the message itself (adapterType 1), the sending department (2), the
 * receipt header (3), one row per receiving department (ModelMsgUndo.ToDepartmentInfo) and the
 * receipt footer (5). The current user's own pending department confirms from its row.
 */
public class MsgUndoAdapter extends LoadMoreAdapter {

    /**
     * TYPE_MESSAGE, TYPE_SENDER, TYPE_HEADER and TYPE_FOOTER must equal the adapterType values
     * carried by ModelMsgUndo rows, because getItemViewType returns adapterType unchanged; flight
     * and department rows are typed by their class, and 10 lies outside the range 1 to 5.
     */
    private static final int TYPE_FLIGHT = 10;
    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_SENDER = 2;
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_DEPARTMENT = 4;
    private static final int TYPE_FOOTER = 5;

    /**
     * Handed to MsgUndoHelper.confirmDepartment when a department row is confirmed.
     */
    private Activity activity;

    public MsgUndoAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // A message row's type is the adapterType getList gave it; unknown items fall back to the
        // superclass type.
        Object item = getItems().get(position);
        // The class checks come before the adapterType read, so only items that are neither a
        // Flight nor a ToDepartmentInfo are asked for their adapterType.
        if (item instanceof ModelMsgUndo.Flight) {
            return TYPE_FLIGHT;
        } else if (item instanceof ModelMsgUndo.ToDepartmentInfo) {
            return TYPE_DEPARTMENT;
        } else if (item instanceof ModelMsgUndo) {
            return ((ModelMsgUndo) item).getAdapterType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FLIGHT:
                return new FlightViewHolder(inflater.inflate(R.layout.item_msg_undo_flight, parent, false));
            case TYPE_MESSAGE:
                return new MessageViewHolder(inflater.inflate(R.layout.item_msg_undo_message, parent, false));
            case TYPE_SENDER:
                return new SenderViewHolder(inflater.inflate(R.layout.item_msg_undo_sender, parent, false));
            case TYPE_HEADER:
                return new SimpleViewHolder(inflater.inflate(R.layout.item_msg_undo_receipt_header, parent, false));
            case TYPE_DEPARTMENT:
                return new DepartmentViewHolder(inflater.inflate(R.layout.item_msg_undo_department, parent, false));
            case TYPE_FOOTER:
                return new SimpleViewHolder(inflater.inflate(R.layout.item_msg_undo_receipt_footer, parent, false));
            default:
                // A viewType with no case here, including the superclass's own types, is inflated
                // by LoadMoreAdapter.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass binds first for every position; the checks below only touch holder types
        // created here, which leaves every other row to LoadMoreAdapter.
        super.onBindViewHolder(holder, position);
        // Each cast below relies on the holder matching the item's class, which holds because the
        // view type of a position is derived from the item at that position.
        Object item = getItems().get(position);
        if (holder instanceof FlightViewHolder) {
            bindFlight((FlightViewHolder) holder, (ModelMsgUndo.Flight) item);
        } else if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).contentText.setText(FlightDisplayUtils.valueOrNoData(((ModelMsgUndo) item).getContent()));
        } else if (holder instanceof SenderViewHolder) {
            bindSender((SenderViewHolder) holder, (ModelMsgUndo) item);
        } else if (holder instanceof DepartmentViewHolder) {
            bindDepartment((DepartmentViewHolder) holder, (ModelMsgUndo.ToDepartmentInfo) item);
        }
    }

    /**
     * Same text as the message list: flight number/aircraft/origin-destination/parking, without a
     * trailing slash when the parking is missing.
     */
    private void bindFlight(FlightViewHolder holder, ModelMsgUndo.Flight flight) {
        StringBuffer sbFlightInfo = new StringBuffer();
        sbFlightInfo.append(FlightDisplayUtils.appendOrEmpty(flight.getFnum(), "/"))
                .append(FlightDisplayUtils.appendOrEmpty(flight.getAircraft_num(), "/"))
                .append(FlightDisplayUtils.nullToEmpty(flight.getForg_cn()))
                .append("-")
                .append(FlightDisplayUtils.nullToEmpty(flight.getFdst_cn()))
                .append("/")
                .append(FlightDisplayUtils.nullToEmpty(flight.getParking()));
        String result = sbFlightInfo.toString();
        // When parking is missing, the text ends in the fixed "/" after the destination, for
        // example "...A-B/", and this step trims it to "...A-B"; only one trailing slash is
        // removed.
        if (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        holder.flightText.setText(result);
    }

    private void bindSender(SenderViewHolder holder, ModelMsgUndo msgUndo) {
        ModelMsgUndo.FromDepartmentInfo from = msgUndo.getFrom_department_confirm_info();
        // A missing sender block shows the no-data text in place of the department and the name.
        if (from != null) {
            holder.departmentText.setText(FlightDisplayUtils.valueOrNoData(from.getDepartment()) + "  " + FlightDisplayUtils.nullToEmpty(from.getTruename()));
        } else {
            holder.departmentText.setText(context.getString(R.string.no_data_2));
        }
        // send_time is in seconds.
        holder.timeText.setText(DateUtil.formatTime("MM/dd HH:mm", msgUndo.getSend_time() * 1000L));
    }

    /**
     * confirmed_status 1 is pending and 2 confirmed, as in MsgUndoHelper. Only the user's own
     * pending department gets the active confirm button; a successful confirm marks the entry
     * confirmed in place and the list is redrawn.
     */
    private void bindDepartment(DepartmentViewHolder holder, final ModelMsgUndo.ToDepartmentInfo info) {
        holder.departmentText.setText(FlightDisplayUtils.valueOrNoData(info.getDepartment()));
        // Any status other than 2, not only 1, counts as not yet confirmed here.
        boolean confirmed = info.getConfirmed_status() == 2;
        if (confirmed) {
            holder.userText.setText(FlightDisplayUtils.nullToEmpty(info.getConfirmed_user()));
            // A confirmed entry with no time (0 or less) shows an empty time instead of a
            // formatted zero timestamp.
            holder.timeText.setText(info.getConfirmed_time() > 0
                    ? DateUtil.formatTime("MM/dd HH:mm", info.getConfirmed_time() * 1000L) : "");
        } else {
            // A recycled holder must be cleared here, or a pending row would show the user and
            // time of a confirmed row bound earlier.
            holder.userText.setText("");
            holder.timeText.setText("");
        }

        String status;
        // Precedence: confirmed comes first; otherwise the user's own department (is_mine 1) gets
        // the confirm text, and every other pending department shows the waiting text.
        if (confirmed) {
            status = context.getString(R.string.already_confirm);
        } else if (info.getIs_mine() == 1) {
            status = context.getString(R.string.confirm2);
        } else {
            status = context.getString(R.string.wait_confirm);
        }
        holder.statusButton.setText(status);
        // The colour helper receives the chosen status text itself, so the button colour follows
        // whichever of the three strings was picked.
        MsgUndoHelper.setConfirmStatusColor(context, holder.statusButton, status);

        // These are the same conditions that chose the confirm text, so the clickable case and the
        // confirm label always go together.
        if (!confirmed && info.getIs_mine() == 1) {
            holder.statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this row's info; on success the helper updates that
                    // entry itself, so the list is redrawn without reloading any data.
                    MsgUndoHelper.confirmDepartment(activity, info, new MsgUndoHelper.ConfirmCallback() {
                        @Override
                        public void onResult(boolean success) {
                            // This runs on success and on failure alike; after a failure the
                            // redraw simply rebinds the unchanged entry.
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        } else {
            // A recycled row must not confirm a stale entry.
            holder.statusButton.setOnClickListener(null);
        }
    }

    /**
     * The holders only cache their views; all text and listeners are set in the bind methods
     * above.
     */
    static class FlightViewHolder extends RecyclerView.ViewHolder {
        TextView flightText;

        FlightViewHolder(View itemView) {
            super(itemView);
            flightText = (TextView) itemView.findViewById(R.id.tv_flight_message);
        }
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        MessageViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    static class SenderViewHolder extends RecyclerView.ViewHolder {
        TextView departmentText;
        TextView timeText;

        SenderViewHolder(View itemView) {
            super(itemView);
            departmentText = (TextView) itemView.findViewById(R.id.tv_department);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    static class DepartmentViewHolder extends RecyclerView.ViewHolder {
        TextView departmentText;
        TextView userText;
        TextView timeText;
        /**
         * A TextView used as the confirm button; its text, colour and listener are all reset on
         * every bind.
         */
        TextView statusButton;

        DepartmentViewHolder(View itemView) {
            super(itemView);
            departmentText = (TextView) itemView.findViewById(R.id.tv_department);
            userText = (TextView) itemView.findViewById(R.id.tv_confirm_user);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            statusButton = (TextView) itemView.findViewById(R.id.btn_confirm);
        }
    }

    /** Header and footer rows: fixed content, nothing to bind. */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
