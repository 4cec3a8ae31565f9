/*
 * Binds gate boarding-mismatch warnings. Each row shows the update time, a title, a validity
 * label, a line combining the inbound and outbound flights with their route, and the warning text.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelWarningBoardingMismatch;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class WarningBoardingMismatchAdapter extends ItemViewBinder<ModelWarningBoardingMismatch, WarningBoardingMismatchAdapter.WarningBoardingMismatchHolder> {

    static class WarningBoardingMismatchHolder extends RecyclerView.ViewHolder {
        TextView updateTime, title, valid, flightInterval, content;

        public WarningBoardingMismatchHolder(View itemView) {
            super(itemView);
            updateTime = itemView.findViewById(R.id.update_time);
            title = itemView.findViewById(R.id.title);
            valid = itemView.findViewById(R.id.valid);
            flightInterval = itemView.findViewById(R.id.flight_interval);
            content = itemView.findViewById(R.id.gate_mismatch_content);
        }
    }

    @Override
    public void onBindViewHolder(WarningBoardingMismatchHolder holder, ModelWarningBoardingMismatch item) {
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
        // Example: inbound "A1", outbound "B2", inbound origin "X", outbound origin "Y" and
        // outbound destination "Z" give "A1-B2/X-Y-Z". Each part goes through valueOrDash first.
        holder.flightInterval.setText(FlightDisplayUtils.valueOrDash(item.getIn_fnum()) + "-" +FlightDisplayUtils.valueOrDash(item.getOut_fnum()) + "/" + FlightDisplayUtils.valueOrDash(item.getIn_forg_cn()) + "-" + FlightDisplayUtils.valueOrDash(item.getOut_forg_cn()) + "-" + FlightDisplayUtils.valueOrDash(item.getOut_fdst_cn()));
        holder.content.setText(FlightDisplayUtils.valueOrDash(item.getWarning_info()));
    }

    @Override
    public WarningBoardingMismatchHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_warning_boarding_mismatch, parent, false);
        return new WarningBoardingMismatchHolder(view);
    }
}
