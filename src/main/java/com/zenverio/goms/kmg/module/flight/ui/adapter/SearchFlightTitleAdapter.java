/*
 * Binds each ModelSearchFlightTitle item in a MultiType list to a heading row. onCreateViewHolder
 * inflates item_search_flight_title, and the holder caches its tvFlightSearchTitle TextView, which
 * onBindViewHolder fills with the item's title.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchFlightTitle;

import com.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

public final class SearchFlightTitleAdapter extends ItemViewBinder<ModelSearchFlightTitle, SearchFlightTitleAdapter.TitleViewHolder> {

    @NotNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout params.
        View view = inflater.inflate(R.layout.item_search_flight_title, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull TitleViewHolder holder, @NotNull ModelSearchFlightTitle item) {
        // The title is set on every bind, so recycled heading rows always show their current
        // item's title.
        holder.getTitleText().setText(item.getTitle());
    }


    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView titleText;


        @NotNull
        public final TextView getTitleText() {
            return this.titleText;
        }

        public TitleViewHolder(@NotNull View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tvFlightSearchTitle);
            this.titleText = (TextView) view;
        }
    }
}
