/*
 * Shows one FlightMsgModel in a RecyclerView row for the MultiType adapter. onCreateViewHolder
 * inflates the row's data binding and wraps it in ViewHolder. onBindViewHolder passes each model
 * to ViewHolder.bind, which stores it as the binding's flightMsg variable so the layout's
 * expressions fill the row.
 */
package com.zenverio.goms.kmg.module.hfebill.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.ItemHfeBillFlightMessageBinding;
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 航班信息(单个)
 */
public final class HfeBillFlightMessageViewBinder extends ItemViewBinder<HfeBillModel.FlightMsgModel, HfeBillFlightMessageViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder holder, HfeBillModel.FlightMsgModel item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        holder.bind(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflates from the parent's context with attachToRoot false, because RecyclerView
        // attaches the row itself. The inflater argument is only null-checked and is not otherwise
        // used.
        ItemHfeBillFlightMessageBinding binding = ItemHfeBillFlightMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "ItemHfeBillFlightMessage….context), parent, false)");
        return new ViewHolder(binding);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemHfeBillFlightMessageBinding binding;

        /**
         * The binding's root becomes itemView, and the binding is kept so bind can update the same
         * inflated views each time the row is reused.
         */
        public ViewHolder(ItemHfeBillFlightMessageBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        public final void bind(HfeBillModel.FlightMsgModel item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            binding.setFlightMsg(item);
            // Applies the new variable at once instead of on the next frame, so a recycled row
            // does not draw the previous item's values.
            binding.executePendingBindings();
        }
    }
}
