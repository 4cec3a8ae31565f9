/*
 * Renders one row of the related-airport list for a multi-type RecyclerView adapter. Each row
 * shows four status rows with a colour swatch, a count and a label, plus a segmented horizontal
 * bar built from the same counts in the same colours. Holder creation stores the inflating view's
 * context in the binder, and binding and bar building read that stored context, so a holder must
 * be created before any bind. Tapping the row's related-airport text opens the related-airport
 * screen for the binder's single airport id.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelNational.RelevanceAirportBean;
import com.zenverio.goms.kmg.module.statistics.ui.ActivityRelationAirport;
import com.zenverio.goms.kmg.module.statistics.view.HorizontalProgressChart;

import java.util.ArrayList;
import java.util.List;
import com.drakeet.multitype.ItemViewBinder;

/**
 * 关联机场列表 item
 *
 */
public class RelationAirportViewBinder extends ItemViewBinder<RelevanceAirportBean, RelationAirportViewBinder.ViewHolder> {

    /**
     * Shared by all rows and overwritten each time a holder is created; binding reads it, so it is
     * only set once onCreateViewHolder has run.
     */
    private Context context;

    /**
     * Stays -1 until setAirportId is called; each row's click reads this one value when tapped,
     * not a value from the row's item.
     */
    private int airportId = -1;

    public int getAirportId() {
        return airportId;
    }

