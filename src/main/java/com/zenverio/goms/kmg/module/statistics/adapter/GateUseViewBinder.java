/*
 * Draws one gate-usage row with two gauges: entry 0 of getGate_use() supplies the domestic figures
 * and entry 1 the international ones. onBindViewHolder asks usageRate for each entry's percentage,
 * uses it as the gauge progress and for the colour threshold, and shows the used and free counts
 * from useText and freeText. The three helpers share the same null checks and fall back to "--" or
 * 0 when the item, the list or the entry is null.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.module.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.view.custom.RoundPercentView;

import com.drakeet.multitype.ItemViewBinder;

public class GateUseViewBinder extends ItemViewBinder<ModelResourceUse.GateUseModel, GateUseViewBinder.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.item_statistic_gate_use, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ModelResourceUse.GateUseModel item) {
        // usageRate is called twice per gauge, once for the progress and once for the colour test;
        // both read the same entry, so they agree.
        holder.roundPercentViewOne.setProgress(usageRate(item, 0));
        //使用率大于等于80显示黄色，否则蓝色
        if (usageRate(item, 0) >= 80) {
            holder.roundPercentViewOne.setProgressColor(holder.itemView.getContext().getResources().getColor(R.color.yellow_fda50c));
        } else {
            holder.roundPercentViewOne.setProgressColor(holder.itemView.getContext().getResources().getColor(R.color.blue_299aff));
        }
        // Requests a redraw so the new progress and colour are drawn.
        holder.roundPercentViewOne.invalidate();
        holder.domesticUse.setText(useText(item, 0));
        holder.domesticFree.setText(freeText(item, 0));

        holder.roundPercentViewTwo.setProgress(usageRate(item, 1));
        //使用率大于等于80显示黄色，否则绿色
        if (usageRate(item, 1) >= 80) {
            holder.roundPercentViewTwo.setProgressColor(holder.itemView.getContext().getResources().getColor(R.color.yellow_fda50c));
        } else {
            holder.roundPercentViewTwo.setProgressColor(holder.itemView.getContext().getResources().getColor(R.color.green_00c97c));
        }
        holder.roundPercentViewTwo.invalidate();
        holder.internationalUse.setText(useText(item, 1));
        holder.internationalFree.setText(freeText(item, 1));
    }

    /**
     * 计算使用量
     */
    private String useText(ModelResourceUse.GateUseModel item, int index) {
        if (item != null && item.getGate_use() != null && item.getGate_use().get(index) != null) {
            // The count is appended to an empty string to turn it into text, so 12 becomes "12".
            return item.getGate_use().get(index).getUse() + "";
        } else {
            return "--";
        }
    }

    /**
     * 计算剩余量
     */
    private String freeText(ModelResourceUse.GateUseModel item, int index) {
        if (item != null && item.getGate_use() != null && item.getGate_use().get(index) != null) {
            return item.getGate_use().get(index).getFree() + "";
        } else {
            return "--";
        }
    }

    /**
     * 计算使用率
     */
    private float usageRate(ModelResourceUse.GateUseModel item, int index) {
        if (item != null && item.getGate_use() != null && item.getGate_use().get(index) != null) {
            // The percentage is use / (use + free) * 100, and the float cast makes the division
            // floating point: use 8 and free 2 give about 80, which onBindViewHolder draws in the
            // yellow colour. The value goes through FlightDisplayUtils.formatOneDecimal and is
            // parsed back by StringUtils.toFloat, so the gauge and the threshold test both see the
            // formatted number.
            return StringUtils.toFloat(FlightDisplayUtils.formatOneDecimal((float) item.getGate_use().get(index).getUse() / (item.getGate_use().get(index).getUse() + item.getGate_use().get(index).getFree()) * 100.0));
        } else {
            return 0;
        }
    }

    /**
     * Static, since it needs nothing from the enclosing binder; ButterKnife.bind fills each field
     * from its annotated id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundPercentView_one)
        RoundPercentView roundPercentViewOne;
        @BindView(R.id.roundPercentView_two)
        RoundPercentView roundPercentViewTwo;
        @BindView(R.id.domestic_use)
        TextView domesticUse;
        @BindView(R.id.domestic_free)
        TextView domesticFree;
        @BindView(R.id.international_use)
        TextView internationalUse;
        @BindView(R.id.international_free)
        TextView internationalFree;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
