/*
 * Registers a row type for ModelSearchFlightTab items in a MultiType list. onCreateViewHolder
 * inflates item_search_flight_tab, and the holder keeps no view references, so the row's content
 * comes from that layout alone.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchFlightTab;

import com.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

public final class SearchFlightTabAdapter extends ItemViewBinder<ModelSearchFlightTab, SearchFlightTabAdapter.TabViewHolder> {

    @NotNull
    @Override
    public TabViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_flight_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull TabViewHolder holder, @NotNull ModelSearchFlightTab item) {

    }

    /**
     * Only wraps the inflated view; RecyclerView needs a ViewHolder for each row even when no
     * child views are cached.
     */
    public static final class TabViewHolder extends RecyclerView.ViewHolder {
        public TabViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }
}
