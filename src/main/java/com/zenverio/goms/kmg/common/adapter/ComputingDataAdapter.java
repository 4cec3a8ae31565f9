/*
 * Binds one name/value row of a flight's computed data in a MultiType list. The value cell shows
 * formatted text from the bean, except that an ATOBT entry with no positive value shows an edit
 * icon and no text.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;

/**
 * 计算数据
 */

public class ComputingDataAdapter extends ItemViewBinder<ModelFlightDetails.FlightInfoBean.ComputingDataBean, ComputingDataAdapter.ComputingDataViewHolder> {

    private Context context;

    public ComputingDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ComputingDataViewHolder holder, ModelFlightDetails.FlightInfoBean.ComputingDataBean computingDataBean) {
        holder.keyView.setText(FlightDisplayUtils.valueOrNoData(computingDataBean.getName()));

        // getValue() is the raw number used for this test, while getValue(Context) supplies the
        // displayed text; a value of 0 or less counts as no data.
        if (computingDataBean.getValue() <= 0 && TextUtils.equals("ATOBT", computingDataBean.getName())) {
            //没有数据 + name 是"ATOBT" 显示编辑图片
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_edit1);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.valueView.setCompoundDrawables(drawable, null, null, null);
            holder.valueView.setText(null);
        } else {
            // Clearing the icon here is needed because a recycled holder may still carry it from
            // an earlier ATOBT row.
            holder.valueView.setCompoundDrawables(null, null, null, null);
            holder.valueView.setText(computingDataBean.getValue(holder.itemView.getContext()));
        }

    }

    @Override
    public ComputingDataViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_flight_detail_time, viewGroup, false);
        return new ComputingDataViewHolder(view);
    }

    static class ComputingDataViewHolder extends RecyclerView.ViewHolder {

        private TextView keyView, valueView;

        ComputingDataViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.tv_key);
            valueView = itemView.findViewById(R.id.tv_value);
        }
    }

}
