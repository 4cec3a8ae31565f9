/*
 * Fills one baggage conflict warning row with the update time, the title, a status label and the
 * warning text. Title and warning text go through FlightDisplayUtils.valueOrDash, and the update
 * time is formatted with the year/month/day hour:minute pattern.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelWarningBaggageConflict;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;

public class WarningBaggageConflictAdapter extends ItemViewBinder<ModelWarningBaggageConflict, WarningBaggageConflictAdapter.ConflictViewHolder> {

    @Override
    public void onBindViewHolder(final ConflictViewHolder holder, final ModelWarningBaggageConflict item) {

        holder.updateTimeView.setText(FlightDisplayUtils.formatTime(item.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.titleView.setText(FlightDisplayUtils.valueOrDash(item.getTitle()));
        // Only a status of 0 shows the red "effective" label; any other value, negative ones
        // included, shows the gray "invalid" label.
        if (item.getStatus() == 0) {
            holder.validView.setTextColor(holder.validView.getContext().getResources().getColor(R.color.red_DC4949));
            holder.validView.setText(holder.itemView.getContext().getString(R.string.effective));
        } else {
            holder.validView.setTextColor(holder.validView.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.validView.setText(holder.itemView.getContext().getString(R.string.invalid));
        }
        holder.contentView.setText(FlightDisplayUtils.valueOrDash(item.getWarning_info()));
    }

    @Override
    public ConflictViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_warning_luggage_conflict, viewGroup, false);
        return new ConflictViewHolder(view);
    }

    /**
     * Looks up the four text views once when the row is created, so each bind only sets their text
     * and colour.
     */
    static class ConflictViewHolder extends RecyclerView.ViewHolder {

        TextView updateTimeView;
        TextView titleView;
        TextView validView;
        TextView contentView;

        ConflictViewHolder(View itemView) {
            super(itemView);
            updateTimeView = itemView.findViewById(R.id.update_time);
            titleView = itemView.findViewById(R.id.title);
            validView = itemView.findViewById(R.id.valid);
            contentView = itemView.findViewById(R.id.luggage_conflict_content);
        }
    }

}
