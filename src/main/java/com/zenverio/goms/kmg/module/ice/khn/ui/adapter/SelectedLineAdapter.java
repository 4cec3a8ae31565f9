/*
 * Supplies a fixed line row, inflated from its own layout, for each LineModel in a list. The row's
 * look comes from that layout alone.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.ice.khn.data.IcePlaceModel;

import com.drakeet.multitype.ItemViewBinder;

public final class SelectedLineAdapter extends ItemViewBinder<IcePlaceModel.LineModel, SelectedLineAdapter.LineHolder> {

    public static final class LineHolder extends RecyclerView.ViewHolder {
        public LineHolder(View view) {
            super(view);
        }
    }


    @Override
    public LineHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_selected_ice_vehicle_line, parent, false);
        return new LineHolder(view);
    }

    /**
     * Binds nothing, so every LineModel shows the same row no matter what the model holds.
     */
    @Override
    public void onBindViewHolder(LineHolder holder, IcePlaceModel.LineModel item) {
    }

}
