/*
 * Binds one associated flight to a timeline row in a multitype list. onCreateViewHolder inflates
 * the row layout, and onBindViewHolder fills it from a ModelAssociateFlightItem by looking up each
 * view by id. One status color, taken from the flight status code, tints the status dot and icon
 * and colors the flight number, type, departure and destination texts. The time slots choose
 * between actual and estimated values. A click on the row hands the model to
 * AssociateFlightClickListener, which opens the flight detail.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.ModelAssociateFlightItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 关联航班列表适配器
 */
public final class AssociateFlightAdapter extends ItemViewBinder<ModelAssociateFlightItem, AssociateFlightAdapter.AssociateFlightHolder> {

    /**
     * The holder keeps no view references, so every bind looks up its views again through
     * findViewById on itemView.
     */
    public static final class AssociateFlightHolder extends RecyclerView.ViewHolder {

        public AssociateFlightHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(AssociateFlightHolder holder, ModelAssociateFlightItem model) {
        // The row's context resolves strings and colors, and it is also handed to the click
        // listener.
        final Context context = holder.itemView.getContext();
        View lineTop = holder.itemView.findViewById(ViewIds.line_top);
        // The first row hides its top connector but keeps its
        // space, so the rows stay aligned.
        int lineTopVisibility = View.VISIBLE;
        // The position is read at bind time, so the connector shows where the row sat when it was
        // last bound.
        if (holder.getAdapterPosition() == 0) {
            lineTopVisibility = View.INVISIBLE;
        }
        lineTop.setVisibility(lineTopVisibility);
        // SRC_IN below keeps each icon's shape and replaces its color with statusColor.
        int statusColor = FlightDisplayUtils.getFlightStatusColorRes(context, model.getFlight_status_code());
        ((ImageView) holder.itemView.findViewById(ViewIds.status_dot)).setColorFilter(statusColor, PorterDuff.Mode.SRC_IN);
        ((ImageView) holder.itemView.findViewById(ViewIds.status_icon)).setColorFilter(statusColor, PorterDuff.Mode.SRC_IN);
        ((TextView) holder.itemView.findViewById(ViewIds.flight_num)).setText(FlightDisplayUtils.valueOrNoData(model.getFnum()));
        ((TextView) holder.itemView.findViewById(ViewIds.flight_num)).setTextColor(statusColor);
        ((TextView) holder.itemView.findViewById(ViewIds.flight_type)).setText(FlightDisplayUtils.nullToEmpty(model.getAttr_text()));
        ((TextView) holder.itemView.findViewById(ViewIds.flight_type)).setTextColor(statusColor);
        ((TextView) holder.itemView.findViewById(ViewIds.tv_dep)).setText(FlightDisplayUtils.valueOrNoData(model.getForg_text() ));
        ((TextView) holder.itemView.findViewById(ViewIds.tv_dep)).setTextColor(statusColor);
        ((TextView) holder.itemView.findViewById(ViewIds.tv_des)).setText(FlightDisplayUtils.valueOrNoData(model.getFdst_text() ));
        ((TextView) holder.itemView.findViewById(ViewIds.tv_des)).setTextColor(statusColor);
        ((ImageView) holder.itemView.findViewById(ViewIds.plane_icon)).setBackgroundResource(FlightDisplayUtils.getPlaneIcon(model.getFlight_status_code()));
        ((TextView) holder.itemView.findViewById(ViewIds.tv_flight_status)).setText(FlightDisplayUtils.getFlightStatusText(context, model.getFlight_status_code()));
        ((TextView) holder.itemView.findViewById(ViewIds.tv_flight_status)).setTextColor(FlightDisplayUtils.getFlightStatusColorRes(context, model.getFlight_status_code()));
        // Scheduled departure and arrival are always shown. Each model time is multiplied by 1000
        // before formatting, so a stored 60 is passed on as 60000.
        TextView tvScheduledDepTime = (TextView) holder.itemView.findViewById(ViewIds.tv_time_1);
        tvScheduledDepTime.setText(DateUtil.formatHourMinute(model.getScheduled_deptime() * 1000, true));
        ((TextView) holder.itemView.findViewById(ViewIds.tv_time_2)).setText(DateUtil.formatHourMinute(model.getScheduled_arrtime() * 1000, true));
        // The third slot prefers the actual departure. Any positive actual time wins and is
        // labelled actual. Otherwise the label switches to estimated, and an estimate of zero or
        // less shows the no-data text instead of a formatted time.
        if (model.getActual_deptime() > 0) {
            ((TextView) holder.itemView.findViewById(ViewIds.tv_time_3_text)).setText(context.getString(R.string.actual_depart_time_2));
            ((TextView) holder.itemView.findViewById(ViewIds.tv_time_3)).setText(DateUtil.formatHourMinute(model .getActual_deptime() * 1000, true));
        } else {
            long estimated_depart_time = model.getEstimated_deptime();
            ((TextView) holder.itemView.findViewById(ViewIds.tv_time_3_text)).setText(context.getString(R.string.estimated_depart_time_2));
            ((TextView) holder.itemView.findViewById(ViewIds.tv_time_3)).setText(estimated_depart_time <= 0 ? context.getString(R.string.time_no_data) : DateUtil.formatHourMinute(model.getEstimated_deptime()*1000, true));
        }
        // The fourth slot follows the same order for arrival. When both the actual and the
        // estimated arrival are zero or less, the label keeps the actual-arrival wording beside
        // the no-data text.
        if (model.getActual_arrtime() > 0) {
            ((TextView) holder.itemView.findViewById(ViewIds.tv_time_4_text)).setText(context.getString(R.string.actual_arr_time_2));
            ((TextView) holder.itemView.findViewById(ViewIds.tv_time_4)).setText(DateUtil.formatHourMinute(model.getActual_arrtime() * 1000, true));
        } else {
            if (model.getEstimated_arrtime() <= 0) {
                ((TextView) holder.itemView.findViewById(ViewIds.tv_time_4_text)).setText(context.getString(R.string.actual_arr_time_2));
                ((TextView) holder.itemView.findViewById(ViewIds.tv_time_4)).setText(context.getString(R.string.time_no_data));
            } else {
                ((TextView) holder.itemView.findViewById(ViewIds.tv_time_4_text)).setText(context.getString(R.string.estimated_arr_time_2));
                ((TextView) holder.itemView.findViewById(ViewIds.tv_time_4)).setText(DateUtil.formatHourMinute(model.getEstimated_arrtime() * 1000, true));
            }
        }
        long happen_slideback_time = model.getHappen_slideback_time();
        // The slide-back label appears (VISIBLE) only for a positive slide-back time. Otherwise
        // it is set to GONE so a recycled row does not keep an old label.
        if (happen_slideback_time > 0) {
            ((TextView) holder.itemView.findViewById(ViewIds.tv_flight_special_status)).setVisibility(View.VISIBLE);
            TextView tv_flight_special_status = (TextView) holder.itemView.findViewById(ViewIds.tv_flight_special_status);
            String slideBack = context.getString(R.string.slide_back);
            ViewHelper.setColoredLabel(tv_flight_special_status, context, slideBack, R.color.bg_fc3c56, R.color.white);
        } else {
            ((TextView) holder.itemView.findViewById(ViewIds.tv_flight_special_status)).setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a click acts on the model bound last.
        holder.itemView.setOnClickListener(new AssociateFlightClickListener(model, context));
    }

    /**
     * Inflating with attachToRoot false lets the parent supply layout params and leaves attaching
     * the view to the RecyclerView.
     */
    @Override
    public AssociateFlightHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_associate_flight, parent, false);
        return new AssociateFlightHolder(view);
    }
}
