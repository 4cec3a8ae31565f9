/*
 * Shows saved flight query conditions in a list adapter built on BaseListAdapter, with one
 * item_query_flight row per entry showing its keyword type text and its keyword.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams;

/**
 * Filename:     FlightQueryParamsAdapter.java
 * Description:  航班查询条件adapter适配器
 */
public class FlightQueryParamsAdapter extends BaseListAdapter {

    public FlightQueryParamsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlightQueryViewHolder holder;
        // New rows are inflated once, and their two TextViews are kept in a holder set as the
        // view's tag. Recycled rows take the holder back from the tag, so findViewById runs only
        // for new rows.
        if (convertView == null) {
            holder = new FlightQueryViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_query_flight, parent,
                    false);

            holder.queryTypeView = convertView.findViewById(R.id.tv_query_type);
            holder.keyWordView = convertView.findViewById(R.id.tv_key_word);
            convertView.setTag(holder);
        } else {
            holder = (FlightQueryViewHolder) convertView.getTag();
        }

        // Every list element must be a ModelFlightQueryParams, or this cast throws
        // ClassCastException.
        ModelFlightQueryParams flightSearchParams = (ModelFlightQueryParams) getList().get(position);
        holder.queryTypeView.setText(flightSearchParams.getKeywordTypeStr());
        holder.keyWordView.setText(flightSearchParams.getKeyword());
        return convertView;
    }

    static class FlightQueryViewHolder {
        TextView queryTypeView;
        TextView keyWordView;
    }
}
