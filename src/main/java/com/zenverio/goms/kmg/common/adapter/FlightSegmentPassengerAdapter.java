/*
 * Shows flight segment passenger entries of the flight goods model as rows in a multi-type list.
 * Each row's data-binding layout is inflated once into a holder, and every bind sets the segment
 * on the binding and runs pending bindings straight away.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.FlightGoodsPassengerBinding;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;

import com.drakeet.multitype.ItemViewBinder;

public final class FlightSegmentPassengerAdapter extends ItemViewBinder<FlightGoodsModel.FlightSegmentModel, FlightSegmentPassengerAdapter.PassengerViewHolder> {

    @Override
    public void onBindViewHolder(PassengerViewHolder holder, FlightGoodsModel.FlightSegmentModel item) {
        holder.bind(item);
    }

    @Override
    public PassengerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Uses the list's inflater and leaves attachment to RecyclerView.
        FlightGoodsPassengerBinding binding = FlightGoodsPassengerBinding.inflate(inflater, parent, false);
        return new PassengerViewHolder(binding);
    }


    public static final class PassengerViewHolder extends RecyclerView.ViewHolder {
        private final FlightGoodsPassengerBinding binding;

        public PassengerViewHolder(FlightGoodsPassengerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(FlightGoodsModel.FlightSegmentModel item) {
            FlightGoodsPassengerBinding segmentBinding = binding;
            segmentBinding.setSegment(item);
            // Runs the pending bindings synchronously so the segment's values are on screen before
            // the row is laid out.
            segmentBinding.executePendingBindings();
        }
    }
}
