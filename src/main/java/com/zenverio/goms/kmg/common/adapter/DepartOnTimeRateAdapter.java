/*
 * ListView adapter for a ranking table of airlines' departure on-time figures. Position 0 is drawn
 * as the column header row and each later position as a data row. The rank shown is "No." plus the
 * position, so ranked items are expected from index 1 onward. The first three ranks get distinct
 * colours on the left bar and the rank text. Row views are reused through a holder kept in the
 * view's tag.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelDADepartOnTimeRateItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 * 各航司放行正常率
 */
public class DepartOnTimeRateAdapter extends BaseListAdapter {
    public DepartOnTimeRateAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartOnTimeRow row;
        if (convertView == null) {
            row = new DepartOnTimeRow();
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied. The holder stored in the tag spares repeated findViewById calls when
            // convertView is reused.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_depart_ontime_listview, null, false);
            row.titleLayout = (FrameLayout) convertView.findViewById(R.id.layout_title);
            row.contentLayout = (FrameLayout) convertView.findViewById(R.id.layout_content);
            row.title1 = (TextView) convertView.findViewById(R.id.title_1);
            row.title2 = (TextView) convertView.findViewById(R.id.title_2);
            row.title3 = (TextView) convertView.findViewById(R.id.title_3);
            row.title4 = (TextView) convertView.findViewById(R.id.title_4);
            row.title5 = (TextView) convertView.findViewById(R.id.title_5);
            row.content1 = (TextView) convertView.findViewById(R.id.content_1);
            row.content2 = (TextView) convertView.findViewById(R.id.content_2);
            row.content3 = (TextView) convertView.findViewById(R.id.content_3);
            row.content4 = (TextView) convertView.findViewById(R.id.content_4);
            row.content5 = (TextView) convertView.findViewById(R.id.content_5);
            row.lineLeft = convertView.findViewById(R.id.line_left);
            convertView.setTag(row);
        } else {
            row = (DepartOnTimeRow) convertView.getTag();
        }

        // The cast runs at every position, including 0, so the header entry must also be a
        // ModelDADepartOnTimeRateItem even though none of its fields are shown.
        ModelDADepartOnTimeRateItem item = (ModelDADepartOnTimeRateItem) getList().get(position);
        if (position == 0) {
            row.titleLayout.setVisibility(View.VISIBLE);
            row.contentLayout.setVisibility(View.GONE);

            row.title1.setText("排名");
            row.title2.setText("航司");
            row.title3.setText("正常率");
            row.title4.setText("正常量");
            row.title5.setText("放行总量");
        } else {
            row.titleLayout.setVisibility(View.GONE);
            row.contentLayout.setVisibility(View.VISIBLE);

            // Every branch sets both colours, so a reused view never keeps a top-three colour on a
            // lower rank.
            if (position == 1) {
                row.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
                row.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
            } else if (position == 2) {
                row.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f6976d));
                row.content1.setTextColor(mContext.getResources().getColor(R.color.bg_f6976d));
            } else if (position == 3) {
                row.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fbd961));
                row.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fbd961));
            } else {
                row.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.line_horizontal));
                row.content1.setTextColor(mContext.getResources().getColor(R.color.text_flight_item_big));
            }
            row.content1.setText("No." + position);
            row.content2.setText(FlightDisplayUtils.valueOrNoData(item.getName()));
            // normal_rate is a fraction: 0.8567 becomes 85.67 before formatting, and then a
            // percent sign is appended.
            row.content3.setText(FlightDisplayUtils.formatTwoDecimal(item.getNormal_rate() * 100.0) + "%");
            // Concatenating with an empty string turns the counts into text; passing a bare int to
            // setText would be read as a string resource id.
            row.content4.setText(item.getNormal() + "");
            row.content5.setText(item.getAll_count() +"");
        }

        return convertView;
    }


    /**
     * Holds the views of one inflated row. It is a non-static inner class, so each instance keeps
     * a reference to the adapter.
     */
    class DepartOnTimeRow {

        FrameLayout titleLayout, contentLayout;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        TextView title5;

        View lineLeft;
        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        TextView content5;
    }
}
