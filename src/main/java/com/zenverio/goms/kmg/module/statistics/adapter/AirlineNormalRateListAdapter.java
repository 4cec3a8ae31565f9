/*
 * Binds one airline row, showing the airline, its flight count, normal count and rate, into a
 * RecyclerView item through the MultiType ItemViewBinder API. onCreateViewHolder inflates
 * item_airline_normal_rate_list and onBindViewHolder fills it from an ItemModel. The rank is not
 * read from the model. It is the holder's adapter position, which drives the striped background,
 * the rank icon, the rank text and its colour.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.AirlineNormalRateModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public final class AirlineNormalRateListAdapter
        extends ItemViewBinder<AirlineNormalRateModel.ListModel.ItemModel, AirlineNormalRateListAdapter.ListViewHolder> {

    /**
     * Holds no view references, so every bind looks each child view up again with findViewById.
     */
    public static final class ListViewHolder extends RecyclerView.ViewHolder {
        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_airline_normal_rate_list, parent, false);
        return new ListViewHolder(root);
    }

    /**
     * Every value except the rank comes straight from the model. The airline passes through
     * valueOrNoData, both counts are printed with String.valueOf, and the rate goes through
     * formatOneDecimal with a "%" appended.
     */
    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, @NonNull AirlineNormalRateModel.ListModel.ItemModel model) {
        // This context supplies the background colours and is passed to getItemRankColor for the
        // rank text colour.
        Context context = holder.itemView.getContext();
        // Even values of holder.getAdapterPosition() get bg_f6f8fa and odd ones get white. For example, 1 is white
        // and 2 is bg_f6f8fa.
        int bgColor = context.getResources().getColor(holder.getAdapterPosition() % 2 == 0 ? R.color.bg_f6f8fa : R.color.white);
        holder.itemView.setBackgroundColor(bgColor);
        ((ImageView) holder.itemView.findViewById(ViewIds.imgRank)).setVisibility(holder.getAdapterPosition() <= 3 ? View.VISIBLE : View.GONE);
        // The line above makes the icon visible for any position up to 3. This switch sets a
        // drawable only for positions 1, 2 and 3, and other positions get no image set here.
        switch (holder.getAdapterPosition()) {
            case 1:
                ((ImageView) holder.itemView.findViewById(ViewIds.imgRank)).setImageResource(R.drawable.ic_rank_1);
                break;
            case 2:
                ((ImageView) holder.itemView.findViewById(ViewIds.imgRank)).setImageResource(R.drawable.ic_rank_2);
                break;
            case 3:
                ((ImageView) holder.itemView.findViewById(ViewIds.imgRank)).setImageResource(R.drawable.ic_rank_3);
                break;
        }

        ((TextView) holder.itemView.findViewById(ViewIds.tvRank)).setText(String.valueOf(holder.getAdapterPosition()));
        ((TextView) holder.itemView.findViewById(ViewIds.tvRank)).setTextColor(AirlineNormalRateModel.Companion.getItemRankColor(context, holder.getAdapterPosition()));
        ((TextView) holder.itemView.findViewById(ViewIds.tvAirline)).setText(FlightDisplayUtils.valueOrNoData(model.getAirline()));
        ((TextView) holder.itemView.findViewById(ViewIds.tvFlightAmount)).setText(String.valueOf(model.getCount()));
        ((TextView) holder.itemView.findViewById(ViewIds.tvNormalAmount)).setText(String.valueOf(model.getNormal()));
        ((TextView) holder.itemView.findViewById(ViewIds.tvNormalRate)).setText(FlightDisplayUtils.formatOneDecimal(model.getRate()) + "%");
    }
}
