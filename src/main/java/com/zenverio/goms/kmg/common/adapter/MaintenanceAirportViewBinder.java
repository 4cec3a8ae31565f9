/*
 * Binds ModelMaintenanceAirport notices into rows showing creation time, title, validity, area,
 * and start and end times. Each time goes through Long.valueOf and FlightDisplayUtils.formatTime.
 * The creation time includes the year, while the start and end times show only month, day and
 * clock time. Empty title and area fall back to a dash through valueOrDash.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelMaintenanceAirport;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class MaintenanceAirportViewBinder extends ItemViewBinder<ModelMaintenanceAirport, MaintenanceAirportViewBinder.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_maintenance_airport, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ModelMaintenanceAirport modelMaintenanceAirport) {
        // Pattern "yyyy/MM/dd HH:mm" gives the full date and clock time for when the notice was
        // created.
        holder.updateTime.setText(FlightDisplayUtils.formatTime(Long.valueOf(modelMaintenanceAirport.getCreate_time()), "yyyy/MM/dd HH:mm"));
        holder.title.setText(FlightDisplayUtils.valueOrDash(modelMaintenanceAirport.getTitle()));
        // For example, status 0 gives red "effective" text, and status 1 or any other value gives
        // grey "invalid" text. Each branch sets both colour and text, so a reused row is fully
        // reset.
        if (modelMaintenanceAirport.getStatus() == 0) {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.red_DC4949));
            holder.valid.setText(holder.itemView.getContext().getString(R.string.effective));
        } else {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.valid.setText(holder.itemView.getContext().getString(R.string.invalid));
        }
        // The area is shown in the message view.
        holder.message.setText(FlightDisplayUtils.valueOrDash(modelMaintenanceAirport.getArea()));
        // Start and end times use the shorter "MM/dd HH:mm" pattern with no year.
        holder.startTime.setText(FlightDisplayUtils.formatTime(Long.valueOf(modelMaintenanceAirport.getStart_time()), "MM/dd HH:mm"));
        holder.endTime.setText(FlightDisplayUtils.formatTime(Long.valueOf(modelMaintenanceAirport.getEnd_time()), "MM/dd HH:mm"));
    }

    /**
     * Finds each view once per holder, so binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView updateTime;
        TextView title;
        TextView valid;
        TextView message;
        TextView startTime;
        TextView endTime;

        ViewHolder(final View itemView) {
            super(itemView);
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
            title = (TextView) itemView.findViewById(R.id.title);
            valid = (TextView) itemView.findViewById(R.id.valid);
            message = (TextView) itemView.findViewById(R.id.maintenace_airport_message);
            startTime = (TextView) itemView.findViewById(R.id.start_time);
            endTime = (TextView) itemView.findViewById(R.id.end_time);

        }


    }
}
