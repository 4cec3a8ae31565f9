/*
 * Supplies the rows of a ListView that shows a departure ranking table. Position 0 is drawn as a
 * header: some column titles come from string resources and the rest from the first model's own
 * fields. Every later position fills a content row from its ModelDAInitialDepartRank, with accent
 * colours for the top three ranks. Data and context come from BaseListAdapter's getList() and
 * mContext. Each row is inflated once and its child lookups are cached in a holder stored as the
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
import com.zenverio.goms.kmg.model.json.ModelDAInitialDepartRank;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class InitialDepartRankAdapter extends BaseListAdapter {

    public InitialDepartRankAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Caches the two row layouts, the ten title and ten content TextViews and the left stripe, so
     * findViewById runs only when a row is first inflated.
     */
    class InitialDepartRankViewHolder {

        FrameLayout layoutTitle, layoutContent;
        TextView title1, title2, title3, title4, title5, title6, title7, title8, title9, title10;
        View lineLeft;
        TextView content1, content2, content3, content4, content5, content6, content7, content8, content9, content10;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InitialDepartRankViewHolder holder = null;

        // A row is inflated only when the ListView has none to recycle; otherwise the holder is
        // read back from the recycled view's tag.
        if (convertView == null) {

            // Inflated with a null parent, so this call does not apply the layout parameters of
            // the item layout's root.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_initial_depart_listview, null, false);

            holder = new InitialDepartRankViewHolder();

            holder.layoutTitle = view.findViewById(R.id.layout_title);
            holder.layoutContent = view.findViewById(R.id.layout_content);

            holder.title1 = view.findViewById(R.id.title_1);
            holder.title2 = view.findViewById(R.id.title_2);
            holder.title3 = view.findViewById(R.id.title_3);
            holder.title4 = view.findViewById(R.id.title_4);
            holder.title5 = view.findViewById(R.id.title_5);
            holder.title6 = view.findViewById(R.id.title_6);
            holder.title7 = view.findViewById(R.id.title_7);
            holder.title8 = view.findViewById(R.id.title_8);
            holder.title9 = view.findViewById(R.id.title_9);
            holder.title10 = view.findViewById(R.id.title_10);

            holder.content1 = view.findViewById(R.id.content_1);
            holder.content2 = view.findViewById(R.id.content_2);
            holder.content3 = view.findViewById(R.id.content_3);
            holder.content4 = view.findViewById(R.id.content_4);
            holder.content5 = view.findViewById(R.id.content_5);
            holder.content6 = view.findViewById(R.id.content_6);
            holder.content7 = view.findViewById(R.id.content_7);
            holder.content8 = view.findViewById(R.id.content_8);
            holder.content9 = view.findViewById(R.id.content_9);
            holder.content10 = view.findViewById(R.id.content_10);

            holder.lineLeft = view.findViewById(R.id.line_left);

            // The else branch reads this tag back, so it must be set before the view is returned.
            view.setTag(holder);
            convertView = view;

        } else {

            holder = (InitialDepartRankViewHolder) convertView.getTag();
        }

        // The cast expects every element of the base list to be a ModelDAInitialDepartRank; any
        // other type throws ClassCastException here.
        ModelDAInitialDepartRank model = (ModelDAInitialDepartRank) (getList().get(position));

        // Both layouts live in one inflated view and are toggled on every bind, because a recycled
        // view can land at position 0 or at any later position.
        if (position == 0) {

            holder.layoutTitle.setVisibility(View.VISIBLE);
            holder.layoutContent.setVisibility(View.GONE);

            holder.title1.setText(mContext.getString(R.string.ranking));
            // Header column 2 and columns 4-10 take their labels from the header model's fields
            // through valueOrNoData, while the ranking and normal-rate titles come from string
            // resources.
            holder.title2.setText(FlightDisplayUtils.valueOrNoData(model.getName()));
            holder.title3.setText(mContext.getString(R.string.normal_rate));
            holder.title4.setText(FlightDisplayUtils.valueOrNoData(model.getPlan()));
            holder.title5.setText(FlightDisplayUtils.valueOrNoData(model.getFinish()));
            holder.title6.setText(FlightDisplayUtils.valueOrNoData(model.getNormal()));
            holder.title7.setText(FlightDisplayUtils.valueOrNoData(model.getDelay()));
            holder.title8.setText(FlightDisplayUtils.valueOrNoData(model.getCancel()));
            holder.title9.setText(FlightDisplayUtils.valueOrNoData(model.getReturn_num()));
            holder.title10.setText(FlightDisplayUtils.valueOrNoData(model.getUnfinish()));

        } else {

            holder.layoutTitle.setVisibility(View.GONE);
            holder.layoutContent.setVisibility(View.VISIBLE);

            int rank = model.getRank();

            // Ranks 1, 2 and 3 get their own accent colour on both the left stripe and the rank
            // text. Any other rank, including 0 or a negative value, gets the plain line and text
            // colours. Both are set in every case, so a recycled row does not keep an earlier
            // rank's colour.
            switch (rank) {

                case 1:
                    holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
                    holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
                    break;

                case 2:
                    holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f6976d));
                    holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_f6976d));
                    break;

                case 3:
                    holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fbd961));
                    holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fbd961));
                    break;

                default:
                    holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.line_horizontal));
                    holder.content1.setTextColor(mContext.getResources().getColor(R.color.text_flight_item_big));
                    break;

            }

            // The rank text is written only for positive ranks, so rank 2 shows "No.2". For zero
            // or below, content1's text is left unchanged.
            if (rank > 0) {
                holder.content1.setText("No." + rank);
            }

            holder.content2.setText(FlightDisplayUtils.valueOrNoData(model.getName()));
            // The rate is scaled to a percentage before formatting, so a rate of 0.8567 is passed
            // as 85.67 and shown with a trailing %.
            holder.content3.setText(FlightDisplayUtils.formatTwoDecimal(model.getRate() * 100.0) + "%");
            holder.content4.setText(FlightDisplayUtils.valueOrNoData(model.getPlan()));
            holder.content5.setText(FlightDisplayUtils.valueOrNoData(model.getFinish()));
            holder.content6.setText(FlightDisplayUtils.valueOrNoData(model.getNormal()));
            holder.content7.setText(FlightDisplayUtils.valueOrNoData(model.getDelay()));
            holder.content8.setText(FlightDisplayUtils.valueOrNoData(model.getCancel()));
            holder.content9.setText(FlightDisplayUtils.valueOrNoData(model.getReturn_num()));
            holder.content10.setText(FlightDisplayUtils.valueOrNoData(model.getUnfinish()));

        }

        return convertView;
    }
}
