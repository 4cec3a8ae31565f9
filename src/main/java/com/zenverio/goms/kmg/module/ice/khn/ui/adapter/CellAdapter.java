/*
 * Binds one name/value cell of a task card. It writes the model's name and value into two text
 * views and colours the value by the red-marker flag. A tap on the cell goes to a listener from
 * the owning adapter. IceTaskAdapter creates a CellAdapter on every task bind and gives it the
 * same click listener as the task card.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.ice.khn.data.IceTaskModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public final class CellAdapter extends ItemViewBinder<IceTaskModel.CellModel, CellAdapter.CellHolder> {

    public static final class CellHolder extends RecyclerView.ViewHolder {
        public CellHolder(View view) {
            super(view);
        }
    }

    /**
     * Called with the cell's root view on tap. There is no null check, so the constructor must
     * receive a non-null listener.
     */
    private final View.OnClickListener listener;

    public CellAdapter(View.OnClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public CellHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ice_gridview_cell, parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, IceTaskModel.CellModel item) {
        TextView tvName = holder.itemView.findViewById(ViewIds.tvName);
        tvName.setText(FlightDisplayUtils.valueOrNoData(item.getName()));
        TextView tvValue = holder.itemView.findViewById(ViewIds.tvValue);
        tvValue.setText(FlightDisplayUtils.valueOrNoData(item.getValue()));

        // A true red-marker flag picks the red status colour, and anything else picks the default
        // item colour. Because the colour is set on every bind, a recycled cell that was red is
        // reset.
        int valueColorId = item.getRedMarkerEnable() ? R.color.flight_status_red : R.color.task_text_flight_item_big;
        TextView tvValue1 = holder.itemView.findViewById(ViewIds.tvValue);
        tvValue1.setTextColor(holder.itemView.getContext().getResources().getColor(valueColorId));

        // selected state lets the marquee text scroll
        TextView tvName1 = holder.itemView.findViewById(ViewIds.tvName);
        tvName1.setSelected(true);
        TextView tvValue2 = holder.itemView.findViewById(ViewIds.tvValue);
        tvValue2.setSelected(true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Passes the holder's root view, not the clicked view. IceTaskAdapter's listener
                // ignores this argument and reports its whole task item, so tapping a cell acts
                // like tapping the card.
                listener.onClick(holder.itemView);
            }
        });
    }

}