    public void setAirportId(int airportId) {
        this.airportId = airportId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.progress_chart)
        HorizontalProgressChart       mProgressChart;
        @BindView(R.id.status_normal)
        LinearLayout                  mStatusNormal;
        @BindView(R.id.status_small_delay)
        LinearLayout                  mStatusSmallDelay;
        @BindView(R.id.status_mass_delay)
        LinearLayout                  mStatusMassDelay;
        @BindView(R.id.status_Informant)
        LinearLayout                  mStatusInformant;
        private TextView              relativeAirportView;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            // Writes the outer binder's field, so the most recently created holder's context is
            // the one used for colours and for starting the activity.
            RelationAirportViewBinder.this.context = context;
            ButterKnife.bind(this, itemView);
            // This view has no @BindView field, so it is looked up by hand after the bind; only
            // this text view, not the whole row, gets the click listener.
            relativeAirportView = itemView.findViewById(R.id.relative_airport);
            relativeAirportView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Reads getAirportId() at click time, so a later setAirportId changes what
            // already-shown rows open.
            context.startActivity(ActivityRelationAirport.getIntent(context, getAirportId()));
        }
    }

    /**
     * Produces four segments in a fixed order: normal, small delay, mass delay, special. Each
     * ratio is that count over the sum of all four. Example: normal 6, little 2, big 1, special 1
     * gives a total of 10 and ratios 0.6, 0.2, 0.1, 0.1.
     */
    private List<HorizontalProgressChart.Segment> buildChartEntries(RelevanceAirportBean stats) {
        List<HorizontalProgressChart.Segment> segments = new ArrayList<>();

        int total = stats.getSpecial_count() + stats.getBig_delay()
                + stats.getLittle_delay() + stats.getOperate_normal();
        // With all counts zero every ratio is 0 rather than a division by zero.
        if (total == 0) {
            total = 1;
        }

        HorizontalProgressChart.Segment segmentEntry = new HorizontalProgressChart.Segment();
        // The segment colours match the swatches set in bindStatusRows, so the bar and the rows
        // read as one legend.
        segmentEntry.color = context.getResources().getColor(com.zenverio.goms.acdm.R.color.green_00c97c);
        // Multiplying by 1.0f forces float division; plain int division would give 0 for any count
        // smaller than the total.
        segmentEntry.ratio = 1.0f * stats.getOperate_normal() / total;
        segments.add(segmentEntry);

        segmentEntry = new HorizontalProgressChart.Segment();
        segmentEntry.color = context.getResources().getColor(com.zenverio.goms.acdm.R.color.yellow_fda50c);
        segmentEntry.ratio = 1.0f * stats.getLittle_delay() / total;
        segments.add(segmentEntry);

        segmentEntry = new HorizontalProgressChart.Segment();
        segmentEntry.color = context.getResources().getColor(com.zenverio.goms.acdm.R.color.red_e75951);
        segmentEntry.ratio = 1.0f * stats.getBig_delay() / total;
        segments.add(segmentEntry);

        segmentEntry = new HorizontalProgressChart.Segment();
        segmentEntry.color = context.getResources().getColor(com.zenverio.goms.acdm.R.color.red_b50016);
        segmentEntry.ratio = 1.0f * stats.getSpecial_count() / total;
        segments.add(segmentEntry);
        return segments;


    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with the parent but without attaching lets the RecyclerView attach the row
        // itself while the layout params still come from the parent.
        View root = inflater.inflate(R.layout.item_relative_airport, parent, false);
        return new ViewHolder(root, root.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, RelevanceAirportBean item) {

        // Passes the binder's stored context rather than the holder's own.
        bindStatusRows(holder, context, item);
    }

    /**
     * Each status row is a LinearLayout holding the same three child ids, so each lookup is scoped
     * to its row. The same four colours as the bar are repeated here.
     */
    private void bindStatusRows(ViewHolder holder, Context context, RelevanceAirportBean item) {
        holder.mStatusNormal.findViewById(R.id.status_color).setBackgroundColor(
                context.getResources().getColor(
                        com.zenverio.goms.acdm.R.color.green_00c97c));
        holder.mStatusNormal.findViewById(R.id.status_color).setVisibility(View.VISIBLE);
        ((TextView) holder.mStatusNormal.findViewById(R.id.status_num)).setText(String.valueOf(item.getOperate_normal()));
        ((TextView) holder.mStatusNormal.findViewById(R.id.status)).setText(com.zenverio.goms.acdm.R.string.operation_normal);

        holder.mStatusSmallDelay.findViewById(R.id.status_color).setBackgroundColor(
                context.getResources().getColor(
                        com.zenverio.goms.acdm.R.color.yellow_fda50c));
        holder.mStatusSmallDelay.findViewById(R.id.status_color).setVisibility(View.VISIBLE);
        ((TextView) holder.mStatusSmallDelay.findViewById(R.id.status_num)).setText(String.valueOf(item.getLittle_delay()));
        ((TextView) holder.mStatusSmallDelay.findViewById(R.id.status)).setText(com.zenverio.goms.acdm.R.string.small_delay);

        holder.mStatusMassDelay.findViewById(R.id.status_color).setBackgroundColor(
                context.getResources().getColor(
                        com.zenverio.goms.acdm.R.color.red_e75951));
        holder.mStatusMassDelay.findViewById(R.id.status_color).setVisibility(View.VISIBLE);
        ((TextView) holder.mStatusMassDelay.findViewById(R.id.status_num)).setText(String.valueOf(item.getBig_delay()));
        ((TextView) holder.mStatusMassDelay.findViewById(R.id.status)).setText(com.zenverio.goms.acdm.R.string.mass_delay);

        holder.mStatusInformant.findViewById(R.id.status_color).setBackgroundColor(
                context.getResources().getColor(
                        com.zenverio.goms.acdm.R.color.red_b50016));
        holder.mStatusInformant.findViewById(R.id.status_color).setVisibility(View.VISIBLE);
        ((TextView) holder.mStatusInformant.findViewById(R.id.status_num)).setText(String.valueOf(item.getSpecial_count()));
        ((TextView) holder.mStatusInformant.findViewById(R.id.status)).setText(com.zenverio.goms.acdm.R.string.aoc_airport);
        // The bar is rebuilt from the item on every bind, so recycled holders never keep an
        // earlier item's segments.
        holder.mProgressChart.setEntityList(buildChartEntries(item));
        holder.mProgressChart.setSpace(2);
    }


}
