/*
 * Binds one cell of the efficiency grid: a RoundPercentView whose progress is derived from the
 * item's y value, with the item's x value shown as its name. ProcessEfficiencyAdapter registers
 * this binder for the items of each card's inner grid.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ProcessEfficiencyModel;
import com.zenverio.goms.kmg.util.Utils;
import com.zenverio.goms.kmg.view.custom.RoundPercentView;

import com.drakeet.multitype.ItemViewBinder;

public final class ProcessEfficiencyItemAdapter extends ItemViewBinder<ProcessEfficiencyModel.ItemModel, ProcessEfficiencyItemAdapter.ProcessEfficiencyItemHolder> {
    @Override
    public ProcessEfficiencyItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_process_efficiency_item, viewGroup, false);
        return new ProcessEfficiencyItemHolder(root);
    }

    @Override
    public void onBindViewHolder(ProcessEfficiencyItemHolder holder, ProcessEfficiencyModel.ItemModel model) {
        // The context is used to resolve the bg_title colour. The chained calls below set the
        // progress from Utils.parsePercent(y), then set the colour, and invalidate() requests a
        // redraw so the ring shows the new values.
        Context context = holder.itemView.getContext();
        ((RoundPercentView) holder.itemView.findViewById(R.id.roundPercentView))
                .setProgress(Utils.parsePercent(model.getY()))
                .setProgressColor(context.getResources().getColor(R.color.bg_title))
                .invalidate();
        //名称
        TextView tvName = holder.itemView.findViewById(R.id.tvName);
        // The name comes from x and passes through Utils.valueOrNoData.
        tvName.setText(Utils.valueOrNoData(model.getX()));
    }

    public static final class ProcessEfficiencyItemHolder extends RecyclerView.ViewHolder {
        public ProcessEfficiencyItemHolder(View itemView) {
            super(itemView);
        }
    }
}
