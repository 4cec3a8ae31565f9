/*
 * Binds a whole RunwayModel as two nested lists: a top grid and a bottom list. The top grid holds
 * GridItemModel cells from getGridItems(context), laid out on 12 spans by RunwaySpanSizeLookup and
 * drawn by RunwayGridAdapter. The bottom list holds the ChartItemModel rows from getRunway, drawn
 * by RunwayChartAdapter. Every bind builds new adapters and a new GridLayoutManager, so a reused
 * holder keeps nothing from the item it showed before.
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
import com.zenverio.goms.kmg.module.statistics.data.RunwayModel;

import java.util.ArrayList;
import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public final class RunwaySituationAdapter extends ItemViewBinder<RunwayModel, RunwaySituationAdapter.RunwaySituationHolder> {

    public static final class RunwaySituationHolder extends RecyclerView.ViewHolder {
        public RunwaySituationHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RunwaySituationHolder runwaySituationHolder, RunwayModel runwayModel) {
        View view = runwaySituationHolder.itemView;
        Context context = view.getContext();
        // Each MultiTypeAdapter needs a binder registered for every item class it will show before
        // those items are bound, which is why register comes before setItems.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(RunwayModel.GridItemModel.class, new RunwayGridAdapter());
        multiTypeAdapter.setItems(runwayModel.getGridItems(context));
        // With RunwaySpanSizeLookup the first three cells take 4 of the 12 spans each and share
        // the first row, and every later cell takes 3, so the rows after that hold four cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 12);
        gridLayoutManager.setSpanSizeLookup(new RunwaySpanSizeLookup());
        RecyclerView topRecyclerView = (RecyclerView) runwaySituationHolder.itemView.findViewById(ViewIds.topRecyclerView);
        topRecyclerView.setLayoutManager(gridLayoutManager);
        ((RecyclerView) runwaySituationHolder.itemView.findViewById(ViewIds.topRecyclerView)).setAdapter(multiTypeAdapter);
        MultiTypeAdapter multiTypeAdapter2 = new MultiTypeAdapter();
        multiTypeAdapter2.register(RunwayModel.ChartItemModel.class, new RunwayChartAdapter());
        ArrayList<RunwayModel.ChartItemModel> runway = runwayModel.getRunway();
        // A null runway list is replaced with an empty one, so setItems gets a list and the bottom
        // list shows no rows.
        if (runway == null) {
            runway = new ArrayList<>();
        }
        multiTypeAdapter2.setItems(runway);
        RecyclerView bottomRecyclerView = (RecyclerView) runwaySituationHolder.itemView.findViewById(ViewIds.bottomRecyclerView);
        bottomRecyclerView.setAdapter(multiTypeAdapter2);
    }

    @Override
    public RunwaySituationHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_runway_situation, viewGroup, false);
        return new RunwaySituationHolder(inflate);
    }
}
