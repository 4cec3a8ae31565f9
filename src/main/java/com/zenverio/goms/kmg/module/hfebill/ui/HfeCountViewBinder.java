/*
 * Shows a BillCountModel in a RecyclerView row for the MultiType adapter. Each row inflates
 * AbstractBillCountBinding, and ViewHolder.bind stores the model as the binding's billCount
 * variable so the layout's expressions produce the displayed values.
 */
package com.zenverio.goms.kmg.module.hfebill.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.AbstractBillCountBinding;
import com.zenverio.goms.kmg.module.hfebill.data.BillCountModel;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 计数 ViewBinder
 */
public final class HfeCountViewBinder extends ItemViewBinder<BillCountModel, HfeCountViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder holder, BillCountModel item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        holder.bind(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the context comes
        // from the parent, not from the passed inflater.
        AbstractBillCountBinding billCountBinding = AbstractBillCountBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(billCountBinding, "ItemHfeBillCountBinding.….context), parent, false)");
        return new ViewHolder(billCountBinding);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final AbstractBillCountBinding binding;

        /**
         * The binding's root becomes itemView, and the binding is kept so every rebind updates the
         * same inflated views.
         */
        public ViewHolder(AbstractBillCountBinding billCountBinding) {
            super(billCountBinding.getRoot());
            Intrinsics.checkParameterIsNotNull(billCountBinding, "binding");
            binding = billCountBinding;
        }

        public final void bind(BillCountModel itemModel) {
            Intrinsics.checkParameterIsNotNull(itemModel, "itemModel");
            binding.setBillCount(itemModel);
            // Applies billCount immediately instead of on the next frame, so a recycled row never
            // briefly shows an older count.
            binding.executePendingBindings();
        }
    }
}
