/*
 * Binds one flight entry of the electronic process model into a row of a multi-type RecyclerView
 * list through a data-binding layout. The binder creates one holder per inflated layout, and each
 * bind hands the item to that holder's binding and flushes it at once.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.ItemBriefFlightMessageBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

import com.drakeet.multitype.ItemViewBinder;

public final class ElectronicProcessFlightAdapter extends ItemViewBinder<ElectronicProcessModel.FlightModel, ElectronicProcessFlightAdapter.FlightViewHolder> {

    @Override
    public void onBindViewHolder(FlightViewHolder holder, ElectronicProcessModel.FlightModel item) {
        holder.bind(item);
    }

    @Override
    public FlightViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates from the parent's context rather than the supplied inflater, without attaching
        // to the parent, since the list adds the row itself.
        ItemBriefFlightMessageBinding binding = ItemBriefFlightMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FlightViewHolder(binding);
    }


    public static final class FlightViewHolder extends RecyclerView.ViewHolder {
        private final ItemBriefFlightMessageBinding binding;

        public FlightViewHolder(ItemBriefFlightMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(ElectronicProcessModel.FlightModel item) {
            ItemBriefFlightMessageBinding flightBinding = binding;
            flightBinding.setFlight(item);
            // Flushing pending bindings now makes the row show this item's values before it is
            // measured, not on the next frame, which matters when a holder is reused for another
            // item.
            flightBinding.executePendingBindings();
        }
    }
}
