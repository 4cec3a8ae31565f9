/*
 * Renders crew entries of the flight goods model as rows in a multi-type list. onCreateViewHolder
 * inflates a data-binding layout and wraps it in a holder; onBindViewHolder passes each item to
 * that holder, which sets it on the binding and flushes it.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.ItemFlightGoodsCrewBinding;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;

import com.drakeet.multitype.ItemViewBinder;

public final class FlightGoodsCrewAdapter extends ItemViewBinder<FlightGoodsModel.CrewModel, FlightGoodsCrewAdapter.CrewViewHolder> {

    @Override
    public void onBindViewHolder(CrewViewHolder holder, FlightGoodsModel.CrewModel item) {
        holder.bind(item);
    }

    @Override
    public CrewViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is not attached here; RecyclerView attaches it, so attachToParent must stay
        // false.
        ItemFlightGoodsCrewBinding binding = ItemFlightGoodsCrewBinding.inflate(inflater, parent, false);
        return new CrewViewHolder(binding);
    }


    public static final class CrewViewHolder extends RecyclerView.ViewHolder {
        private final ItemFlightGoodsCrewBinding binding;

        public CrewViewHolder(ItemFlightGoodsCrewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(FlightGoodsModel.CrewModel item) {
            ItemFlightGoodsCrewBinding crewBinding = binding;
            crewBinding.setCrew(item);
            // Forces the bound crew values onto the views immediately so a recycled row never
            // briefly shows the previous crew.
            crewBinding.executePendingBindings();
        }
    }
}
