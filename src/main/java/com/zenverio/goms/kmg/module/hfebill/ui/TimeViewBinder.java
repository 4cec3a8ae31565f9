/*
 * Shows a HfeBillModel.CellModel as a time row in a RecyclerView for the MultiType adapter.
 * onCreateViewHolder inflates ItemHfeBillTimeBinding for each row. onBindViewHolder hands the
 * model to ViewHolder.bind, which stores it as the binding's cell variable so the layout's
 * expressions render it.
 */
package com.zenverio.goms.kmg.module.hfebill.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.ItemHfeBillTimeBinding;
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 时间
 */
public final class TimeViewBinder extends ItemViewBinder<HfeBillModel.CellModel, TimeViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder holder, HfeBillModel.CellModel item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        holder.bind(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflates from the parent's context with attachToRoot false, because RecyclerView
        // attaches the row itself; the inflater argument is only null-checked.
        ItemHfeBillTimeBinding binding = ItemHfeBillTimeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "ItemHfeBillTimeBinding.i….context), parent, false)");
        return new ViewHolder(binding);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemHfeBillTimeBinding binding;

        /**
         * The binding's root becomes itemView, and the binding is kept so each rebind updates the
         * same views.
         */
        public ViewHolder(ItemHfeBillTimeBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        public final void bind(HfeBillModel.CellModel itemModel) {
            Intrinsics.checkParameterIsNotNull(itemModel, "itemModel");
            binding.setCell(itemModel);
            // Applies the cell variable immediately, so a recycled row never draws the previous
            // cell for a frame.
            binding.executePendingBindings();
        }
    }
}
