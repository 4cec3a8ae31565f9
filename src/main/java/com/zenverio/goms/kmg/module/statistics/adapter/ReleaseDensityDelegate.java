/*
 * Fills an item_release_density row from a ReleaseDensityModel: the current and reference outbound
 * figures, the outbound normal rate, a density chart, and the last takeoff's flight and time. Any
 * nested part of the model may be null, and each read walks its chain with null checks. Missing
 * parts fall back to null, an empty list, "--" or 0, so they only change what is displayed.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.chart.AirportInOutDensityView;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.module.statistics.data.CurrentSpeed;
import com.zenverio.goms.kmg.module.statistics.data.HistorySpeed;
import com.zenverio.goms.kmg.module.statistics.data.LastTime;
import com.zenverio.goms.kmg.module.statistics.data.Out;
import com.zenverio.goms.kmg.module.statistics.data.Rate;
import com.zenverio.goms.kmg.module.statistics.data.ReleaseDensityModel;
import com.zenverio.goms.kmg.module.statistics.data.TimeList;

import com.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.List;

public final class ReleaseDensityDelegate extends ItemViewBinder<ReleaseDensityModel, ReleaseDensityDelegate.ReleaseDensityViewHolder> {

    @Override
    public void onBindViewHolder(ReleaseDensityViewHolder holder, ReleaseDensityModel model) {

        // 放飞密度
        TextView tvCurrent = holder.itemView.findViewById(ViewIds.tvCurrent);
        CurrentSpeed current_speed = model.getCurrent_speed();
        // A missing current_speed and a missing out value both reach valueOrNoData as the same
        // null.
        tvCurrent.setText(FlightDisplayUtils.valueOrNoData(current_speed != null ? current_speed.getOut() : null));

        TextView tvReference = holder.itemView.findViewById(ViewIds.tvReference);
        HistorySpeed history_speed = model.getHistory_speed();
        tvReference.setText(FlightDisplayUtils.valueOrNoData(history_speed != null ? history_speed.getOut() : null));

        TimeList list = model.getList();
        // A missing list or a missing out_density series becomes an empty list, so the chart
        // always receives a non-null series.
        List<Long> out_density = list != null ? list.getOut_density() : null;
        if (out_density == null) {
            out_density = new ArrayList<>();
        }
        Rate rate = model.getRate();
        String tvReleaseNormalRate = rate != null ? rate.getOut() : null;
        if (tvReleaseNormalRate == null) {
            // "--" is shown for a missing outbound rate, the same text used below for a missing
            // flight number.
            tvReleaseNormalRate = "--";
        }

        AirportInOutDensityView rvAirIn = holder.itemView.findViewById(ViewIds.densityView);
        TimeList timeList = model.getList();
        List<Long> hour_point = timeList != null ? timeList.getHour_point() : null;
        // The last argument is the current time in whole seconds, and the integer division
        // truncates: 12,345 ms becomes 12. Missing hour points are passed as an empty list.
        rvAirIn.setDataUntil(hour_point != null ? hour_point : new ArrayList<>(), out_density, System.currentTimeMillis() / 1000);
        TextView tvItemReleaseRate = holder.itemView.findViewById(ViewIds.tvReleaseNormalRate);
        tvItemReleaseRate.setText(tvReleaseNormalRate);

        StringBuilder lastTakeOffText = new StringBuilder();
        LastTime last_time = model.getLast_time();
        Out out = last_time != null ? last_time.getOut() : null;
        String flight = out != null ? out.getFlight_number() : null;
        if (flight == null) {
            flight = "--";
        }
        LastTime last_time1 = model.getLast_time();
        Out out1 = last_time1 != null ? last_time1.getOut() : null;
        Long time = out1 != null ? out1.getTime() : null;
        // Builds the flight, two spaces, then the HH:mm time. The time is held in seconds and
        // multiplied by 1000 for formatTime, so 90 becomes 90,000 ms. A missing time becomes 0 and
        // is still formatted, so only the flight part can show "--".
        lastTakeOffText.append(flight).append("  ").append(DateUtil.formatTime("HH:mm", (time != null ? time : 0) * 1000));

        TextView tvLastTakeOff = holder.itemView.findViewById(ViewIds.tvLastTakeOff);
        tvLastTakeOff.setText(lastTakeOffText.toString());

    }

    @Override
    public ReleaseDensityViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_density, parent, false);
        return new ReleaseDensityViewHolder(root);
    }

    public static final class ReleaseDensityViewHolder extends RecyclerView.ViewHolder {

        public ReleaseDensityViewHolder(View itemView) {
            super(itemView);
        }
    }

}
