/*
 * Binds departure warnings. Each row shows the update time, a title, a validity label, a line with
 * the flight, aircraft, route and origin parking stand, and the warning text.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelWarningDepartures;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class WarningDeparturesAdapter extends ItemViewBinder<ModelWarningDepartures, WarningDeparturesAdapter.WarningDeparturesHolder> {

    static class WarningDeparturesHolder extends RecyclerView.ViewHolder {
        TextView updateTime, title, valid, flightInterval, warningContent;
        public WarningDeparturesHolder(View itemView) {
            super(itemView);
            updateTime = itemView.findViewById(R.id.update_time);
            title = itemView.findViewById(R.id.title);
            valid = itemView.findViewById(R.id.valid);
            flightInterval = itemView.findViewById(R.id.flight_interval);
            warningContent = itemView.findViewById(R.id.warning_departure_content);
        }
    }

    @Override
    public void onBindViewHolder(WarningDeparturesHolder holder, ModelWarningDepartures item) {
        // Formatted with the full year and minutes.
        holder.updateTime.setText(FlightDisplayUtils.formatTime(item.getUpdate_time(),"yyyy/MM/dd HH:mm"));
        holder.title.setText(FlightDisplayUtils.valueOrDash(item.getTitle()));
        // Only status 0 counts as effective and is shown in red. Every other value shows invalid
        // in gray.
        if (item.getStatus() == 0) {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.red_DC4949));
            holder.valid.setText(holder.itemView.getContext().getString(R.string.effective));
        } else {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.valid.setText(holder.itemView.getContext().getString(R.string.invalid));
        }
        // Example: flight "F1", aircraft "A1", origin "O", destination "D" and parking "12" give
        // "F1/A1/O-D12" followed by the parking_number string. There is no separator between the
        // destination and the parking value.
        holder.flightInterval.setText(FlightDisplayUtils.valueOrDash(item.getFnum()) + "/" + FlightDisplayUtils.valueOrDash(item.getAircraft_num()) + "/" + FlightDisplayUtils.valueOrDash(item.getForg_cn()) + "-" + FlightDisplayUtils.valueOrDash(item.getFdst_cn()) + FlightDisplayUtils.valueOrDash(item.getOrg_parking()) + holder.itemView.getContext().getString(R.string.parking_number));
        holder.warningContent.setText(FlightDisplayUtils.valueOrDash(item.getWarning_info()));
    }

    @Override
    public WarningDeparturesHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_warning_departure, parent, false);
        return new WarningDeparturesHolder(view);
    }
}
