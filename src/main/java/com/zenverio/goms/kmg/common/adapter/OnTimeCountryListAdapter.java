/*
 * Builds a ranked table of on-time rates for domestic and international flights for a ListView.
 * Row 0 is a header with fixed column titles. Every later row shows its rank, a domestic name and
 * rate, and an international name and rate. The first three ranks get their own accent colours.
 * Rows are recycled through a tag-stored holder, so every branch resets the visibility and colours
 * it depends on.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeCountryItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class OnTimeCountryListAdapter extends BaseListAdapter {

    public OnTimeCountryListAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final CountryViewHolder viewHolder;
        // First use of a row: inflate it, look up all title and content views once, and store them
        // as the tag.
        if (convertView == null) {
            viewHolder = new CountryViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_flight_ontime_country, null, false);
            viewHolder.titleLayout = convertView.findViewById(R.id.layout_title);
            viewHolder.contentLayout = convertView.findViewById(R.id.layout_content);
            viewHolder.title1 = convertView.findViewById(R.id.title_1);
            viewHolder.title2 = convertView.findViewById(R.id.title_2);
            viewHolder.title3 = convertView.findViewById(R.id.title_3);
            viewHolder.title4 = convertView.findViewById(R.id.title_4);
            viewHolder.title5 = convertView.findViewById(R.id.title_5);
            viewHolder.content1 = convertView.findViewById(R.id.content_1);
            viewHolder.content2 = convertView.findViewById(R.id.content_2);
            viewHolder.content3 = convertView.findViewById(R.id.content_3);
            viewHolder.content4 = convertView.findViewById(R.id.content_4);
            viewHolder.content5 = convertView.findViewById(R.id.content_5);
            viewHolder.lineLeft = convertView.findViewById(R.id.line_left);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CountryViewHolder) convertView.getTag();
        }
        // The element at position 0 is cast too, even though the header branch reads none of its
        // fields.
        ModelDAFlightOnTimeCountryItem item = (ModelDAFlightOnTimeCountryItem) getList().get(position);

        // Position 0 always shows the header layout and returns before any content is set.
        if (position == 0) {
            viewHolder.titleLayout.setVisibility(View.VISIBLE);
            viewHolder.contentLayout.setVisibility(View.GONE);
            viewHolder.title1.setText("排名");
            viewHolder.title2.setText("国内");
            viewHolder.title3.setText("正常率");
            viewHolder.title4.setText("国际");
            viewHolder.title5.setText("正常率");
            return convertView;
        }

        // Both layouts are switched on every call, because a recycled row may have been the header
        // before.
        viewHolder.titleLayout.setVisibility(View.GONE);
        viewHolder.contentLayout.setVisibility(View.VISIBLE);
        // Ranks 1 to 3 get their own colour on both the left line and the rank text. Every other
        // rank is reset to the default line and text colours, so a recycled top-three row does not
        // keep its accent.
        if (position == 1) {
            viewHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
            viewHolder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
        } else if (position == 2) {
            viewHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f6976d));
            viewHolder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_f6976d));
        } else if (position == 3) {
            viewHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fbd961));
            viewHolder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fbd961));
        } else {
            viewHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.line_horizontal));
            viewHolder.content1.setTextColor(mContext.getResources().getColor(R.color.text_flight_item_big));
        }
        // Rank equals the list position because the header takes slot 0, so position 1 shows
        // "No.1".
        viewHolder.content1.setText("No." + position);
        viewHolder.content2.setText(FlightDisplayUtils.valueOrNoData(item.getD_name()));
        // Rates are fractions scaled to percent before formatting; a d_rate of 0.8567 becomes
        // 85.67 and then gets a "%" suffix.
        viewHolder.content3.setText(FlightDisplayUtils.formatTwoDecimal(item.getD_rate() * 100.0) + "%");
        viewHolder.content4.setText(FlightDisplayUtils.valueOrNoData(item.getI_name()));
        viewHolder.content5.setText(FlightDisplayUtils.formatTwoDecimal(item.getI_rate() * 100.0) + "%");

        return convertView;
    }


    /**
     * Caches the header and content views of one row so that a recycled row skips findViewById.
     */
    class CountryViewHolder {
        FrameLayout titleLayout;
        FrameLayout contentLayout;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        TextView title5;
        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        TextView content5;
        View lineLeft;
    }
}
