/*
 * Binds gate conflict warning messages. Each row shows the update time in yyyy/MM/dd HH:mm form, a
 * title, a status label and the warning text. The title and text pass through
 * FlightDisplayUtils.valueOrDash, and onCreateViewHolder inflates item_warning_boarding_conflict
 * for each holder.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelWarningBoardingConflict;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/**
 * Filename:     WarningConflictDelegate.java
 * Description:  登机口冲突消息列表的适配器
 */
public class WarningConflictDelegate extends
        ItemViewBinder<ModelWarningBoardingConflict, WarningConflictDelegate.WarningConflictViewHolder> {

    static class WarningConflictViewHolder extends RecyclerView.ViewHolder {

        TextView updateTimeView;
        TextView titleView;
        TextView validView;
        TextView contentView;

        WarningConflictViewHolder(View itemView) {
            super(itemView);
            updateTimeView = itemView.findViewById(R.id.update_time);
            titleView = itemView.findViewById(butterknife.R.id.title);
            validView = itemView.findViewById(R.id.valid);
            contentView = itemView.findViewById(R.id.gate_conflict_content);
        }
    }

    @Override
    public void onBindViewHolder(WarningConflictViewHolder holder,
            ModelWarningBoardingConflict item) {
        holder.updateTimeView.setText(
                FlightDisplayUtils.formatTime(Long.valueOf(item.getUpdate_time()), "yyyy/MM/dd HH:mm"));
        holder.titleView.setText(FlightDisplayUtils.valueOrDash(item.getTitle()));
        // Only status 0 counts as effective and is shown in red; every other value, including
        // unknown codes, shows the invalid label in grey.
        if (item.getStatus() == 0) {
            // 有效
            holder.validView.setTextColor(
                    holder.validView.getContext().getResources().getColor(R.color.red_DC4949));
            // Both the text and the colour are set in each branch, so a recycled row never keeps
            // the other state's colour.
            holder.validView.setText(holder.itemView.getContext().getString(R.string.effective));
        } else {
            // 无效
            holder.validView.setTextColor(
                    holder.validView.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.validView.setText(holder.itemView.getContext().getString(R.string.invalid));
        }
        holder.contentView.setText(FlightDisplayUtils.valueOrDash(item.getWarning_info()));
    }

    @Override
    public WarningConflictViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_warning_boarding_conflict, parent, false);
        return new WarningConflictViewHolder(view);
    }
}
