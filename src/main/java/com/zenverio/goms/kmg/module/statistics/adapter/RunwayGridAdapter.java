/*
 * Binds one name and value cell of the runway grid by writing the item's name and value directly
 * into two text views, without the valueOrNoData step that the other binders use. The width of
 * each cell is set by the grid that RunwaySituationAdapter builds with RunwaySpanSizeLookup, not
 * by this binder.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.RunwayModel;
import com.drakeet.multitype.ItemViewBinder;

public final class RunwayGridAdapter extends ItemViewBinder<RunwayModel.GridItemModel, RunwayGridAdapter.RunwayGridHolder> {

    /**
     * Declared as an inner class rather than a static one, so each holder keeps a reference to the
     * adapter that created it in onCreateViewHolder.
     */
    public final class RunwayGridHolder extends RecyclerView.ViewHolder {
        public RunwayGridHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RunwayGridHolder runwayGridHolder, RunwayModel.GridItemModel gridItemModel) {
        View view = runwayGridHolder.itemView;
        TextView tvName = (TextView) view.findViewById(ViewIds.tvName);
        // Name and value are passed to setText unchanged, and a null value makes the TextView show
        // empty text.
        tvName.setText(gridItemModel.getName());
        TextView tvValue = (TextView) runwayGridHolder.itemView.findViewById(ViewIds.tvValue);
        tvValue.setText(gridItemModel.getValue());
    }

    @Override
    public RunwayGridHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_runway_grid, viewGroup, false);
        return new RunwayGridHolder(inflate);
    }
}
