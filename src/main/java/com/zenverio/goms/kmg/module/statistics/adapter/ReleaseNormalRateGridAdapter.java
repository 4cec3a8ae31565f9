/*
 * Binds one key/value cell of the chart card's four-column grid. onCreateViewHolder inflates
 * item_release_normal_rate_grid, and onBindViewHolder writes the model's name into tvKey and its
 * value into tvValue. Both pass through FlightDisplayUtils.valueOrNoData, the same helper the
 * airline list uses for airline names.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.ReleaseNormalRateModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/** 放/正常统计网格 */
public final class ReleaseNormalRateGridAdapter
        extends ItemViewBinder<ReleaseNormalRateModel.GridItemModel, ReleaseNormalRateGridAdapter.GridViewHolder> {

    /**
     * Caches no views, so both TextViews are found again on every bind.
     */
    public static final class GridViewHolder extends RecyclerView.ViewHolder {
        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_normal_rate_grid, parent, false);
        return new GridViewHolder(root);
    }

    /**
     * Reads only getName and getValue from the model, and no other field affects the cell.
     */
    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, @NonNull ReleaseNormalRateModel.GridItemModel model) {
        ((TextView) holder.itemView.findViewById(ViewIds.tvKey)).setText(FlightDisplayUtils.valueOrNoData(model.getName()));
        ((TextView) holder.itemView.findViewById(ViewIds.tvValue)).setText(FlightDisplayUtils.valueOrNoData(model.getValue()));
    }
}
