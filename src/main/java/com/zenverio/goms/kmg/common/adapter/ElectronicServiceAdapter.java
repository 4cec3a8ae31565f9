/*
 * Binds delay-bill service entries through a generated data-binding layout and passes per-row
 * flags to it. The edit flag combines the constructor's editable switch with the item's own
 * visibility value, the line flag goes into the print variable, and the delete flag is true only
 * for the last row by adapter position. An edit listener, when one is given, is attached to the
 * row's item view on each bind.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.databinding.ItemElectronicServiceBinding;
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;
import com.zenverio.goms.kmg.view.ElectronicServiceItemView;

import com.drakeet.multitype.ItemViewBinder;

public final class ElectronicServiceAdapter
        extends ItemViewBinder<FlightDelayBillModel.ServiceModel, ElectronicServiceAdapter.ElectronicServiceHolder> {

    private final ElectronicServiceItemView.OnEditButtonClickListener editListener;
    private final boolean showLine;
    private final boolean editable;

    public ElectronicServiceAdapter(ElectronicServiceItemView.OnEditButtonClickListener editListener, boolean showLine, boolean editable) {
        this.editListener = editListener;
        this.showLine = showLine;
        this.editable = editable;
    }

    @Override
    public void onBindViewHolder(ElectronicServiceHolder holder, FlightDelayBillModel.ServiceModel item) {
        // With five items, only the holder at adapter position 4 gets true as the last argument.
        // The edit flag stays false whenever editable is false, whatever the item says.
        holder.bind(item, editable && item.getMEditButtonVisibility(), showLine, holder.getAdapterPosition() == getAdapter().getItemCount() - 1);
        // When the listener is null, nothing is set, so a recycled item view keeps any listener an
        // earlier bind gave it.
        if (editListener != null) {
            ((ElectronicServiceItemView) holder.itemView.findViewById(ViewIds.electronicServiceItemView)).setOnEditButtonClickListener(editListener);
        }
    }

    @Override
    public ElectronicServiceHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The inflater comes from the parent's context rather than the supplied inflater.
        // Attachment is left to the RecyclerView.
        ItemElectronicServiceBinding binding = ItemElectronicServiceBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new ElectronicServiceHolder(binding);
    }

    public static final class ElectronicServiceHolder extends RecyclerView.ViewHolder {

        private final ItemElectronicServiceBinding binding;

        public ElectronicServiceHolder(ItemElectronicServiceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The arguments map in order onto the binding variables: signed to signEnabled, showLine
         * to printEnabled and deleteEnable to deleteEnabled. What each one shows is decided by the
         * layout.
         */
        public final void bind(FlightDelayBillModel.ServiceModel itemModel, boolean signed, boolean showLine, boolean deleteEnable) {
            binding.setService(itemModel);
            binding.setSignEnabled(signed);
            binding.setPrintEnabled(showLine);
            binding.setDeleteEnabled(deleteEnable);
        }
    }
}
