/*
 * Binds each EmergencyListItemModel to a row inflated from item_emergency_list. The row's three
 * text views get the main title, subtitle and time, with "--" shown for any null value. Tapping
 * the row's container opens that item's detail page.
 */
package com.zenverio.goms.kmg.module.emergency.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyListItemModel;

import com.drakeet.multitype.ItemViewBinder;

public final class EmergencyListViewBinder extends ItemViewBinder<EmergencyListItemModel, EmergencyListViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull ViewHolder viewHolder, @org.jetbrains.annotations.NotNull EmergencyListItemModel item) {
        View view = viewHolder.itemView;

        TextView tvTopLevelTitle = view.findViewById(ViewIds.tvTopLevelTitle);
        String main_title = item.getMain_title();
        tvTopLevelTitle.setText(main_title != null ? main_title : "--");

        TextView tvDeputyLevelTitle = view.findViewById(ViewIds.tvDeputyLevelTitle);
        String sub_title = item.getSub_title();
        tvDeputyLevelTitle.setText(sub_title != null ? sub_title : "--");

        TextView tvTime = view.findViewById(ViewIds.tvTime);
        String time = item.getTime();
        tvTime.setText(time != null ? time : "--");

        ((FrameLayout)view.findViewById(ViewIds.itemContainer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EmergencyDetailActivity.Companion companion = EmergencyDetailActivity.Companion;
                Context context = view.getContext();
                companion.start(context, item);
            }
        });
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public ViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull LayoutInflater inflater, @org.jetbrains.annotations.NotNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so the layout's own layout params are applied.
        View view = inflater.inflate(R.layout.item_emergency_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches no child views, so onBindViewHolder looks each one up by id on every bind.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@org.jetbrains.annotations.NotNull View view) {
            super(view);
        }
    }
}
