/*
 * Shows each related process node of a previous flight as a row with the node name and its time
 * formatted as HH:mm. The node time is treated as seconds and converted to milliseconds before
 * formatting. Empty names and times fall back to placeholder text from FlightDisplayUtils.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class PreviousFlightProcessViewBinder extends ItemViewBinder<ModelFlightDetails.FlightInfoBean.ProcessInfoBean.RelatedDetailBean, PreviousFlightProcessViewBinder.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_previous_flight_process, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ModelFlightDetails.FlightInfoBean.ProcessInfoBean.RelatedDetailBean item) {
        holder.tvName.setText(FlightDisplayUtils.valueOrNoData(item.node_name));
        // The 1000L factor turns seconds into milliseconds in long arithmetic. For example,
        // 1,700,000,000 seconds times 1000 exceeds the int range but fits in a long.
        holder.tvTime.setText(FlightDisplayUtils.valueOrTimeNoData(FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("HH:mm", item.node_time * 1000L))));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills tvName and tvTime through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
