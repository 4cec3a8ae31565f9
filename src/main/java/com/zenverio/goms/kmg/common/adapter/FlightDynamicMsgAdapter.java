/*
 * Binds flight dynamic messages into a vertical timeline. The holder finds its connector lines and
 * text views once at creation. Each bind sets the line visibility from the row's position and
 * fills in the message and time.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.model.json.ModelFlightDynamicMsgItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 航班动态信息适配器
 */
public class FlightDynamicMsgAdapter extends ItemViewBinder<ModelFlightDynamicMsgItem, FlightDynamicMsgAdapter.FlightDynamicMsgHolder> {

    @Override
    public void onBindViewHolder(FlightDynamicMsgHolder holder, ModelFlightDynamicMsgItem model) {
        // On the first row the top connector stays INVISIBLE and keeps its space, while the
        // horizontal divider is GONE and takes no space.
        holder.topLineView.setVisibility(holder.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.horizontalLineView.setVisibility(holder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        // Only the row whose position equals the size from getAdapter().getItems() minus one shows the bottom
        // line, which closes the timeline.
        holder.bottomLineView.setVisibility(holder.getAdapterPosition() == getAdapter().getItems().size() - 1 ? View.VISIBLE : View.GONE);

        holder.messageView.setText(FlightDisplayUtils.valueOrNoData(model.getMsg()));
        // The 1000L literal makes the product a long even if getTime returns an int, so it cannot
        // wrap at the int range before reaching formatTime.
        holder.timeView.setText(DateUtil.formatTime("yyyy-MM-dd HH:mm", model.getTime() * 1000L));
    }

    @Override
    public FlightDynamicMsgHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, because the RecyclerView adds the view itself.
        View itemView = inflater.inflate(R.layout.item_flight_dynamic_msg, parent, false);
        return new FlightDynamicMsgHolder(itemView);
    }

    /**
     * A static nested holder, so it keeps no reference to the adapter.
     */
    static class FlightDynamicMsgHolder extends RecyclerView.ViewHolder {

        private View topLineView;
        private View bottomLineView;
        private View horizontalLineView;
        private TextView messageView;
        private TextView timeView;

        FlightDynamicMsgHolder(View itemView) {
            super(itemView);
            topLineView = itemView.findViewById(R.id.line_top);
            bottomLineView = itemView.findViewById(R.id.line_bottom);
            horizontalLineView = itemView.findViewById(R.id.line_horizontal);
            messageView = itemView.findViewById(R.id.tv_msg);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
