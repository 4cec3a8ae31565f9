/*
 * Binds one ListItemModel into a four-cell table row. The third and fourth cells are hidden when
 * their values are null, and rows are striped by their adapter position.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.ExecuteConditionModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 列表
 */
public final class ExecuteConditionListAdapter extends ItemViewBinder<ExecuteConditionModel.ListItemModel,
        ExecuteConditionListAdapter.ExecuteConditionListViewHolder> {

    public static final class ExecuteConditionListViewHolder extends RecyclerView.ViewHolder {
        public ExecuteConditionListViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ExecuteConditionListViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_execute_condition_list, parent, false);
        return new ExecuteConditionListViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ExecuteConditionListViewHolder holder, ExecuteConditionModel.ListItemModel item) {
        TextView tv = (TextView) holder.itemView.findViewById(ViewIds.tv_1);
        // valueOrNoData supplies each cell's text; visibility of the two optional cells is settled
        // separately below.
        tv.setText(FlightDisplayUtils.valueOrNoData(item.getX()));

        TextView tv2 = (TextView) holder.itemView.findViewById(ViewIds.tv_2);
        tv2.setText(FlightDisplayUtils.valueOrNoData(item.getY()));

        TextView tv3 = (TextView) holder.itemView.findViewById(ViewIds.tv_3);
        tv3.setText(FlightDisplayUtils.valueOrNoData(item.getE1()));

        TextView tv4 = (TextView) holder.itemView.findViewById(ViewIds.tv_4);
        tv4.setText(FlightDisplayUtils.valueOrNoData(item.getE2()));

        // This is the row's position in its inner list adapter, used only for the stripe colour;
        // if it is NO_POSITION (-1), -1 % 2 is -1 in Java and the row gets gray.
        int position = holder.getAdapterPosition();

        // A null E1 removes the cell with GONE. A non-null value must set VISIBLE again because a
        // recycled view may still be hidden from an earlier row.
        if (item.getE1() == null) {
            ((TextView) holder.itemView.findViewById(ViewIds.tv_3)).setVisibility(View.GONE);
        } else {
            tv3.setVisibility(View.VISIBLE);
        }

        if (item.getE2() == null) {
            ((TextView) holder.itemView.findViewById(ViewIds.tv_4)).setVisibility(View.GONE);
        } else {
            tv4.setVisibility(View.VISIBLE);
        }

        // Even positions are white and odd ones gray, so positions 0, 1, 2 give white, gray,
        // white.
        holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(position % 2 == 0 ? R.color.white : R.color.gray_f0f3f6));
    }
}
