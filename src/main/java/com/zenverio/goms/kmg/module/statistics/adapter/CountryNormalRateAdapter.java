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

/**
 * Binds one ranking row with a domestic and an international name and rate.
 */
public final class CountryNormalRateAdapter extends ItemViewBinder<CountryNormalRateModel.ListModel.ItemModel, CountryNormalRateAdapter.CountryNormalRateHolder> {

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
        countryNormalRateHolder.itemView.setBackgroundColor(context.getResources().getColor(evenRow ? R.color.bg_f6f8fa : R.color.white));
        View view2 = countryNormalRateHolder.itemView;
        ImageView imageView = (ImageView) view2.findViewById(ViewIds.imgRank);
        // Visibility is set on every bind because holders are reused. The image shows whenever the
        // value is 3 or less.
        int visibility = View.GONE;
        if (countryNormalRateHolder.getAdapterPosition() <= 3) {
            visibility = View.VISIBLE;
        }
        imageView.setVisibility(visibility);
        int adapterPosition2 = countryNormalRateHolder.getAdapterPosition();
        // Only values 1, 2 and 3 pick a medal drawable, and no other value sets one here.
        if (adapterPosition2 == 1) {
            View view3 = countryNormalRateHolder.itemView;
            ((ImageView) view3.findViewById(ViewIds.imgRank)).setImageResource(R.drawable.ic_rank_1);
        } else if (adapterPosition2 == 2) {
            View view4 = countryNormalRateHolder.itemView;
            ((ImageView) view4.findViewById(ViewIds.imgRank)).setImageResource(R.drawable.ic_rank_2);
        } else if (adapterPosition2 == 3) {
            View view5 = countryNormalRateHolder.itemView;
            ((ImageView) view5.findViewById(ViewIds.imgRank)).setImageResource(R.drawable.ic_rank_3);
        }
        View view6 = countryNormalRateHolder.itemView;
        TextView textView = (TextView) view6.findViewById(ViewIds.tvRank);
        // The rank text is that same number, so 4 shows "4" with no image.
        textView.setText(String.valueOf(countryNormalRateHolder.getAdapterPosition()));
        View view7 = countryNormalRateHolder.itemView;
        ((TextView) view7.findViewById(ViewIds.tvRank)).setTextColor(CountryNormalRateModel.Companion.getItemRankColor(context, countryNormalRateHolder.getAdapterPosition()));
        View view8 = countryNormalRateHolder.itemView;
        TextView textView2 = (TextView) view8.findViewById(ViewIds.tvInternal);
        textView2.setText(FlightDisplayUtils.valueOrNoData(itemModel.getName1()));
        View view9 = countryNormalRateHolder.itemView;
        TextView textView3 = (TextView) view9.findViewById(ViewIds.tvInternalNormlaRate);
        textView3.setText(FlightDisplayUtils.valueOrNoData(itemModel.getRate1()));
        View view10 = countryNormalRateHolder.itemView;
        TextView textView4 = (TextView) view10.findViewById(ViewIds.tvInternational);
        textView4.setText(FlightDisplayUtils.valueOrNoData(itemModel.getName2()));
        View view11 = countryNormalRateHolder.itemView;
        TextView textView5 = (TextView) view11.findViewById(ViewIds.tvInternationalNormalRate);
        textView5.setText(FlightDisplayUtils.valueOrNoData(itemModel.getRate2()));
    }

    @Override
    public CountryNormalRateHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_country_normal_rate_list, viewGroup, false);
        return new CountryNormalRateHolder(inflate);
    }
}
