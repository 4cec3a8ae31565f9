/*
 * Shows position-conflict warnings. The holder caches its seven text views at creation. Each bind
 * writes the update time, title and validity, then the outgoing flight with its estimated
 * departure and the incoming flight with its estimated arrival. Missing text falls back through
 * valueOrDash, and times are formatted through FlightDisplayUtils.formatTime.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelWarningPositionConflict;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 地点冲突告警适配器
 */
public class PositionConflictAdapter extends ItemViewBinder<ModelWarningPositionConflict, PositionConflictAdapter.PositionConflictHolder> {

    @Override
    public void onBindViewHolder(PositionConflictHolder holder, ModelWarningPositionConflict model) {
        // The update time uses a full date pattern, while the two flight times below use only
        // HH:mm.
        holder.updateTimeView.setText(FlightDisplayUtils.formatTime(model.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.titleView.setText(FlightDisplayUtils.valueOrDash(model.getTitle()));

        // Status 0 is shown as effective in red. Any other value, not only 1, is shown as invalid
        // in gray.
        if (model.getStatus() == 0) {
            holder.validView.setTextColor(holder.validView.getContext().getResources().getColor(R.color.red_DC4949));
            holder.validView.setText(holder.itemView.getContext().getString(R.string.effective));

        } else {
            holder.validView.setTextColor(holder.validView.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.validView.setText(holder.itemView.getContext().getString(R.string.invalid));
        }

        // Each flight reads as number/aircraft, and each half falls back on its own, so a missing
        // aircraft still keeps the flight number and the slash.
        holder.currentFlightView.setText(FlightDisplayUtils.valueOrDash(model.getOut_fnum()) + "/" + FlightDisplayUtils.valueOrDash(model.getOut_aircraft_num()));
        holder.estimatedDepartView.setText(FlightDisplayUtils.formatTime(model.getOut_estimated_deptime(), "HH:mm"));
        holder.comingIntoPortView.setText(FlightDisplayUtils.valueOrDash(model.getIn_fnum()) + "/" + FlightDisplayUtils.valueOrDash(model.getIn_aircraft_num()));
        holder.estimatedArrView.setText(FlightDisplayUtils.formatTime(model.getIn_estimated_arrtime(), "HH:mm"));
    }

    /**
     * Inflated with attachToRoot false, and the RecyclerView attaches the row.
     */
    @Override
    public PositionConflictHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_warning_position_conflict, parent, false);
        return new PositionConflictHolder(view);
    }

    static class PositionConflictHolder extends RecyclerView.ViewHolder {

        TextView updateTimeView;
        TextView titleView;
        TextView validView;
        TextView currentFlightView;
        TextView estimatedDepartView;
        TextView comingIntoPortView;
        TextView estimatedArrView;

        /**
         * The lookups run once per holder, so each bind only sets text and color.
         */
        PositionConflictHolder(View itemView) {
            super(itemView);
            updateTimeView = itemView.findViewById(R.id.update_time);
            titleView = itemView.findViewById(butterknife.R.id.title);
            validView = itemView.findViewById(R.id.valid);
            currentFlightView = itemView.findViewById(R.id.current_flight);
            estimatedDepartView = itemView.findViewById(R.id.estimated_depart_time);
            comingIntoPortView = itemView.findViewById(R.id.coming_into_port);
            estimatedArrView = itemView.findViewById(R.id.estimated_arr_time);
        }
    }
}
