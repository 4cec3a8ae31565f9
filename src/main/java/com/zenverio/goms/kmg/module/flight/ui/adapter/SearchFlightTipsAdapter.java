/*
 * Binds each ModelSearchFlightTips item in a MultiType list to a row inflated from
 * item_search_flight_tips. Each holder finds the row's tvFlightSearchTips TextView once, and every
 * bind sets it to the item's tips text.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchFlightTips;

import com.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

public final class SearchFlightTipsAdapter extends ItemViewBinder<ModelSearchFlightTips, SearchFlightTipsAdapter.TipsViewHolder> {


    @NotNull
    @Override
    public TipsViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_search_flight_tips, parent, false);
        return new TipsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NotNull TipsViewHolder holder, @NotNull ModelSearchFlightTips item) {
        // Each bind overwrites the text, so a recycled holder never shows a previous item's tip.
        holder.getTipsText().setText(item.getTips());
    }


    public static final class TipsViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView tipsText;


        @NotNull
        public final TextView getTipsText() {
            return this.tipsText;
        }


        public TipsViewHolder(@NotNull View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tvFlightSearchTips);
            this.tipsText = (TextView) view;
        }
    }
}
