/*
 * Binds a summary card with an inbound panel and an outbound panel. Each panel shows a value with
 * its unit and a label, both in one color taken from its child model. A "more" link opens
 * ActivityAverageDelayTime with the current queryDays and queryType. Those two values come from
 * the setters and are read when the link is clicked, not when the card is bound.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.AverageDelayTimeModel;
import com.zenverio.goms.kmg.module.statistics.ui.ActivityAverageDelayTime;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public final class AverageDelayTimeAdapter extends ItemViewBinder<AverageDelayTimeModel, AverageDelayTimeAdapter.AverageDelayTimeHolder> {

    /**
     * Filters forwarded to the detail screen; both stay 0 until their setter is called.
     */
    private int queryDays;

    private int queryType;

    @Override
    public void onBindViewHolder(AverageDelayTimeHolder holder, AverageDelayTimeModel model) {
        // Declared final so the anonymous click listener can capture it.
        final Context context = holder.itemView.getContext();
        ((TextView)holder.itemView.findViewById(ViewIds.tvMore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at click time, so a setter called after binding still
                // reaches the intent without a rebind.
                context.startActivity(ActivityAverageDelayTime.getIntent(context, queryDays, queryType));
            }
        });
        ((ImageView)holder.itemView.findViewById(ViewIds.inLayout).findViewById(ViewIds.imgIcon)).setImageResource(R.mipmap.ic_sta_in);
        ((ImageView)holder.itemView.findViewById(ViewIds.outLayout).findViewById(ViewIds.imgIcon)).setImageResource(R.mipmap.ic_sta_out);

        // A null child gives an empty value prefix, and its unit, name and color getters are
        // replaced by null before formatting. For example, y 12 and unit "min" show as "12min".
        AverageDelayTimeModel.ChildModel inChild = model.getInModel();
        int inColor = FlightDisplayUtils.parseColorOrDefault(inChild != null ? inChild.getColor() : null);
        ((TextView)holder.itemView.findViewById(ViewIds.inLayout).findViewById(ViewIds.tvValue)).setText((inChild != null ? String.valueOf(inChild.getY()) : "") + FlightDisplayUtils.valueOrNoData(inChild != null ? inChild.getUnit() : null));
        ((TextView)holder.itemView.findViewById(ViewIds.inLayout).findViewById(ViewIds.tvName)).setText(FlightDisplayUtils.valueOrNoData(inChild != null ? inChild.getX() : null));
        ((TextView)holder.itemView.findViewById(ViewIds.inLayout).findViewById(ViewIds.tvValue)).setTextColor(inColor);
        ((TextView)holder.itemView.findViewById(ViewIds.inLayout).findViewById(ViewIds.tvName)).setTextColor(inColor);

        // Same steps as the inbound block, applied to the outbound child and outLayout.
        AverageDelayTimeModel.ChildModel outChild = model.getOutModel();
        int outColor = FlightDisplayUtils.parseColorOrDefault(outChild != null ? outChild.getColor() : null);
        ((TextView)holder.itemView.findViewById(ViewIds.outLayout).findViewById(ViewIds.tvValue)).setText((outChild != null ? String.valueOf(outChild.getY()) : "") + FlightDisplayUtils.valueOrNoData(outChild != null ? outChild.getUnit() : null));
        ((TextView)holder.itemView.findViewById(ViewIds.outLayout).findViewById(ViewIds.tvName)).setText(FlightDisplayUtils.valueOrNoData(outChild != null ? outChild.getX() : null));
        ((TextView)holder.itemView.findViewById(ViewIds.outLayout).findViewById(ViewIds.tvValue)).setTextColor(outColor);
        ((TextView)holder.itemView.findViewById(ViewIds.outLayout).findViewById(ViewIds.tvName)).setTextColor(outColor);
    }

    @Override
    public AverageDelayTimeHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_average_delay_time, parent, false);
        return new AverageDelayTimeHolder(root);
    }

    /**
     * The setters only store the values and trigger no rebind; the next click on "more" uses them.
     */
    public final void setQueryDays(int value) {
        this.queryDays = value;
    }

    public final void setQueryType(int value) {
        this.queryType = value;
    }

    public static final class AverageDelayTimeHolder extends RecyclerView.ViewHolder {
        public AverageDelayTimeHolder(View itemView) {
            super(itemView);
        }
    }

}
