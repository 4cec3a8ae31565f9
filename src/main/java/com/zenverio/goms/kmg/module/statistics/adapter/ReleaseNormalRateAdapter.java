/*
 * Binds one row of a ranked statistics table whose first row also shows the column header. The
 * row's adapter position drives both the header and the rank, so ranks follow the order in which
 * the list supplies items. rankMode switches both the header labels and the row cells between a
 * rank-plus-airline layout and a single parking column. Every visibility is set on each bind so
 * recycled holders never keep another row's state. Counts and the rate are converted to text
 * through FlightDisplayUtils.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.module.statistics.data.ReleaseNormalRateModel;

import com.drakeet.multitype.ItemViewBinder;

public final class ReleaseNormalRateAdapter extends ItemViewBinder<ReleaseNormalRateModel.ListItemModel, ReleaseNormalRateAdapter.ReleaseNormalRateViewHolder> {

    // 1 shows the ranked airline columns, any other value the parking column
    private int rankMode = 1;

    public static final class ReleaseNormalRateViewHolder extends RecyclerView.ViewHolder {
        public ReleaseNormalRateViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ReleaseNormalRateViewHolder releaseNormalRateViewHolder, @NonNull ReleaseNormalRateModel.ListItemModel model) {
        final View itemView = releaseNormalRateViewHolder.itemView;
        final Context context = itemView.getContext();
        TextView tvRank;
        // Position drives both the header check and the rank; for example, the third row has
        // position 2 and shows rank 3.
        final int position = releaseNormalRateViewHolder.getAdapterPosition();
        final boolean showRank = rankMode == 1;
        final LinearLayout labelLayout = itemView.findViewById(ViewIds.labelLayout);
        // The header lives inside every item layout, so every row other than position 0 must hide
        // it explicitly, or a recycled first row would show it twice.
        labelLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (position == 0) {
            tvRank = itemView.findViewById(ViewIds.tvRankLabel);
            // The header labels follow the same mode rule as the row cells below, so column
            // headings match the visible columns.
            tvRank.setVisibility(showRank ? View.VISIBLE : View.GONE);
            tvRank = itemView.findViewById(ViewIds.tvAirlineLabel);
            tvRank.setVisibility(showRank ? View.VISIBLE : View.GONE);
            tvRank = itemView.findViewById(ViewIds.tvParkingLabel);
            tvRank.setVisibility(showRank ? View.GONE : View.VISIBLE);
        }
        if (showRank) {
            int rank = position + 1;
            ImageView imgRank = itemView.findViewById(ViewIds.imgRank);
            // The medal image shows only for ranks 1 to 3, and the switch below picks its
            // drawable. Higher ranks hide it, so a drawable left over from a recycled top-three
            // row never shows.
            imgRank.setVisibility(rank <= 3 ? View.VISIBLE : View.GONE);
            tvRank = itemView.findViewById(ViewIds.tvRank);
            // The text colour comes from the model's helper for this rank and is set on every
            // ranked bind, replacing any colour from a previous row.
            tvRank.setTextColor(ReleaseNormalRateModel.Companion.getItemRankColor(context, rank));
            tvRank = (TextView) itemView.findViewById(ViewIds.tvRank);
            tvRank.setText(String.valueOf(rank));
            TextView tvName = itemView.findViewById(ViewIds.tvAirline);
            tvName.setText(FlightDisplayUtils.valueOrNoData(model.getName()));
            // No default branch is needed, because ranks above 3 already have the image hidden.
            switch (rank) {
                case 1:
                    imgRank = itemView.findViewById(ViewIds.imgRank);
                    imgRank.setImageResource(R.drawable.ic_rank_1);
                    break;
                case 2:
                    imgRank = itemView.findViewById(ViewIds.imgRank);
                    imgRank.setImageResource(R.drawable.ic_rank_2);
                    break;
                case 3:
                    imgRank = itemView.findViewById(ViewIds.imgRank);
                    imgRank.setImageResource(R.drawable.ic_rank_3);
                    break;
            }
        } else {
            // In parking mode only tvParking receives the name; tvAirline may still hold an older
            // name but is hidden below.
            final TextView tvName = itemView.findViewById(ViewIds.tvParking);
            tvName.setText(FlightDisplayUtils.valueOrNoData(model.getName()));
        }

        // These visibilities are applied on every row, not just the first, because a holder can be
        // rebound after the mode changes.
        RelativeLayout rankLayout = itemView.findViewById(ViewIds.rankLayout);
        rankLayout.setVisibility(showRank ? View.VISIBLE : View.GONE);

        tvRank = itemView.findViewById(ViewIds.tvAirline);
        tvRank.setVisibility(showRank ? View.VISIBLE : View.GONE);

        tvRank = itemView.findViewById(ViewIds.tvParking);
        tvRank.setVisibility(showRank ? View.GONE : View.VISIBLE);

        tvRank = itemView.findViewById(ViewIds.tvNormalRate);
        // The rate is formatted by formatOneDecimal and then gets a percent sign appended.
        tvRank.setText(FlightDisplayUtils.formatOneDecimal(model.getNormal_rate()) + "%");
        tvRank = itemView.findViewById(ViewIds.tvPlanRelease);
        // Each count passes through valueOrNoData, the same helper used for the name, so every
        // column shares one display rule for its values.
        tvRank.setText(FlightDisplayUtils.valueOrNoData(model.getPlan()));
        tvRank = itemView.findViewById(ViewIds.tvHadOut);
        tvRank.setText(FlightDisplayUtils.valueOrNoData(model.getActual()));
        tvRank = itemView.findViewById(ViewIds.tvNormalOut);
        tvRank.setText(FlightDisplayUtils.valueOrNoData(model.getNormal()));
        tvRank = itemView.findViewById(ViewIds.tvDelayOut);
        tvRank.setText(FlightDisplayUtils.valueOrNoData(model.getDelay()));
        tvRank = itemView.findViewById(ViewIds.tvCancelOut);
        tvRank.setText(FlightDisplayUtils.valueOrNoData(model.getCancel()));
        tvRank = itemView.findViewById(ViewIds.tvBack);
        tvRank.setText(FlightDisplayUtils.valueOrNoData(model.get_return()));
        tvRank = itemView.findViewById(ViewIds.tvNoOut);
        tvRank.setText(FlightDisplayUtils.valueOrNoData(model.getLocal()));

    }

    @Override
    public ReleaseNormalRateViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // Passing false leaves attaching the view to RecyclerView.
        View root = inflater.inflate(R.layout.item_release_normal_rate_list, viewGroup, false);
        return new ReleaseNormalRateViewHolder(root);
    }

    /**
     * Takes effect for rows bound after the call, including the header labels on position 0.
     */
    public final void setRankMode(int rankMode) {
        this.rankMode = rankMode;
    }
}
