/*
 * Binds one SettlementBillModel.ItemModel to a row inflated from item_settlement_bill_detail,
 * showing the item's name and its value followed by its unit. An optional fixed height, given once
 * at construction and shared by every row this binder draws, overrides the content layout's height
 * when it is positive. A MultiTypeAdapter calls onCreateViewHolder to build rows and
 * onBindViewHolder for each item shown; rows are looked up by id on every bind.
 */
package com.zenverio.goms.kmg.module.hfebill.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.hfebill.data.SettlementBillModel;

import kotlin.jvm.internal.Intrinsics;

public final class BillMenuViewBinder extends ItemViewBinder<SettlementBillModel.ItemModel, BillMenuViewBinder.ViewHolder> {
    /**
     * Assigned to LayoutParams.height, so it is in pixels; null or a value of 0 or less leaves the
     * inflated height alone.
     */
    private final Integer itemHeight;

    @Override // com.drakeet.multitype.ItemViewBinder
    public void onBindViewHolder(ViewHolder viewHolder, SettlementBillModel.ItemModel itemModel) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(itemModel, "item");
        View view = viewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        LinearLayout contentLayout = (LinearLayout) view.findViewById(ViewIds.contentLayout);
        Intrinsics.checkExpressionValueIsNotNull(contentLayout, "holder.itemView.contentLayout");
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        if (layoutParams != null) {
            Integer num = this.itemHeight;
            // For example, an itemHeight of 120 sets the content layout to 120 px, while null or 0
            // skips this block. Every row gets the same treatment, so a recycled row never carries
            // a different height.
            if ((num != null ? num.intValue() : 0) > 0) {
                layoutParams.height = this.itemHeight;
                View view2 = viewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
                LinearLayout linearLayout2 = (LinearLayout) view2.findViewById(ViewIds.contentLayout);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "holder.itemView.contentLayout");
                // The params are set again so the layout requests a new pass; changing the height
                // field alone would not do that.
                linearLayout2.setLayoutParams(layoutParams);
            }
        }
        View view3 = viewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view3, "holder.itemView");
        TextView tvName = (TextView) view3.findViewById(ViewIds.tvName);
        Intrinsics.checkExpressionValueIsNotNull(tvName, "holder.itemView.tvName");
        String res_name = itemModel.getRes_name();
        if (res_name == null) {
            // A missing name shows the placeholder "--".
            res_name = "--";
        }
        tvName.setText(res_name);
        View view4 = viewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view4, "holder.itemView");
        TextView tvValue = (TextView) view4.findViewById(ViewIds.tvValue);
        Intrinsics.checkExpressionValueIsNotNull(tvValue, "holder.itemView.tvValue");
        // The value text and unit are joined with no separator; for example, a value of 12 and a
        // unit of min show "12min", and a null unit adds nothing.
        tvValue.setText(itemModel.getValueText() + (itemModel.getUnit() != null ? itemModel.getUnit() : ""));
    }

    @Override // com.drakeet.multitype.ItemViewBinder
    public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        View inflate = layoutInflater.inflate(R.layout.item_settlement_bill_detail, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        return new ViewHolder(inflate);
    }

    /**
     * Caches no child views; each bind finds contentLayout, tvName and tvValue by id on itemView.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public BillMenuViewBinder(Integer num) {
        this.itemHeight = num;
    }
}
