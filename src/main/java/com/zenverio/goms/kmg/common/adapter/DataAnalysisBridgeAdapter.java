/*
 * Builds the rows of a list that ranks airlines by bridge docking. Row 0 is a header, the middle
 * rows show a rank, airline, flight count, bridged count and percentage rate, and the last row is
 * a total. Rows are recycled through a holder stored in each view's tag, so every bind must reset
 * the visibility, colors and text that an earlier position may have left. Data comes from the base
 * adapter's list, and each index, including 0 and the last, must hold a ModelDABridgeAllItem.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAllItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class DataAnalysisBridgeAdapter extends BaseListAdapter {

    private String airlineName;

    public DataAnalysisBridgeAdapter(Context ctx) {
        super(ctx);
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BridgeHolder mHolder;
        View view;
        // A fresh row inflates the layout and caches each child lookup in a holder. A recycled row
        // gets that holder back from its tag, so findViewById runs once per view and not once per
        // bind.
        if (convertView == null) {
            mHolder = new BridgeHolder();
            // Inflating with a null parent means the layout root's XML layout params are not
            // applied to the row.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_data_analysis_airline_company_bridge, null, false);
            mHolder.layoutTitle = (FrameLayout) view.findViewById(R.id.layout_title);
            mHolder.layoutContent = (FrameLayout) view.findViewById(R.id.layout_content);

            mHolder.title1 = (TextView) view.findViewById(R.id.title_1);
            mHolder.title2 = (TextView) view.findViewById(R.id.title_2);
            mHolder.title3 = (TextView) view.findViewById(R.id.title_3);
            mHolder.title4 = (TextView) view.findViewById(R.id.title_4);
            mHolder.title5 = (TextView) view.findViewById(R.id.title_5);

            mHolder.content1 = (TextView) view.findViewById(R.id.content_1);
            mHolder.content2 = (TextView) view.findViewById(R.id.content_2);
            mHolder.content3 = (TextView) view.findViewById(R.id.content_3);
            mHolder.content4 = (TextView) view.findViewById(R.id.content_4);
            mHolder.content5 = (TextView) view.findViewById(R.id.content_5);
            mHolder.lineLeft = view.findViewById(R.id.line_left);
            view.setTag(mHolder);
        } else {
            mHolder = (BridgeHolder) convertView.getTag();
            view = convertView;
        }

        // The cast runs before the header check, so even index 0 must hold a ModelDABridgeAllItem,
        // although the header never reads it.
        ModelDABridgeAllItem data = (ModelDABridgeAllItem) (getList().get(position));

        if (position == 0) {
            mHolder.layoutTitle.setVisibility(View.VISIBLE);
            mHolder.layoutContent.setVisibility(View.GONE);
            mHolder.title1.setText(mContext.getString(R.string.ranking));
            mHolder.title2.setText("航司");
            mHolder.title3.setText("航班量");
            mHolder.title4.setText("靠桥量");
            mHolder.title5.setText("靠桥率");
        } else {
            mHolder.layoutTitle.setVisibility(View.GONE);
            mHolder.layoutContent.setVisibility(View.VISIBLE);

            // Positions 1 to 3 are the top three ranks and each gets its own accent color on the
            // side line and rank text. Every other row is set back to the default colors, because
            // a recycled view may still carry a podium color.
            if (position == 1) {
                // 第一
                mHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
                mHolder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
            } else if (position == 2) {
                // 第二
                mHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f6976d));
                mHolder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_f6976d));
            } else if (position == 3) {
                // 第三
                mHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fbd961));
                mHolder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fbd961));
            } else {
                mHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.line_horizontal));
                mHolder.content1.setTextColor(mContext.getResources().getColor(R.color.text_flight_item_big));
            }

            // The last position is the summary row: the rank cell shows a fixed label, the airline
            // cell is cleared, and the counts below still come from that entry. With only a header
            // and one entry, position 1 is both podium-colored and the total.
            if (position == getCount() - 1) {
                mHolder.content1.setText("总计");
                mHolder.content2.setText("");
            } else {
                // The rank equals the position because the header takes index 0, so position 3
                // shows "No.3".
                mHolder.content1.setText("No." + position);
                mHolder.content2.setText("" + data.getItem());
            }

            mHolder.content3.setText("" + data.getTotal());
            mHolder.content4.setText("" + data.getOn_bridge());
            // The rate is multiplied by 100 before formatting, so 0.8567 becomes 85.67 ahead of
            // the percent sign.
            mHolder.content5.setText("" + FlightDisplayUtils.formatTwoDecimal(data.getBridge_rate() * 100.0) + "%");
        }


        return view;
    }

    /**
     * Caches the views found once at inflate time. It is attached to the row through setTag.
     */
    class BridgeHolder {

        FrameLayout layoutTitle;
        FrameLayout layoutContent;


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
