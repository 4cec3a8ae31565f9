/*
 * Shows a DeadWeightBean's incoming and outgoing passenger counts and baggage weights in four text
 * fields. onCreateViewHolder inflates the row layout, and the holder's constructor binds its
 * fields through ButterKnife. onBindViewHolder then writes the four values into those fields.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelServiceQuality;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 服务质量 进出港旅客人数及行李重量
 */
public class ServiceQualityPositionOccupiedViewBinder extends ItemViewBinder<ModelServiceQuality.DeadWeightBean, ServiceQualityPositionOccupiedViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(ServiceQualityPositionOccupiedViewBinder.ViewHolder holder, ModelServiceQuality.DeadWeightBean item) {
        // For a null item the holder keeps whatever text it showed before, which on a recycled
        // holder is a previous row's values.
        if (item == null) {
            return;
        }
        // Concatenating with "" turns whatever each getter returns into text, so numeric counts
        // and weights can be passed to setText without conversion.
        holder.todayInPeople.setText("" + item.getPeople_count_in());
        holder.todayOutPeople.setText("" + item.getPeople_count_out());
        holder.todayInBaggage.setText("" + item.getWeight_count_in());
        holder.todayOutBaggage.setText("" + item.getWeight_count_out());
    }

    @Override
    public ServiceQualityPositionOccupiedViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated without attaching, so the RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.item_statistic_position_occupied_quality, parent, false);
        return new ServiceQualityPositionOccupiedViewBinder.ViewHolder(view);
    }

    /**
     * The four fields are null until ButterKnife.bind runs in the constructor, and they are filled
     * through the generated binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.today_in_people)
        TextView todayInPeople;
        @BindView(R.id.today_out_people)
        TextView todayOutPeople;
        @BindView(R.id.today_in_baggage)
        TextView todayInBaggage;
        @BindView(R.id.today_out_baggage)
        TextView todayOutBaggage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }
}
