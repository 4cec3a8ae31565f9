/*
 * Renders ModelFlightDinamic entries as list rows using the view-holder pattern. When a row is
 * first inflated, its four views are stored in a FlightDynamicHolder tag; a recycled row reuses
 * that tag instead of searching again. Each row shows the message time, the message text, the
 * category name, and an unread icon.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.model.json.ModelFlightDinamic;

/**
 * 航班动态
 */
public class FlightDynamicAdapter extends BaseListAdapter {

    public FlightDynamicAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FlightDynamicHolder holder;
        ModelFlightDinamic flightDinamic;
        if (view == null) {
            holder = new FlightDynamicHolder();
            // Inflating with a null root means the layout's root parameters are not taken from the
            // ListView parent.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_flight_dynamic_1,
                    null);
            holder.icon = (ImageView) view.findViewById(R.id.flight_dynamic_item_iv);
            holder.content = (TextView) view.findViewById(R.id.flight_dynamic_item_content); //航班动态内容
            holder.date = (TextView) view.findViewById(R.id.flight_dynamic_item_date);
            holder.label = (TextView) view.findViewById(R.id.flight_dynamic_item_label);
            view.setTag(holder);
        } else {
            holder = (FlightDynamicHolder) view.getTag();
        }

        flightDinamic = (ModelFlightDinamic) getList().get(i);
        holder.date.setText(DateUtil.formatTime("MM-dd HH:mm",
                Long.valueOf(flightDinamic.getMsg_time()) * 1000));
        holder.content.setText(flightDinamic.getMsg());
        holder.label.setText(flightDinamic.getCategory_name());

        // The unread count is also a string and is parsed here; 0 or less hides the icon with
        // INVISIBLE, which keeps its space. Both branches set visibility, so a recycled row never
        // keeps the last item's state.
        if (Integer.valueOf(flightDinamic.getUnread_num()) > 0) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * These fields are filled once per inflated row and read again on every later getView for that
     * row.
     */
    class FlightDynamicHolder {

        private ImageView icon;
        private TextView content;
        private TextView date;
        private TextView label;
    }
}
