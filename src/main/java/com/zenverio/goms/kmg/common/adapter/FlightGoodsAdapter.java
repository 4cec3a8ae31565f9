/*
 * Binds the flight segments of a goods listing to data-binding rows; each holder keeps its
 * generated binding and hands it the segment on every bind.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.ItemFlightGoodsBinding;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;
import com.drakeet.multitype.ItemViewBinder;

/**
 * Desc 航班货物列表 adapter
 */
public final class FlightGoodsAdapter extends ItemViewBinder<FlightGoodsModel.FlightSegmentModel, FlightGoodsAdapter.FlightGoodsViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull FlightGoodsViewHolder holder, @NonNull FlightGoodsModel.FlightSegmentModel flightSegment) {
        holder.bind(flightSegment);
    }

    @NonNull
    @Override
    public FlightGoodsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        ItemFlightGoodsBinding binding = ItemFlightGoodsBinding.inflate(inflater, parent, false);
        return new FlightGoodsViewHolder(binding);
    }

    /**
     * Keeps the binding made for its row so each bind reuses it instead of inflating again.
     */
    public static final class FlightGoodsViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final ItemFlightGoodsBinding binding;

        public FlightGoodsViewHolder(@NonNull ItemFlightGoodsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Sets the segment on the binding and then calls executePendingBindings() on it. Every bind goes through here,
         * so a recycled row always receives the new item.
         */
        public final void bind(@NonNull FlightGoodsModel.FlightSegmentModel item) {
            binding.setFlightSegment(item);
            // Without this immediate pass, data binding would apply the new segment on a later
            // frame and a reused row could briefly show the previous item.
            binding.executePendingBindings();
        }
    }
}
