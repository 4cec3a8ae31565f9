/*
 * Binds one ExecuteConditionModel into a card holding two nested lists. The first is a
 * three-column grid of chart items drawn by RatePercentAdapter, and the second is a list of rows
 * drawn by ExecuteConditionListAdapter. The holder keeps no view references, so each bind looks up
 * both RecyclerViews by id and builds fresh MultiTypeAdapters from the model's two item lists.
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
import com.zenverio.goms.kmg.module.statistics.data.ExecuteConditionModel;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public final class ExecuteConditionAdapter extends ItemViewBinder< ExecuteConditionModel, ExecuteConditionAdapter.ExecuteConditionViewHolder> {

    public static final class ExecuteConditionViewHolder extends RecyclerView.ViewHolder {

        public ExecuteConditionViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ExecuteConditionViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_execute_condition, viewGroup, false);
        return new ExecuteConditionViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ExecuteConditionViewHolder cvh, ExecuteConditionModel model) {
        Context context = cvh.itemView.getContext();
        // Three columns per row, so six chart items lay out as two rows of three; a new manager is
        // created on every bind.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        ((RecyclerView) cvh.itemView.findViewById(ViewIds.chartRecyclerView)).setLayoutManager(layoutManager);
        MultiTypeAdapter chartAdapter = new MultiTypeAdapter();
        // The grid adapter is registered for ChartItemModel alone, so only the model's chart items
        // are drawn in it.
        chartAdapter.register(ExecuteConditionModel.ChartItemModel.class, new RatePercentAdapter());
        chartAdapter.setItems(model.getChartItems());

        RecyclerView chartRecyclerView = (RecyclerView) cvh.itemView.findViewById(ViewIds.chartRecyclerView);
        chartRecyclerView.setAdapter(chartAdapter);

        MultiTypeAdapter listAdapter = new MultiTypeAdapter();
        // ExecuteConditionListAdapter stripes these rows by their position in this inner list, not
        // in the outer one.
        listAdapter.register(ExecuteConditionModel.ListItemModel.class, new ExecuteConditionListAdapter());
        listAdapter.setItems(model.getListItems());

        RecyclerView listRecyclerView = (RecyclerView) cvh.itemView.findViewById(ViewIds.listRecyclerView);
        listRecyclerView.setAdapter(listAdapter);
    }
}
