/*
 * Binds a FlightProcessModel into an item_process_protection row for a multitype list. Each bind
 * fills a four-column nested grid with the model's GridItemModel entries. Taps on the detail area
 * open StatisticsFlightProcessActivity with this binder's dayType and airportType. Taps on the
 * explain area show the safeguard explanation dialog. The two setters can run at any time before
 * the user taps, because the click handler reads the fields only then.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.FlightProcessModel;
import com.zenverio.goms.kmg.module.statistics.ui.StatisticsFlightProcessActivity;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public final class FlightProcessAdapter extends ItemViewBinder<FlightProcessModel, FlightProcessAdapter.FlightProcessViewHolder> {

    /**
     * Both fields are 0 until their setters run, and every row this binder binds shares them.
     */
    private int dayType;
    private int airportType;

    @Override
    public void onBindViewHolder(FlightProcessViewHolder holder, FlightProcessModel model) {
        Context itemContext = holder.itemView.getContext();
        // The lambda reads dayType and airportType from this binder when tapped, not when bound. A
        // later setter call therefore changes what rows that are already bound pass on.
        holder.itemView.findViewById(ViewIds.processDetailLayout).setOnClickListener(v -> {
            StatisticsFlightProcessActivity.Companion.start(itemContext, dayType, airportType);
        });

        // A new adapter is built on every bind, so a recycled row never keeps the grid items of
        // the row it showed before.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(FlightProcessModel.GridItemModel.class, new FlightProcessGridAdapter());

        ArrayList<FlightProcessModel.GridItemModel> items = model.getItems();
        // A null item list becomes an empty grid rather than leaving the previous adapter's items.
        adapter.setItems(items != null ? items : new ArrayList<>());

        // grid of four columns
        GridLayoutManager manager = new GridLayoutManager(itemContext, 4);
        ((RecyclerView) holder.itemView.findViewById(ViewIds.recyclerView)).setLayoutManager(manager);
        ((RecyclerView) holder.itemView.findViewById(ViewIds.recyclerView)).setAdapter(adapter);

        // Each bind attaches a new listener that holds this row's context. A tap shows a dialog
        // with the explanation text and a button that only dismisses it.
        holder.itemView.findViewById(ViewIds.explainLayout).setOnClickListener(new SafeguardExplainListener(itemContext));
    }

    @Override
    public FlightProcessViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_process_protection, parent, false);
        return new FlightProcessViewHolder(root);
    }

    public static final class FlightProcessViewHolder extends RecyclerView.ViewHolder {

        public FlightProcessViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public final void setAirportType(int airportType) {
        this.airportType = airportType;
    }
}
