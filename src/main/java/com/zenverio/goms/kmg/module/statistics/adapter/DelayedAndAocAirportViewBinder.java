/*
 * Fills one row of a MultiType list with an airport's outbound and inbound delay counts, speeds,
 * delay rates, status and an optional notice. onCreateViewHolder inflates item_delayed_airport and
 * builds a holder whose constructor binds the views and stores the row's Context in the binder's
 * mContext field, which onBindViewHolder then uses for every string and colour. The outbound and
 * inbound sections are two containers that use the same child ids, so each child is looked up
 * inside its own container. Each progress bar gets its rate cast to int, while its text shows one
 * decimal, so a rate of 45.67 fills 45 and reads "45.7%".
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.module.statistics.data.ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean;

import com.drakeet.multitype.ItemViewBinder;

public class DelayedAndAocAirportViewBinder extends ItemViewBinder<RelevanceDelayAirportArrayBean, DelayedAndAocAirportViewBinder.ViewHolder> {

    /**
     * Shared by all rows and assigned only in the ViewHolder constructor, so binding depends on a
     * holder having been created first; each new holder overwrites it.
     */
    private Context mContext;

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.item_delayed_airport, parent, false);
        return new ViewHolder(mView, mView.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, RelevanceDelayAirportArrayBean item) {
        ((TextView) holder.mOutDelay.findViewById(R.id.in_or_out_delay)).setText(mContext.getString(R.string.out_delay) + " " + FlightDisplayUtils.valueOrNoData(item.forg_delay_count) + "/" + FlightDisplayUtils.valueOrNoData(item.forg_count));
        ((TextView) holder.mInDelay.findViewById(R.id.in_or_out_delay)).setText(mContext.getString(R.string.in_delay) + " " + FlightDisplayUtils.valueOrNoData(item.fdst_delay_count) + "/" + FlightDisplayUtils.valueOrNoData(item.fdst_count));
        //架次/分
        ((TextView) holder.mOutDelay.findViewById(R.id.in_or_out_spend)).setText(FlightDisplayUtils.valueOrNoData(item.depspeed) + mContext.getString(R.string.sortie_per_minute));
        ((TextView) holder.mInDelay.findViewById(R.id.in_or_out_spend)).setText(FlightDisplayUtils.valueOrNoData(item.arrspeed) + mContext.getString(R.string.sortie_per_minute));
        //名字
        holder.mCity.setText(FlightDisplayUtils.valueOrNoData(item.airport_name) + " " + FlightDisplayUtils.valueOrNoData(item.airport_code));
        //状态
        if (item.depstatus.equals("3")) {
            // A depstatus of "3" gives the small-delay label in the yellow colour, "4" the
            // mass-delay label in red and "2" the normal label in green; equals is called on
            // depstatus itself, so it must not be null.
            holder.mStatus.setText(mContext.getString(R.string.small_delay));
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.flight_status_yellow));
        } else if (item.depstatus.equals("4")) {
            holder.mStatus.setText(mContext.getString(R.string.mass_delay));
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.flight_status_red));
        } else if (item.depstatus.equals("2")) {
            holder.mStatus.setText(mContext.getString(R.string.operation_normal));
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.flight_status_green));
        }
        //进度条
        ((ProgressBar) holder.mOutDelay.findViewById(R.id.progress_bar)).setProgress((int) item.forg_rate);
        ((ProgressBar) holder.mInDelay.findViewById(R.id.progress_bar)).setProgress((int) item.fdst_rate);
        //进度条文字
        ((TextView) holder.mOutDelay.findViewById(R.id.tv_delay_process)).setText(String.format("%.1f%%", StringUtils.toFloat(String.valueOf(item.forg_rate))));
        ((TextView) holder.mInDelay.findViewById(R.id.tv_delay_process)).setText(String.format("%.1f%%", StringUtils.toFloat(String.valueOf(item.fdst_rate))));

        //进出港速度
        ((TextView) holder.mOutDelay.findViewById(R.id.speed)).setText(mContext.getString(R.string.out_speed));
        ((TextView) holder.mInDelay.findViewById(R.id.speed)).setText(mContext.getString(R.string.in_speed));
        // The notice block is made visible only when special_content is present, and hidden otherwise.
        if (item.special_content != null) {
            holder.mLayoutIsAoc.setVisibility(View.VISIBLE);
            // The message text is set directly, while the two times below are passed through
            // valueOrNoData after formatting.
            holder.mAocText.setText(item.special_content.msg_content);
            // The stored times are multiplied by 1000L, in long arithmetic, so DateUtil.formatTime
            // receives milliseconds; the result uses the month/day hour:minute pattern after the
            // start or end label.
            holder.startTime.setText(mContext.getString(R.string.start) + FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("MM/dd HH:mm", item.special_content.valid_start_time * 1000L)));
            holder.endTime.setText(mContext.getString(R.string.end) + FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("MM/dd HH:mm", item.special_content.valid_end_time * 1000L)));
        } else {
            // GONE also removes the block's space, so rows without a notice are shorter.
            holder.mLayoutIsAoc.setVisibility(View.GONE);
        }
    }

    /**
     * Not static, so its constructor can write the enclosing binder's mContext. Each annotated
     * field is filled by ButterKnife.bind from the id named in its annotation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city)
        TextView mCity;
        @BindView(R.id.status)
        TextView mStatus;
        @BindView(R.id.in_delay)
        LinearLayout mInDelay;
        @BindView(R.id.out_delay)
        LinearLayout mOutDelay;
        @BindView(R.id.tv_delay_process)
        TextView mTvDelayProcess;
        @BindView(R.id.ll_isaoc)
        LinearLayout mLayoutIsAoc;
        @BindView(R.id.tv_aoc_text)
        TextView mAocText;
        @BindView(R.id.start_time)
        TextView startTime;
        @BindView(R.id.end_time)
        TextView endTime;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            // Binding has to happen before any field is read; the views stay referenced by the
            // holder from then on.
            ButterKnife.bind(this, itemView);
            mContext = context;

        }

    }

}
