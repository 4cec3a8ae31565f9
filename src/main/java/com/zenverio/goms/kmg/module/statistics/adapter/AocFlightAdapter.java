/*
 * Binds one AOC flight row: flight number, VIP badge, aircraft, origin and destination names,
 * departure and arrival times, runway or gate, and parking. For departure and for arrival, the
 * second time shown falls back from actual to estimated to scheduled. An estimate badge appears
 * only when the estimated value was chosen. Whether the flight is inbound picks the VIP badge
 * colors and which runway/gate and parking fields are shown.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.DateUtil;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.ProcessModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/**
 *  AOC航班
 */

public final class AocFlightAdapter extends ItemViewBinder<ProcessModel.ItemModel, AocFlightAdapter.AocFlightHolder> {

    @Override
    public void onBindViewHolder(AocFlightHolder holder, ProcessModel.ItemModel model) {
        // The context supplies the resource colors, the strings and the badge drawables used
        // below.
        Context context = holder.itemView.getContext();
        ((TextView)holder.itemView.findViewById(ViewIds.tvAocInfo)).setText(FlightDisplayUtils.valueOrNoData(model.getInfo()));
        // The row background alternates between white and light grey by the parity of holder.getAdapterPosition().
        int bgColor = context.getResources().getColor(holder.getAdapterPosition() % 2 == 0 ? R.color.white : R.color.bg_f6f8fa);
        holder.itemView.setBackgroundColor(bgColor);

        ((TextView)holder.itemView.findViewById(ViewIds.tvFlightNum)).setText(FlightDisplayUtils.valueOrNoData(model.getFnum()));

        // VIP state is set explicitly in both branches because a recycled view may still carry the
        // previous row's visibility. Inbound and outbound flights use different background/text
        // color pairs for the "V" badge.
        if (model.isVip()) {
            ((TextView)holder.itemView.findViewById(ViewIds.tvVip)).setVisibility(View.VISIBLE);
            if (model.isFlightIn()) {
                ViewHelper.setTextDrawableLeft(((TextView) holder.itemView.findViewById(ViewIds.tvVip)), context, "V", R.color.bg_ffd200, R.color.text_bc7e11);
            } else {
                ViewHelper.setTextDrawableLeft(((TextView) holder.itemView.findViewById(ViewIds.tvVip)), context, "V", R.color.bg_3b3b3b, R.color.white);
            }
        } else {
            ((TextView)holder.itemView.findViewById(ViewIds.tvVip)).setVisibility(View.GONE);
        }

        ((TextView)holder.itemView.findViewById(ViewIds.tvAircraftNum)).setText(FlightDisplayUtils.valueOrNoData(model.getAircraft_num()));
        ((TextView)holder.itemView.findViewById(ViewIds.tvDeparture)).setText(FlightDisplayUtils.valueOrNoData(model.getForg_name()));
        ((TextView)holder.itemView.findViewById(ViewIds.tvDestination)).setText(FlightDisplayUtils.valueOrNoData(model.getFdst_name()));
        long scheduleDepartureTime = model.getScheduled_deptime();
        ((TextView)holder.itemView.findViewById(ViewIds.tvScheduleDepartTime)).setText(formatTime(scheduleDepartureTime));
        // Fallback order: a positive actual time wins, otherwise a positive estimated time,
        // otherwise the scheduled time. For example, actual 0 and estimated positive gives
        // isEstimate true, so the badge shows.
        long actualDepartureTime = 0;
        boolean isEstimate = false;
        if (model.getActual_deptime() > 0) {
            actualDepartureTime = model.getActual_deptime();
            isEstimate = false;
        } else if (model.getEstimated_deptime() > 0) {
            actualDepartureTime = model.getEstimated_deptime();
            isEstimate = true;
        } else {
            actualDepartureTime = model.getScheduled_deptime();
            isEstimate = false;
        }
        ((TextView)holder.itemView.findViewById(ViewIds.tvActualDepartTime)).setText(formatTime(actualDepartureTime));
        ((TextView) holder.itemView.findViewById(ViewIds.tvDepartTimeType)).setVisibility(isEstimate ? View.VISIBLE : View.GONE);
        // The badge text and drawable are only set when the badge is visible; a hidden badge keeps
        // whatever it had before.
        if (isEstimate) {
            ViewHelper.setTextDrawableLeft(((TextView) holder.itemView.findViewById(ViewIds.tvDepartTimeType)), context, context.getString(R.string.estimate_2), R.color.bg_429ee5, R.color.white);
        }
        long scheduleArriveTime = model.getScheduled_arrtime();
        ((TextView) holder.itemView.findViewById(ViewIds.tvScheduleArriveTime)).setText(formatTime(scheduleArriveTime));
        // isEstimate is reused from the departure block. Every branch below reassigns it, so the
        // departure result never carries into the arrival badge.
        long actualArriveTime = 0;
        if (model.getActual_arrtime() > 0) {
            actualArriveTime = model.getActual_arrtime();
            isEstimate = false;
        } else if (model.getEstimated_arrtime() > 0) {
            actualArriveTime = model.getEstimated_arrtime();
            isEstimate = true;
        } else {
            actualArriveTime = model.getScheduled_arrtime();
            isEstimate = false;
        }
        ((TextView)holder.itemView.findViewById(ViewIds.tvActualArriveTime)).setText(formatTime(actualArriveTime));
        ((TextView)holder.itemView.findViewById(ViewIds.tvArriveTimeType)).setVisibility(isEstimate ? View.VISIBLE : View.GONE);
        if (isEstimate) {
            ViewHelper.setTextDrawableLeft(((TextView) holder.itemView.findViewById(ViewIds.tvArriveTimeType)), context, context.getString(R.string.estimate_2), R.color.bg_429ee5, R.color.white);
        }
        ((TextView)holder.itemView.findViewById(ViewIds.tvRunwayOrGate)).setText(FlightDisplayUtils.valueOrNoData(model.isFlightIn() ? model.getTouch_down_runway() : model.getGate()));
        ((TextView)holder.itemView.findViewById(ViewIds.tvParking)).setText(FlightDisplayUtils.valueOrNoData(model.isFlightIn() ? model.getDst_parking() : model.getOrg_parking()));
    }

    // the time is in seconds; non-positive values are shown as "--:--"
    private String formatTime(long timeMillis) {
        // The argument is multiplied by 1000 to give DateUtil.format milliseconds, formatted with
        // pattern HH:mm.
        String value = timeMillis > 0 ? DateUtil.format("HH:mm", timeMillis * 1000) : "--:--";
        return value;
    }

    @Override
    public AocFlightHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the XML layout params apply.
        View root = inflater.inflate(R.layout.item_aoc_flight, parent, false);
        return new AocFlightHolder(root);
    }

    public static final class AocFlightHolder extends RecyclerView.ViewHolder {
        public AocFlightHolder(View itemView) {
            super(itemView);
        }
    }

}
