/*
 * Renders a ModelDAFlightGuard item as a card holding two nested lists: a three-column grid of
 * FlightGuardGridItemModel cells, and a vertical list that mixes content titles with detail rows.
 * Each bind builds a new layout manager and new MultiType adapters and attaches them to the nested
 * RecyclerViews found in the recycled item view. Nothing is cached in the holder between binds, so
 * a reused card always shows the current item's lists.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.FlightGuardGridItemModel;
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuard;
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuardContent;
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuardContentDetail;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public final class FlightGuardAdapter extends ItemViewBinder<ModelDAFlightGuard, FlightGuardAdapter.FlightGuardViewHolder> {

    /**
     * Holds no view references; onBindViewHolder looks up the nested lists on each bind.
     */
    public static final class FlightGuardViewHolder extends RecyclerView.ViewHolder {

        public FlightGuardViewHolder(final View itemView) {

            super(itemView);
        }

    }

    @Override
    public void onBindViewHolder(FlightGuardViewHolder holder, ModelDAFlightGuard item) {

        final Context context = holder.itemView.getContext();

        {
            // The grid has three columns, and the same count 3 is passed to
            // FlightGuardGridAdapter.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            MultiTypeAdapter gridLayoutAdapter = new MultiTypeAdapter();
            // Every entry in getGridList must be a FlightGuardGridItemModel, because that is the
            // only class registered with this adapter.
            gridLayoutAdapter.register(FlightGuardGridItemModel.class, new FlightGuardGridAdapter(3));
            gridLayoutAdapter.setItems(item.getGridList());

            RecyclerView recyclerView = holder.itemView.findViewById(ViewIds.gridView);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(gridLayoutAdapter);
        }
        {
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
            // Entries from getArray are dispatched by class: ModelDAFlightGuardContent rows use
            // the title binder and ModelDAFlightGuardContentDetail rows use the content binder.
            multiTypeAdapter.register(ModelDAFlightGuardContent.class, new FlightGuardTitleAdapter());
            multiTypeAdapter.register(ModelDAFlightGuardContentDetail.class, new FlightGuardContentAdapter());
            multiTypeAdapter.setItems(item.getArray());

            // This list is given an adapter but no layout manager in this code, unlike the grid
            // above.
            RecyclerView recyclerView = holder.itemView.findViewById(ViewIds.recyclerView);
            recyclerView.setAdapter(multiTypeAdapter);
        }
    }

    @Override
    public FlightGuardViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.item_flight_guard, parent, false);
        return new FlightGuardViewHolder(root);
    }
}
