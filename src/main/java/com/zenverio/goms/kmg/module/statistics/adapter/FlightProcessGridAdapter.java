/*
 * Binds one grid cell of flight-process statistics, showing a whole-number value above its name.
 * MultiType calls onCreateViewHolder to inflate item_process_item and onBindViewHolder to fill it.
 * The holder keeps no view references, so each bind looks the two TextViews up again.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.FlightProcessModel;
import com.zenverio.goms.kmg.util.Utils;

import com.drakeet.multitype.ItemViewBinder;

public final class FlightProcessGridAdapter extends ItemViewBinder<FlightProcessModel.GridItemModel, FlightProcessGridAdapter.FlightProcessGridHolder> {
    @Override
    public FlightProcessGridHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_process_item, viewGroup, false);
        return new FlightProcessGridHolder(root);
    }

    @Override
    public void onBindViewHolder(FlightProcessGridHolder holder, FlightProcessModel.GridItemModel model) {
        TextView tvValue = holder.itemView.findViewById(R.id.tvValue);
        // A null value shows as "--". Otherwise intValue() drops any fractional part, so a value
        // of 12.7 is shown as 12.
        tvValue.setText(model.getValue() != null ? String.valueOf(model.getValue().intValue()) : "--");
        TextView tvName = holder.itemView.findViewById(R.id.tvName);
        // The name is passed through Utils.valueOrNoData instead of being set directly.
        tvName.setText(Utils.valueOrNoData(model.getName()));
    }

    public static final class FlightProcessGridHolder extends RecyclerView.ViewHolder {
        public FlightProcessGridHolder(View itemView) {
            super(itemView);
        }
    }
}
