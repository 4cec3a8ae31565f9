/*
 * Binds one ranked row of a country list, using the holder's adapter position for the row's
 * background, its rank image, its rank text and its rank colour. The item itself supplies two name
 * and rate pairs, name1 with rate1 and name2 with rate2, each shown through
 * FlightDisplayUtils.valueOrNoData. The holder keeps no fields, so every bind looks its views up
 * again with findViewById on the inflated row.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.CountryNormalRateModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;

public final class CountryNormalRateAdapter extends ItemViewBinder<CountryNormalRateModel.ListModel.ItemModel, CountryNormalRateAdapter.CountryNormalRateHolder> {

    /**
     * Holds no view references of its own; each bind finds the row's views again by id.
     */
    public static final class CountryNormalRateHolder extends RecyclerView.ViewHolder {
        public CountryNormalRateHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(CountryNormalRateHolder countryNormalRateHolder, CountryNormalRateModel.ListModel.ItemModel itemModel) {
        View view = countryNormalRateHolder.itemView;
        Context context = view.getContext();
        // Background, rank image, rank text and rank colour all follow the value returned by
        // holder.getAdapterPosition().
        int adapterPosition = countryNormalRateHolder.getAdapterPosition();
        // Alternate row background by position
        boolean evenRow = adapterPosition % 2 == 0;
        // Even positions get bg_f6f8fa and odd ones white, so position 0 is tinted, position 1 is
        // white, and position 2 is tinted again.
        countryNormalRateHolder.itemView.setBackgroundColor(context.getResources().getColor(evenRow ? R.color.bg_f6f8fa : R.color.white));
        ImageView imgRank = (ImageView) countryNormalRateHolder.itemView.findViewById(ViewIds.imgRank);
        // Visibility is set on every bind because holders are reused. The image shows whenever the
        // value is 3 or less.
        int visibility = View.GONE;
        if (countryNormalRateHolder.getAdapterPosition() <= 3) {
            visibility = View.VISIBLE;
        }
        imgRank.setVisibility(visibility);
        int rankPosition = countryNormalRateHolder.getAdapterPosition();
        // Only positions 1, 2 and 3 get a drawable here; for example, position 2 loads ic_rank_2.
        if (rankPosition == 1) {
            ((ImageView) countryNormalRateHolder.itemView.findViewById(ViewIds.imgRank)).setImageResource(R.drawable.ic_rank_1);
        } else if (rankPosition == 2) {
            ((ImageView) countryNormalRateHolder.itemView.findViewById(ViewIds.imgRank)).setImageResource(R.drawable.ic_rank_2);
        } else if (rankPosition == 3) {
            ((ImageView) countryNormalRateHolder.itemView.findViewById(ViewIds.imgRank)).setImageResource(R.drawable.ic_rank_3);
        }
        TextView tvRank = (TextView) countryNormalRateHolder.itemView.findViewById(ViewIds.tvRank);
        // The rank text is the position number itself, so the row at position 5 reads "5", and the
        // same number is passed to getItemRankColor for its colour.
        tvRank.setText(String.valueOf(countryNormalRateHolder.getAdapterPosition()));
        ((TextView) countryNormalRateHolder.itemView.findViewById(ViewIds.tvRank)).setTextColor(CountryNormalRateModel.Companion.getItemRankColor(context, countryNormalRateHolder.getAdapterPosition()));
        TextView tvInternal = (TextView) countryNormalRateHolder.itemView.findViewById(ViewIds.tvInternal);
        // Each name and rate goes through valueOrNoData before display rather than being set raw.
        tvInternal.setText(FlightDisplayUtils.valueOrNoData(itemModel.getName1()));
        TextView tvInternalNormalRate = (TextView) countryNormalRateHolder.itemView.findViewById(ViewIds.tvInternalNormlaRate);
        tvInternalNormalRate.setText(FlightDisplayUtils.valueOrNoData(itemModel.getRate1()));
        TextView tvInternational = (TextView) countryNormalRateHolder.itemView.findViewById(ViewIds.tvInternational);
        tvInternational.setText(FlightDisplayUtils.valueOrNoData(itemModel.getName2()));
        TextView tvInternationalNormalRate = (TextView) countryNormalRateHolder.itemView.findViewById(ViewIds.tvInternationalNormalRate);
        tvInternationalNormalRate.setText(FlightDisplayUtils.valueOrNoData(itemModel.getRate2()));
    }

    @Override
    public CountryNormalRateHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView itself adds the view later.
        View inflate = layoutInflater.inflate(R.layout.item_country_normal_rate_list, viewGroup, false);
        return new CountryNormalRateHolder(inflate);
    }
}
