/*
 * Binds a FlightGoodsModel.FlightBriefMessageModel into a RecyclerView row that shows the aircraft
 * number, aircraft model and airline, with two dashes for any field that is null. The holder keeps
 * no view references, so every bind looks up the three text views again through ViewIds.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;

import org.jetbrains.annotations.NotNull;

import com.drakeet.multitype.ItemViewBinder;

public final class FlightGoodsBriefAdapter extends ItemViewBinder<FlightGoodsModel.FlightBriefMessageModel, FlightGoodsBriefAdapter.FlightGoodsBriefHolder> {

    @Override
    public void onBindViewHolder(@NotNull FlightGoodsBriefHolder holder, @NotNull FlightGoodsModel.FlightBriefMessageModel item) {
        TextView tvAircraftNumber = (TextView) holder.itemView.findViewById(ViewIds.tvAircraftNumber);
        String aircraftNumber = item.getAircraftNumber();
        // Only null is replaced; an empty string is shown as it is.
        if (aircraftNumber == null) aircraftNumber = "--";
        tvAircraftNumber.setText(aircraftNumber);
        TextView tvAircraftModel = (TextView) holder.itemView.findViewById(ViewIds.tvAircraftModel);
        String aircraftModel = item.getAircraftModel();
        if (aircraftModel == null) aircraftModel = "--";
        tvAircraftModel.setText(aircraftModel);
        TextView tvAirLine = (TextView) holder.itemView.findViewById(ViewIds.tvAirLine);
        String airLine = item.getAirLine();
        // Same null fallback as the two fields above, written inline.
        tvAirLine.setText(airLine != null ? airLine : "--");
    }

    @NotNull
    @Override
    public FlightGoodsBriefHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // Inflated against the parent without attaching, since RecyclerView adds the row view
        // itself.
        View view = inflater.inflate(R.layout.item_flight_goods_brief_message, parent, false);
        return new FlightGoodsBriefHolder(view);
    }

    public final static class FlightGoodsBriefHolder extends RecyclerView.ViewHolder {
        public FlightGoodsBriefHolder(@NotNull View view) {
            super(view);
        }
    }
}
