/*
 * Fills a summary card with in and out completion rates, and a view-more link on it opens
 * ExecuteConditionActivity. Each half of the card has a progress bar, a percentage label and up to
 * four status rows. The holder constructor sets each half's fixed icon and caption once and caches
 * its four row views in order. Binding resets those rows to "--" and then writes the model's
 * status items into them by position. statusType and timeRange are set through the setters and
 * read only when the link is clicked, so values set after binding still take effect.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.ExecuteConditionHomeModel;
import com.zenverio.goms.kmg.module.statistics.ui.ExecuteConditionActivity;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

/**
 * 实现情况
 */
public final class ExecuteConditionHomeAdapter extends ItemViewBinder<ExecuteConditionHomeModel,
        ExecuteConditionHomeAdapter.ExecuteConditionHomeViewHolder> {

    /**
     * Passed to ExecuteConditionActivity.createIntent on click; it stays 0 until setStatusType is
     * called.
     */
    private int statusType;

    private int timeRange;

    public static final class ExecuteConditionHomeViewHolder extends RecyclerView.ViewHolder {

        /**
         * The in half's four status rows in first-to-fourth order; a model item's index selects
         * its row.
         */
        private final ArrayList<View> mInItemViews;

        private final ArrayList<View> mOutItemViews;

        public ExecuteConditionHomeViewHolder(final View itemView) {
            super(itemView);
            final Context context = itemView.getContext();
            // Both halves use the same child ids, so each lookup is scoped to its half's container
            // to tell them apart.
            View inRate = itemView.findViewById(ViewIds.flightInRate);
            ((ImageView)inRate.findViewById(ViewIds.ivInOrOut)).setImageResource(R.mipmap.ic_sta_in);
            TextView tvInOrOut = (TextView)inRate.findViewById(ViewIds.tvInOrOut);
            tvInOrOut.setText(context.getString(R.string.in_finish_rate));
            View outRate = itemView.findViewById(ViewIds.flightOutRate);
            ((ImageView)outRate.findViewById(ViewIds.ivInOrOut)).setImageResource(R.mipmap.ic_sta_out);
            TextView tvInOrOut1 = (TextView)outRate.findViewById(ViewIds.tvInOrOut);
            tvInOrOut1.setText(context.getString(R.string.out_finish_rate));
            mInItemViews = new ArrayList<>();
            mInItemViews.add(itemView.findViewById(ViewIds.flightInRate).findViewById(ViewIds.firstStatusItem));
            mInItemViews.add(itemView.findViewById(ViewIds.flightInRate).findViewById(ViewIds.secondStatusItem));
            mInItemViews.add(itemView.findViewById(ViewIds.flightInRate).findViewById(ViewIds.thirdStatusItem));
            mInItemViews.add(itemView.findViewById(ViewIds.flightInRate).findViewById(ViewIds.fourthStatusItem));
            mOutItemViews = new ArrayList<>();
            mOutItemViews.add(itemView.findViewById(ViewIds.flightOutRate).findViewById(ViewIds.firstStatusItem));
            mOutItemViews.add(itemView.findViewById(ViewIds.flightOutRate).findViewById(ViewIds.secondStatusItem));
            mOutItemViews.add(itemView.findViewById(ViewIds.flightOutRate).findViewById(ViewIds.thirdStatusItem));
            mOutItemViews.add(itemView.findViewById(ViewIds.flightOutRate).findViewById(ViewIds.fourthStatusItem));
        }

        public final ArrayList<View> getInItemViews() {
            return this.mInItemViews;
        }

        public final ArrayList<View> getOutItemViews() {
            return this.mOutItemViews;
        }
    }

    @Override
    public ExecuteConditionHomeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_implementation_status, parent, false);
        return new ExecuteConditionHomeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ExecuteConditionHomeViewHolder holder, ExecuteConditionHomeModel model) {
        final Context context = holder.itemView.getContext();

        final ExecuteConditionHomeModel.ChildModel inModel = model.getInModel();

        final TextView viewMore = (TextView) holder.itemView.findViewById(ViewIds.viewMore);

        // A new listener is set on every bind, replacing the one left from the view's previous
        // item.
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String text = holder.itemView.toString();
                System.out.println(text);

                ExecuteConditionActivity.Companion launcher = ExecuteConditionActivity.Companion;
                context.startActivity(launcher.createIntent(context, statusType, timeRange));
            }
        });

        // A null half is skipped entirely, so its bar, label and rows keep whatever the layout or
        // an earlier bind left there.
        if (inModel != null) {
            ProgressBar progressBar = (ProgressBar) holder.itemView.findViewById(ViewIds.flightInRate).findViewById(ViewIds.progressBar);
            // The cast drops the fraction, so if parsePercent yields 87.6 the bar is set to 87.
            progressBar.setProgress((int) FlightDisplayUtils.parsePercent(inModel.getChart().getValue()).floatValue());
            TextView inRate = (TextView) holder.itemView.findViewById(ViewIds.flightInRate).findViewById(ViewIds.tvProcess);
            inRate.setText(FlightDisplayUtils.valueOrNoData(inModel.getChart().getValue()));

            // Rows are reset first so that, when the model has fewer than four items, rows past
            // its end show "--" rather than a recycled value.
            clearRows(holder.getInItemViews());
            int index = 0;
            for (Object item : inModel.getItem()) {
                int index2 = index + 1;
                // index only goes negative after wrapping past Integer.MAX_VALUE, which this check
                // reports instead of using the bad index.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // component1 is the status label and component2 its count, so a third item ("A",
                // 5) writes 5 and A into the third row.
                ExecuteConditionHomeModel.ItemModel itemModel = (ExecuteConditionHomeModel.ItemModel)item;
                String status = itemModel.component1();
                int statusNum = itemModel.component2();
                // Items beyond the fourth have no row and are skipped without error.
                if (holder.getInItemViews().size() > index) {
                    TextView statusNumView = holder.getInItemViews().get(index).findViewById(ViewIds.status_num);
                    statusNumView.setText(String.valueOf(statusNum));
                    TextView textView = holder.getInItemViews().get(index).findViewById(ViewIds.status);
                    textView.setText(FlightDisplayUtils.valueOrNoData(status));
                }
                index = index2;
            }
        }

        ExecuteConditionHomeModel.ChildModel outModel = model.getOutModel();
        if (outModel != null) {
            ProgressBar progressBar = (ProgressBar) holder.itemView.findViewById(ViewIds.flightOutRate).findViewById(ViewIds.progressBar);
            progressBar.setProgress((int) FlightDisplayUtils.parsePercent(outModel.getChart().getValue()).floatValue());
            ProgressBar progressBar2 = (ProgressBar) holder.itemView.findViewById(ViewIds.flightOutRate).findViewById(ViewIds.progressBar);
            // Only the out half swaps in the green drawable and text colour; the in half keeps the
            // layout's defaults.
            progressBar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progressbar_green_and_gray));
            TextView outRate = (TextView) holder.itemView.findViewById(ViewIds.flightOutRate).findViewById(ViewIds.tvProcess);
            outRate.setText(FlightDisplayUtils.valueOrNoData(outModel.getChart().getValue()));
            TextView v = (TextView) holder.itemView.findViewById(ViewIds.flightOutRate).findViewById(ViewIds.tvProcess);
            v.setTextColor(context.getResources().getColor(R.color.green_00c97c));

            // This is the same reset-then-fill pass as the in half, run over the out rows.
            clearRows(holder.getOutItemViews());
            int index = 0;
            for (Object item : outModel.getItem()) {
                int index2 = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                ExecuteConditionHomeModel.ItemModel itemModel = (ExecuteConditionHomeModel.ItemModel)item;
                String status = itemModel.component1();
                int statusNum = itemModel.component2();
                if (holder.getOutItemViews().size() > index) {
                    TextView statusNumView = holder.getOutItemViews().get(index).findViewById(ViewIds.status_num);
                    statusNumView.setText(String.valueOf(statusNum));
                    TextView textView = holder.getOutItemViews().get(index).findViewById(ViewIds.status);
                    textView.setText(FlightDisplayUtils.valueOrNoData(status));
                }
                index = index2;
            }
        }
    }

    /**
     * Writes "--" into the count and label of every given row; the bind loop then overwrites only
     * as many rows as the model has items.
     */
    private static void clearRows(ArrayList<View> rows) {
        for (View row : rows) {
            ((TextView) row.findViewById(ViewIds.status_num)).setText("--");
            ((TextView) row.findViewById(ViewIds.status)).setText("--");
        }
    }

    /**
     * Stored for the view-more click; no rebind is needed for the new value to be used.
     */
    public final void setTimeRange(int i) {
        this.timeRange = i;
    }

    public final void setStatusType(int i) {
        this.statusType = i;
    }
}
