/*
 * Binds one GridItemModel into a cell with a round percent view, a name and an actual/total pair.
 * The rate string is parsed to a float with its percent sign removed. That float drives both the
 * ring's progress and its colour through getPercentColor. The counts are shown as X2 over X1, and
 * both are hidden when the two are zero.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.NormalRateModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.custom.RoundPercentView;

import com.drakeet.multitype.ItemViewBinder;
import kotlin.text.StringsKt;

/**
 * 正常率（percent图形）
 */
public final class NormalRateAdapter extends ItemViewBinder<NormalRateModel.GridItemModel, NormalRateAdapter.NormalRateViewHolder> {

    public static final class NormalRateViewHolder extends RecyclerView.ViewHolder {

        public NormalRateViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public NormalRateViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_nomal_rate_percent, parent, false);
        return new NormalRateViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(NormalRateViewHolder holder, NormalRateModel.GridItemModel model) {
        Context context = holder.itemView.getContext();
        float value = parseRate(model.getValue());
        RoundPercentView roundPercentView = (RoundPercentView) holder.itemView.findViewById(ViewIds.roundPercentView);
        // The setters chain, ending in invalidate so the ring redraws with the new progress and
        // colour.
        roundPercentView.setProgress(value).setProgressColor(NormalRateModel.GridItemModel.Companion.getPercentColor(context, value)).invalidate();

        TextView name = (TextView) holder.itemView.findViewById(ViewIds.tvName);
        name.setText(FlightDisplayUtils.valueOrNoData(model.getName()));

        TextView actualValue = (TextView) holder.itemView.findViewById(ViewIds.tvActualValue);
        // X2 is the shown count and X1 the total, so X2 = 7 and X1 = 10 read "7" then "/10".
        actualValue.setText(String.valueOf(model.getX2()));

        TextView totalValue = (TextView) holder.itemView.findViewById(ViewIds.tvTotalValue);
        totalValue.setText("/" + model.getX1());

        // When both counts are zero, the "0" "/0" pair is hidden. Otherwise both are shown again,
        // because a recycled cell may have been hidden.
        if (model.getX1() == 0 && model.getX2() == 0) {
            ((TextView) holder.itemView.findViewById(ViewIds.tvActualValue)).setVisibility(View.GONE);
            ((TextView) holder.itemView.findViewById(ViewIds.tvTotalValue)).setVisibility(View.GONE);
        } else {
            actualValue.setVisibility(View.VISIBLE);
            totalValue.setVisibility(View.VISIBLE);
        }
    }

    // strips the percent sign before parsing
    private float parseRate(String value) {
        // A null value passes null to StringUtils.toFloat, and "85.5%" becomes "85.5" before
        // parsing; false makes the match case-sensitive.
        return StringUtils.toFloat(value != null ? StringsKt.replace(value, "%", "", false) : null);
    }
}
