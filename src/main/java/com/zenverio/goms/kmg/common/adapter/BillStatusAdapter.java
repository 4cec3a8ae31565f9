/*
 * Binds one bill-status record to a row inflated from the item_swa_bill_state layout. It shows the
 * record's name and an icon for its completion state. The holder holds no fields, so views are
 * looked up by id on every bind.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.FlightDetailBillStatusModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;

public final class BillStatusAdapter extends ItemViewBinder<FlightDetailBillStatusModel, BillStatusAdapter.BillStatusViewHolder> {

    /**
     * The name goes through FlightDisplayUtils.valueOrNoData rather than straight into the text
     * view. The row is selected on each bind, because a recycled view may not keep that state.
     */
    @Override
    public void onBindViewHolder(BillStatusViewHolder holder, FlightDetailBillStatusModel model) {
        ((TextView) holder.itemView.findViewById(ViewIds.tvName)).setText(FlightDisplayUtils.valueOrNoData(model.getName()));
        holder.itemView.setSelected(true);//获取焦点 实现跑马灯
        // The complete flag picks between exactly two drawables: true gives ic_bill_done, and
        // false gives ic_bill_todo.
        int iconRes = model.is_complete() ? R.drawable.ic_bill_done : R.drawable.ic_bill_todo;
        ((ImageView) holder.itemView.findViewById(ViewIds.ivStatus)).setImageResource(iconRes);
    }

    @Override
    public BillStatusViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated with attachToRoot false, because RecyclerView adds the view to the
        // list itself. The parent is still passed so the row's layout params are resolved against
        // it.
        View view = inflater.inflate(R.layout.item_swa_bill_state, parent, false);
        return new BillStatusViewHolder(view);
    }

    public static final class BillStatusViewHolder extends RecyclerView.ViewHolder {

        public BillStatusViewHolder(View view) {
            super(view);
        }
    }
}
