/*
 * Shows a linked pair of flights in one RecyclerView row for the MultiType adapter.
 * onBindViewHolder reads three things from a LinkFlightModel: the current flight, the linked
 * flight and a title string. ViewHolder.bind writes all three into the row's data binding in one
 * pass and then applies them immediately.
 */
package com.zenverio.goms.kmg.module.hfebill.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.ItemHfeBillLinkFlightMessageBinding;
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 航班信息(联动)
 */
public final class HfeBillLinkFlightMessageViewBinder extends ItemViewBinder<HfeBillModel.LinkFlightModel, HfeBillLinkFlightMessageViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder holder, HfeBillModel.LinkFlightModel item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        HfeBillModel.FlightMsgModel flightMsgModel = item.getCurrentFlightModel();
        View view = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        Context itemViewContext = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(itemViewContext, "holder.itemView.context");
        // getLinkFlightNum needs a Context and the binder keeps none, so the row view's own
        // context is used to build the title.
        String linkFlightNumValue = item.getLinkFlightNum(itemViewContext);
        holder.bind(flightMsgModel, linkFlightNumValue, item.getLinkFlightModel());
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflates from the parent's context with attachToRoot false, because RecyclerView adds
        // the row itself; the passed inflater is only null-checked.
        ItemHfeBillLinkFlightMessageBinding binding = ItemHfeBillLinkFlightMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "ItemHfeBillLinkFlightMes….context), parent, false)");
        return new ViewHolder(binding);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemHfeBillLinkFlightMessageBinding binding;


        public ViewHolder(ItemHfeBillLinkFlightMessageBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        /**
         * Only the title is null-checked. Either flight model may be null and is handed to the
         * binding unchanged, leaving the layout to handle the null.
         */
        public final void bind(HfeBillModel.FlightMsgModel flightMsgModel, String linkFlightNumValue, HfeBillModel.FlightMsgModel linkFlightModel) {
            Intrinsics.checkParameterIsNotNull(linkFlightNumValue, "linkFlightNumValue");
            binding.setFlightMsg(flightMsgModel);
            binding.setTitle(linkFlightNumValue);
            binding.setSecondFlightMsg(linkFlightModel);
            // Forces all three variables to be applied now, so a reused row never shows the
            // previous pair for a frame.
            binding.executePendingBindings();
        }
    }
}
