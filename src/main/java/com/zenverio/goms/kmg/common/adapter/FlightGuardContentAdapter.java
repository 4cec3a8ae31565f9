/*
 * Binds one flight-guard detail record to a list row in a MultiType list: onCreateViewHolder
 * inflates the row layout, and onBindViewHolder fills it from the record whenever a row is shown
 * or reused. The holder caches nothing, so every bind looks its views up again by ID. Each
 * conditional sets its views in both branches, so a reused row never keeps a tag or background
 * from an earlier record.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuardContentDetail;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;
import kotlin.text.StringsKt;

/**
 * 航班守护列表Adapter
 */
public final class FlightGuardContentAdapter extends ItemViewBinder<ModelDAFlightGuardContentDetail, FlightGuardContentAdapter.FlightGuardViewHolder> {

    public FlightGuardContentAdapter() {
    }

    @Override
    public void onBindViewHolder(FlightGuardViewHolder holder, ModelDAFlightGuardContentDetail item) {
        Context context = holder.itemView.getContext();

        // Each text field goes through valueOrNoData before it is displayed.
        TextView flight_num = holder.itemView.findViewById(ViewIds.flight_num);
        flight_num.setText(FlightDisplayUtils.valueOrNoData(item.getFnum()));

        TextView airplane_num = holder.itemView.findViewById(ViewIds.airplane_num);
        airplane_num.setText(FlightDisplayUtils.valueOrNoData(item.getAircraft_num()));

        TextView destination = holder.itemView.findViewById(ViewIds.destination);
        destination.setText(FlightDisplayUtils.valueOrNoData(item.getFdst()));

        TextView parking = holder.itemView.findViewById(ViewIds.parking);
        parking.setText(FlightDisplayUtils.valueOrNoData(item.getParking()));

        TextView boardingGate = holder.itemView.findViewById(ViewIds.boarding);
        boardingGate.setText(FlightDisplayUtils.valueOrNoData(item.getGate()));

        // Stripes rows by the record's own child position, not the adapter position: 0, 2 and 4
        // get bg_f6f8fa, while 1, 3 and 5 get white.
        if (item.getChildPosition() % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_f6f8fa));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The VIP flag matches "1" ignoring case. Any other value clears the tag's text and
        // compound drawables, because a reused row may still show the tag from an earlier VIP
        // flight.
        if (StringsKt.equals("1", item.getIs_vip(), true)) {
            ViewHelper.setTextDrawableLeft((TextView) holder.itemView.findViewById(ViewIds.vip_tag),
                    context,
                    "V",
                    R.color.bg_3b3b3b,
                    R.color.white);
        } else {
            TextView vipTag = holder.itemView.findViewById(ViewIds.vip_tag);
            vipTag.setText(null);
            vipTag.setCompoundDrawables(null, null, null, null);
        }

        // Times arrive in seconds, with -1 meaning unset. -1 shows the scheduled-departure label
        // instead of a time. Any other value is scaled to milliseconds before formatting, so 3600
        // becomes 3,600,000.
        long startTime = item.getScheduled_deptime();
        TextView startTimeTextView = holder.itemView.findViewById(ViewIds.plan_depart_time);
        startTimeTextView.setText(startTime == -1 ? context.getString(R.string.scheduled_depart_time) :
                DateUtil.formatHourMinute(item.getScheduled_deptime() * 1000, true));

        // Follows the same -1 rule as the scheduled time, falling back to the estimated-departure
        // label.
        long estimatedDepartTime = item.getEstimated_deptime();
        TextView estimatedTextView = holder.itemView.findViewById(ViewIds.predict_depart_time);
        estimatedTextView.setText(estimatedDepartTime == -1 ? context.getString(R.string.estimated_depart_time) :
                DateUtil.formatHourMinute(item.getEstimated_deptime() * 1000, true));
    }

    @Override
    public FlightGuardViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new FlightGuardViewHolder(inflater.inflate(R.layout.item_flight_guard_treeview_content, parent, false));
    }

    /**
     * Plain holder with no cached views; binding finds each child through itemView.
     */
    public static final class FlightGuardViewHolder extends RecyclerView.ViewHolder {

        public FlightGuardViewHolder(View itemView) {
            super(itemView);
        }
    }
}
