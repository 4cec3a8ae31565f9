/*
 * Binds parking-stand maintenance records. Each row shows when the record was created, a title
 * made of the parking number and reason, a status label colored by state, and start and end times.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelMaintenancePosition;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class MaintenancePositionAdapter extends ItemViewBinder<ModelMaintenancePosition, MaintenancePositionAdapter.MaintenancePositionHolder> {
    static class MaintenancePositionHolder extends RecyclerView.ViewHolder {
        TextView updateTime, title, valid, startTime, endTime;
        public MaintenancePositionHolder(View itemView) {
            super(itemView);
            updateTime = itemView.findViewById(R.id.update_time);
            title = itemView.findViewById(R.id.title);
            valid = itemView.findViewById(R.id.valid);
            startTime = itemView.findViewById(R.id.start_time);
            endTime = itemView.findViewById(R.id.end_time);
        }
    }

    @Override
    public void onBindViewHolder(MaintenancePositionHolder holder, ModelMaintenancePosition item) {
        // Creation time is shown with the full year. Start and end times below use only month and
        // day.
        holder.updateTime.setText(FlightDisplayUtils.formatTime(item.getCreate_time(),"yyyy/MM/dd HH:mm"));
        // Example: parking "12" and reason "R" give "12", then the parking2 string, then "/R". A
        // missing part is passed through valueOrDash.
        holder.title.setText(FlightDisplayUtils.valueOrDash(item.getParking_num()) + holder.title.getContext().getString(R.string.parking2) + "/" + FlightDisplayUtils.valueOrDash(item.getReason_desc()));
        // Status 0 shows not_start, 1 shows rescinded and 2 shows invalid, all in gray. Status 3
        // shows maintenance in red.
        if (item.getStatus() == 0) {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.valid.setText(holder.itemView.getContext().getString(R.string.not_start));
        } else if (item.getStatus() == 1) {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.valid.setText(holder.itemView.getContext().getString(R.string.rescinded));
        } else if (item.getStatus() == 2) {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.valid.setText(holder.itemView.getContext().getString(R.string.invalid));
        } else if (item.getStatus() == 3) {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.red_DC4949));
            holder.valid.setText(holder.itemView.getContext().getString(R.string.maintenance));
        }
        holder.startTime.setText(FlightDisplayUtils.formatTime(item.getStart_time(),"MM/dd HH:mm"));
        holder.endTime.setText(FlightDisplayUtils.formatTime(item.getEnd_time(),"MM/dd HH:mm"));
    }

    @Override
    public MaintenancePositionHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_maintenance_position, parent, false);
        return new MaintenancePositionHolder(view);
    }
}
