/*
 * Binds FlightDelayBillModel items into a multitype list: each holder inflates
 * FlightDelayBillItemBinding and hands the item to it through setModel. The binder also keeps the
 * FlightDelayBillView from the most recently created holder, and isBillViewExpanded reports that
 * view's selection state.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.FlightDelayBillItemBinding;
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;
import com.zenverio.goms.kmg.view.FlightDelayBillView;

import org.jetbrains.annotations.NotNull;

import com.drakeet.multitype.ItemViewBinder;

public final class FlightDelayBillAdapter2 extends ItemViewBinder<FlightDelayBillModel, FlightDelayBillAdapter2.BillViewHolder> {


    /**
     * Overwritten on every onCreateViewHolder, so it points only at the view of the most recently
     * created holder, not at every row.
     */
    private FlightDelayBillView billView;

    /**
     * Returns false until a holder has been created; after that it returns the latest view's
     * hasAdapterSelection result.
     */
    public final boolean isBillViewExpanded() {

        FlightDelayBillView it = billView;


        if (it != null) {
            return it.hasAdapterSelection();
        } else {
            return false;
        }
    }

    @NotNull
    @Override
    public BillViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {


        FlightDelayBillItemBinding binding = FlightDelayBillItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        // Captured before the holder is returned so isBillViewExpanded can query this row's view
        // later.
        billView=binding.view;
        return new BillViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NotNull BillViewHolder holder, @NotNull FlightDelayBillModel item) {
        holder.bind(item);


    }

    public static final class BillViewHolder extends RecyclerView.ViewHolder {

        private final FlightDelayBillItemBinding binding;

        public BillViewHolder(@NotNull FlightDelayBillItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        public final void bind(@NotNull FlightDelayBillModel itemModel) {

            binding.setModel(itemModel);

        }
    }

}
