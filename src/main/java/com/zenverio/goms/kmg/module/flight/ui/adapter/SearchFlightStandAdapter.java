/*
 * Renders one stand row of the flight search results, with an arriving flight and a departing
 * flight side by side. onBindViewHolder splits the item's Result list into one arrival and one
 * departure and colors the row by its position. It then fills each half from its Result, or blanks
 * that half when no Result was found. StandViewHolder finds every view once, and the bind reads
 * them through its getters. Every bind shares the theme flag and the constructor's Context, and
 * the Context is also handed to FlightNavigator when a half is tapped.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.module.flight.model.data.Result;
import com.zenverio.goms.kmg.module.flight.model.data.SearchFlightStandViewBinderModel;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.FlightNavigator;

import com.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class SearchFlightStandAdapter extends ItemViewBinder<SearchFlightStandViewBinderModel, SearchFlightStandAdapter.StandViewHolder> {

    /**
     * Used for resources and strings, and as the Context for opening flight details; getContext
     * returns it.
     */
    private final Context mContext;
    /**
     * Read once when the adapter is built, so a later change of the theme flag only affects a
     * newly created adapter.
     */
    private final boolean isDarkTheme = AirdromeFlags.isDarkFidsTheme();


    public SearchFlightStandAdapter(@NotNull Context context) {
        this.mContext = context;
    }


    @NotNull
    @Override
    public StandViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_flight_stand_list, parent, false);
        return new StandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull StandViewHolder holder, @NotNull SearchFlightStandViewBinderModel item) {
        ArrayList<Result> list = item.getList();
        // An empty list returns before the background or either half is set.
        if (list.size() == 0) return;

        // The last "in" entry is the arrival, the last other entry the departure
        Result inResult = null;
        Result outResult = null;
        // Any entry whose direction is not exactly "in", including null, counts as a departure,
        // and later entries overwrite earlier ones: for [in A, out B, in C] the arrival is C and
        // the departure is B.
        for (Result result : list) {
            if ("in".equals(result.getIn_or_out())) {
                inResult = result;
            } else {
                outResult = result;
            }
        }

        // Read at bind time from the holder's current layout position. With the ternaries below,
        // position 3 in the light theme gives gray_ebebeb, and position 4 in the dark theme gives
        // transparent.
        final int position = holder.getLayoutPosition();
        // Alternate the row background by position
        holder.getLayoutItem().setBackgroundColor(mContext.getResources().getColor(position % 2 == 0 ? isDarkTheme ? R.color.transparent : R.color.white : isDarkTheme ? R.color.bg_141919 : R.color.gray_ebebeb));

        if (null != inResult) {
            holder.getInFlightNum().setText(FlightDisplayUtils.valueOrNoData(inResult.getFnum()));
            holder.getInPlaneNum().setText(FlightDisplayUtils.valueOrNoData(inResult.getAircraft_num()));

            // In the dark theme the color comes from statusTextColorWithFlags, given whether
            // pstatus equals 1 and true for the arrival side; otherwise the light-theme color for
            // the status code is used.
            holder.getInFlightStatus().setTextColor(isDarkTheme ? FlightDisplayUtils.statusTextColorWithFlags(inResult.getFlight_status_code(), inResult.getPstatus() == 1, true) : FlightDisplayUtils.getFlightStatusColorRes(mContext, inResult.getFlight_status_code()));
            holder.getInFlightStatus().setText(FlightDisplayUtils.valueOrNoData(inResult.getFlight_status()));

            // An arrival shows the city it departed from.
            holder.getInDestination().setText(FlightDisplayUtils.valueOrNoData(inResult.getDep_city_name()));

            // The flight number gets a left-hand arrival icon, using the dark variant in the dark
            // theme.
            holder.getInFlightNum().setCompoundDrawablesWithIntrinsicBounds(isDarkTheme ? mContext.getResources().getDrawable(R.mipmap.search_ic_in_dark) : mContext.getResources().getDrawable(R.mipmap.search_ic_in), null, null, null);

            // Prefer the actual time, then the estimated one
            String currentTime;
            // A stored time of zero counts as unset. A set time is multiplied by 1000 before being
            // formatted as HHmm, and the matching actual or estimate label helper marks the time
            // view.
            if (0 != inResult.getActual_arrtime()) {
                currentTime = DateUtil.format("HHmm", inResult.getActual_arrtime() * 1000);
                ViewHelper.setActualTimeLabel(holder.getInFlightTime(), mContext);
            } else if (0 != inResult.getEstimated_arrtime()) {
                currentTime = DateUtil.format("HHmm", inResult.getEstimated_arrtime() * 1000);
                ViewHelper.setEstimateTimeLabel(holder.getInFlightTime(), mContext);
            } else {
                // With neither time set, the no-data string is shown and any compound drawable is
                // removed from the time view.
                currentTime = mContext.getString(R.string.time_no_data);
                holder.getInFlightTime().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            holder.getInFlightTime().setText(currentTime);

            // The lambda needs an effectively final variable, and inResult is reassigned in the
            // loop, so it is copied here. A tap opens the detail screen for this arrival's fid.
            Result finalInResult = inResult;
            holder.getInLayout().setOnClickListener(v -> FlightNavigator.openFlightDetail(getContext(), finalInResult.getFid()));

        } else {
            // Rows are recycled, so every arrival view and the click listener are cleared here.
            // Without this, a row with no arrival would keep the previous row's flight and open
            // that flight's detail on tap.
            holder.getInFlightNum().setText("");
            holder.getInFlightNum().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.getInPlaneNum().setText("");
            holder.getInFlightStatus().setText("");
            holder.getInDestination().setText("");
            holder.getInFlightTime().setText("");
            holder.getInFlightTime().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.getInLayout().setOnClickListener(null);
        }


        if (null != outResult) {
            holder.getOutFlightNum().setText(FlightDisplayUtils.valueOrNoData(outResult.getFnum()));
            holder.getOutPlaneNum().setText(FlightDisplayUtils.valueOrNoData(outResult.getAircraft_num()));

            // In the dark theme, a departure that has an actual departure time is drawn in white.
            // Otherwise the dark theme uses the flag-based color with false for the departure
            // side, and the light theme uses the color for the status code.
            holder.getOutFlightStatus().setTextColor(isDarkTheme ? outResult.getActual_deptime() > 0 ? Color.WHITE : FlightDisplayUtils.statusTextColorWithFlags(outResult.getFlight_status_code(), outResult.getPstatus() == 1, false) : FlightDisplayUtils.getFlightStatusColorRes(mContext, outResult.getFlight_status_code()));
            holder.getOutFlightStatus().setText(FlightDisplayUtils.valueOrNoData(outResult.getFlight_status()));

            // A departure shows the city it flies to.
            holder.getOutDestination().setText(FlightDisplayUtils.valueOrNoData(outResult.getArr_city_name()));

            // Left-hand departure icon, using the dark variant in the dark theme.
            holder.getOutFlightNum().setCompoundDrawablesWithIntrinsicBounds(isDarkTheme ? mContext.getResources().getDrawable(R.mipmap.search_ic_off_dark) : mContext.getResources().getDrawable(R.mipmap.search_ic_off), null, null, null);

            String currentTime;
            // Mirrors the arrival time logic with the departure fields, each multiplied by 1000
            // before formatting.
            if (0 != outResult.getActual_deptime()) {
                currentTime = DateUtil.format("HHmm", outResult.getActual_deptime() * 1000);
                ViewHelper.setActualTimeLabel(holder.getOutFlightTime(), mContext);
            } else if (0 != outResult.getEstimated_deptime()) {
                currentTime = DateUtil.format("HHmm", outResult.getEstimated_deptime() * 1000);
                ViewHelper.setEstimateTimeLabel(holder.getOutFlightTime(), mContext);
            } else {
                currentTime = mContext.getString(R.string.time_no_data);
                holder.getOutFlightTime().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            holder.getOutFlightTime().setText(currentTime);

            // Copied for the same effectively-final rule as the arrival listener.
            Result finalOutResult = outResult;
            holder.getOutLayout().setOnClickListener(v -> FlightNavigator.openFlightDetail(getContext(), finalOutResult.getFid()));
        } else {
            // Blanks the departure half and drops its listener, as is done for a missing arrival.
            holder.getOutFlightNum().setText("");
            holder.getOutFlightNum().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.getOutPlaneNum().setText("");
            holder.getOutFlightStatus().setText("");
            holder.getOutDestination().setText("");
            holder.getOutFlightTime().setText("");
            holder.getOutFlightTime().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.getOutLayout().setOnClickListener(null);
        }
    }


    @NotNull
    public final Context getContext() {
        return this.mContext;
    }


    /**
     * Holds both halves of a stand row: the row container whose background alternates, and for
     * each of arrival and departure a clickable container with flight number, aircraft number,
     * city, time and status texts.
     */
    public static final class StandViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final LinearLayout layoutItem;
        @NotNull
        private final LinearLayout inLayoutItem;
        @NotNull
        private final TextView tvInFlightNum;
        @NotNull
        private final TextView tvInPlaneNum;
        /**
         * Shows the departure city of the arrival flight.
         */
        @NotNull
        private final TextView tvInDestinationOrDeparture;
        @NotNull
        private final TextView tvInFlightTime;
        @NotNull
        private final TextView tvInFlightStatus;
        @NotNull
        private final LinearLayout outLayoutItem;
        @NotNull
        private final TextView tvOutFlightNum;
        @NotNull
        private final TextView tvOutPlaneNum;
        /**
         * Shows the arrival city of the departure flight.
         */
        @NotNull
        private final TextView tvOutDestinationOrDeparture;
        @NotNull
        private final TextView tvOutFlightTime;
        @NotNull
        private final TextView tvOutFlightStatus;


        @NotNull
        public final LinearLayout getInLayout() {
            return this.inLayoutItem;
        }

        @NotNull
        public final LinearLayout getLayoutItem() {
            return this.layoutItem;
        }

        @NotNull
        public final LinearLayout getOutLayout() {
            return this.outLayoutItem;
        }

        @NotNull
        public final TextView getInDestination() {
            return this.tvInDestinationOrDeparture;
        }

        @NotNull
        public final TextView getInFlightNum() {
            return this.tvInFlightNum;
        }

        @NotNull
        public final TextView getInFlightStatus() {
            return this.tvInFlightStatus;
        }

        @NotNull
        public final TextView getInFlightTime() {
            return this.tvInFlightTime;
        }

        @NotNull
        public final TextView getInPlaneNum() {
            return this.tvInPlaneNum;
        }

        @NotNull
        public final TextView getOutDestination() {
            return this.tvOutDestinationOrDeparture;
        }

        @NotNull
        public final TextView getOutFlightNum() {
            return this.tvOutFlightNum;
        }

        @NotNull
        public final TextView getOutFlightStatus() {
            return this.tvOutFlightStatus;
        }

        @NotNull
        public final TextView getOutFlightTime() {
            return this.tvOutFlightTime;
        }

        @NotNull
        public final TextView getOutPlaneNum() {
            return this.tvOutPlaneNum;
        }


        public StandViewHolder(@NotNull View itemView) {
            // Each view is found by id once, when the holder is created, so binds only read
            // fields. The casts need the matching views in item_search_flight_stand_list to be a
            // LinearLayout or a TextView.
            super(itemView);
            View view = itemView.findViewById(R.id.layoutItem);
            this.layoutItem = (LinearLayout) view;

            view = itemView.findViewById(R.id.inLayoutItem);
            this.inLayoutItem = (LinearLayout) view;

            view = itemView.findViewById(R.id.tvInFlightNum);
            this.tvInFlightNum = (TextView) view;

            view = itemView.findViewById(R.id.tvInPlaneNum);
            this.tvInPlaneNum = (TextView) view;

            view = itemView.findViewById(R.id.tvInDestinationOrDeparture);
            this.tvInDestinationOrDeparture = (TextView) view;

            view = itemView.findViewById(R.id.tvInFlightTime);
            this.tvInFlightTime = (TextView) view;

            view = itemView.findViewById(R.id.tvInFlightStatus);
            this.tvInFlightStatus = (TextView) view;

            view = itemView.findViewById(R.id.outLayoutItem);
            this.outLayoutItem = (LinearLayout) view;

            view = itemView.findViewById(R.id.tvOutFlightNum);
            this.tvOutFlightNum = (TextView) view;

            view = itemView.findViewById(R.id.tvOutPlaneNum);
            this.tvOutPlaneNum = (TextView) view;

            view = itemView.findViewById(R.id.tvOutDestinationOrDeparture);
            this.tvOutDestinationOrDeparture = (TextView) view;

            view = itemView.findViewById(R.id.tvOutFlightTime);
            this.tvOutFlightTime = (TextView) view;

            view = itemView.findViewById(R.id.tvOutFlightStatus);
            this.tvOutFlightStatus = (TextView) view;
        }
    }

}
