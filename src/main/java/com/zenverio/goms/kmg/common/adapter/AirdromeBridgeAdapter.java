/*
 * Shows bridge statistics as a table in which row 0 is always a fixed header (time, flight count,
 * bridge count, bridge rate) and each later row is a data row from the adapter's list, with the
 * last row labelled as the total instead of a time. getView reuses rows through a holder kept in
 * each view's tag. setBaseDate should be called before data rows are bound, because middle rows
 * pass baseDate to the time formatter.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAirdromeItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class AirdromeBridgeAdapter extends BaseListAdapter {

    /**
     * Null until setBaseDate runs; read only when formatting the time of middle rows, never for
     * the header or the total row.
     */
    private String baseDate;

    public AirdromeBridgeAdapter(Context context) {
        super(context);
    }

    public void setBaseDate(String baseDate) {
        this.baseDate = baseDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        BridgeHolder holder;
        View view;

        // A fresh row inflates the layout and caches its views in a holder stored as the tag; a
        // recycled row reads that holder back instead of searching its views again.
        if (convertView == null) {
            holder = new BridgeHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_airdrome_bridge, null, false);

            holder.layoutTitle = (LinearLayout) view.findViewById(R.id.layout_title);
            holder.layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);

            holder.title1 = (TextView) view.findViewById(R.id.title_1);
            holder.title2 = (TextView) view.findViewById(R.id.title_2);
            holder.title3 = (TextView) view.findViewById(R.id.title_3);
            holder.title4 = (TextView) view.findViewById(R.id.title_4);

            holder.content1 = (TextView) view.findViewById(R.id.content_1);
            holder.content2 = (TextView) view.findViewById(R.id.content_2);
            holder.content3 = (TextView) view.findViewById(R.id.content_3);
            holder.content4 = (TextView) view.findViewById(R.id.content_4);
            
            holder.lineLeft = view.findViewById(R.id.line_left);

            view.setTag(holder);

        } else {
            holder = (BridgeHolder) convertView.getTag();
            view = convertView;
        }

        // The element at index 0 is fetched but never shown, since row 0 always shows the header.
        ModelDABridgeAirdromeItem item = (ModelDABridgeAirdromeItem) getList().get(position);
        // Each branch sets the visibility of both layouts, because a recycled view may come from
        // either kind of row.
        if (position == 0) {
            holder.layoutTitle.setVisibility(View.VISIBLE);
            holder.layoutContent.setVisibility(View.GONE);

            holder.title1.setText("时间");
            holder.title2.setText("航班量");
            holder.title3.setText("靠桥量");
            holder.title4.setText("靠桥率");

        } else {
            holder.layoutTitle.setVisibility(View.GONE);
            holder.layoutContent.setVisibility(View.VISIBLE);
            
            // With a count of 5, positions 1 to 3 show times and position 4 shows the total.
            if(position == getCount() - 1){
                holder.content1.setText("总计");
            } else {
                // Multiplying by 1000L turns seconds into milliseconds in long arithmetic, so 3600
                // becomes 3,600,000 and large values do not overflow int.
                holder.content1.setText(DateUtil.formatTime(baseDate, item.getItem() * 1000L));
            }
            
            holder.content2.setText(item.getTotal() + "");
            holder.content3.setText(item.getOn_bridge() + "");
            // The rate is scaled to a percentage before formatting, so 0.8537 becomes 85.37 and
            // then gets a percent sign.
            holder.content4.setText(FlightDisplayUtils.formatTwoDecimal(item.getBridge_rate() * 100.0) + "%");
        }

        return view;
    }
    
    class BridgeHolder {
        LinearLayout layoutTitle;
        LinearLayout layoutContent;
        
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        
        View lineLeft;
        
        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
    }
}
