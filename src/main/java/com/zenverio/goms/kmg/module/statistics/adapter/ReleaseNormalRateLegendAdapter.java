/*
 * Binds one legend row under the pie chart. The row has a dot ImageView tinted with the model's
 * colour and a text view showing the model's text. The legend MultiTypeAdapter that
 * ReleaseNormalRateChartAdapter builds on each bind registers this binder.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.ReleaseNormalRateModel;

import com.drakeet.multitype.ItemViewBinder;

public final class ReleaseNormalRateLegendAdapter
        extends ItemViewBinder<ReleaseNormalRateModel.LegendModel, ReleaseNormalRateLegendAdapter.LegendViewHolder> {

    public static final class LegendViewHolder extends RecyclerView.ViewHolder {

        public LegendViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public LegendViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_normal_rate_legend, parent, false);
        return new LegendViewHolder(root);
    }

    /**
     * The colour goes in as a colour filter, so the dot drawable keeps its shape and only its
     * colour changes for each legend entry.
     */
    @Override
    public void onBindViewHolder(@NonNull LegendViewHolder holder, @NonNull ReleaseNormalRateModel.LegendModel model) {
        ((ImageView) holder.itemView.findViewById(ViewIds.imgDot)).setColorFilter(model.getColor());
        ((TextView) holder.itemView.findViewById(ViewIds.tvNameAndValue)).setText(model.getText());
    }
}
