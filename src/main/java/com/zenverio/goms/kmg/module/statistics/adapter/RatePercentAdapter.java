/*
 * Binds one chart item as a percentage ring with a label. The item's rate value goes to
 * RoundPercentView.setProgress, and invalidate is called on the object it returns so the ring is
 * redrawn. The item's x value becomes the label through valueOrNoData.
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
import com.zenverio.goms.kmg.view.custom.RoundPercentView;
import com.drakeet.multitype.ItemViewBinder;

public final class RatePercentAdapter extends ItemViewBinder<ExecuteConditionModel.ChartItemModel, RatePercentAdapter.RatePercentHolder> {

    public static final class RatePercentHolder extends RecyclerView.ViewHolder {
        public RatePercentHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RatePercentHolder ratePercentHolder, ExecuteConditionModel.ChartItemModel chartItemModel) {
        View view = ratePercentHolder.itemView;
        ((RoundPercentView) view.findViewById(ViewIds.roundPercentView)).setProgress(chartItemModel.getRateValue()).invalidate();
        TextView tvName = (TextView) ratePercentHolder.itemView.findViewById(ViewIds.tvName);
        tvName.setText(FlightDisplayUtils.valueOrNoData(chartItemModel.getX()));
    }

    @Override
    public RatePercentHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The row is inflated without attaching, leaving RecyclerView to add it to the list.
        View inflate = layoutInflater.inflate(R.layout.item_rate_percent, viewGroup, false);
        return new RatePercentHolder(inflate);
    }
}
