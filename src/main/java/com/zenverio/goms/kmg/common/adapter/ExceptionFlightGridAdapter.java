/*
 * Grid adapter for the exception-flight ratio view. getView reuses convertView when one is given
 * and keeps its child views in an ExceptionColorHolder tag. It fills each cell from the
 * ModelDAXYColorStr at that position in the base list.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 * 异常航班比例——网格适配器
 */
public class ExceptionFlightGridAdapter extends BaseListAdapter {

    public ExceptionFlightGridAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExceptionColorHolder holder;
        // A new view is inflated only when there is nothing to recycle. The holder is attached as
        // the tag, so later calls skip the lookups.
        if (convertView == null) {
            holder = new ExceptionColorHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_exception_flight_gridview, null);
            holder.colorView = convertView.findViewById(R.id.color);
            holder.percentView = convertView.findViewById(R.id.percent);
            holder.typeView = convertView.findViewById(R.id.type);
            convertView.setTag(holder);

        } else {
            holder = (ExceptionColorHolder) convertView.getTag();
        }

        ModelDAXYColorStr item = (ModelDAXYColorStr) getList().get(position);
        FlightDisplayUtils.setImageViewBackgroundColor(holder.colorView, FlightDisplayUtils.parseColorOrDefault(item.getColor()));
        holder.typeView.setText(FlightDisplayUtils.valueOrNoData(item.getX()));
        // y is scaled by 100 before formatting, so a y of 0.25 becomes 25.0 and then gets a
        // percent sign.
        holder.percentView.setText(FlightDisplayUtils.formatTwoDecimal(item.getY() * 100.0) + "%");
        return  convertView;
    }

    class ExceptionColorHolder {
        ImageView colorView;
        TextView percentView;
        TextView typeView;
    }
}
