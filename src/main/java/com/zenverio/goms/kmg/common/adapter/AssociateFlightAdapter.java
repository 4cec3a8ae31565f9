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

    public static final class AssociateFlightHolder extends RecyclerView.ViewHolder {

        public AssociateFlightHolder(View view) {
            super(view);
        }
    }

    /**
     * The status color is computed once from the flight status code. It tints the dot, the icon,
     * the flight number, the type, the origin and the destination.
     */
    @Override
    public void onBindViewHolder(AssociateFlightHolder holder, ModelAssociateFlightItem model) {
        View view = holder.itemView;
        final Context context = view.getContext();
        View view2 = holder.itemView;
        View findViewById = view2.findViewById(ViewIds.line_top);
        // 0 is VISIBLE and 4 is INVISIBLE. The first row hides its top connector but keeps its
        // space, so the rows stay aligned.
        int i = 0;
        if (holder.getAdapterPosition() == 0) {
            i = 4;
        }
        findViewById.setVisibility(i);
        int statusColor = FlightDisplayUtils.getFlightStatusColorRes(context, model.getFlight_status_code());
        View view3 = holder.itemView;
        ((ImageView) view3.findViewById(ViewIds.status_dot)).setColorFilter(statusColor, PorterDuff.Mode.SRC_IN);
        View view4 = holder.itemView;
        ((ImageView) view4.findViewById(ViewIds.status_icon)).setColorFilter(statusColor, PorterDuff.Mode.SRC_IN);
        View view5 = holder.itemView;
        TextView textView = (TextView) view5.findViewById(ViewIds.flight_num);
        textView.setText(FlightDisplayUtils.valueOrNoData(model.getFnum()));
        View view6 = holder.itemView;
        ((TextView) view6.findViewById(ViewIds.flight_num)).setTextColor(statusColor);
        View view7 = holder.itemView;
        TextView textView3 = (TextView) view7.findViewById(ViewIds.flight_type);
        textView3.setText(FlightDisplayUtils.nullToEmpty(model.getAttr_text()));
        View view8 = holder.itemView;
        ((TextView) view8.findViewById(ViewIds.flight_type)).setTextColor(statusColor);
        View view9 = holder.itemView;
        TextView textView5 = (TextView) view9.findViewById(ViewIds.tv_dep);
        textView5.setText(FlightDisplayUtils.valueOrNoData(model.getForg_text() ));
        View view10 = holder.itemView;
        ((TextView) view10.findViewById(ViewIds.tv_dep)).setTextColor(statusColor);
        View view11 = holder.itemView;
        TextView textView7 = (TextView) view11.findViewById(ViewIds.tv_des);
        textView7.setText(FlightDisplayUtils.valueOrNoData(model.getFdst_text() ));
        View view12 = holder.itemView;
        ((TextView) view12.findViewById(ViewIds.tv_des)).setTextColor(statusColor);
        View view13 = holder.itemView;
        ((ImageView) view13.findViewById(ViewIds.plane_icon)).setBackgroundResource(FlightDisplayUtils.getPlaneIcon(model.getFlight_status_code()));
        View view14 = holder.itemView;
        TextView textView9 = (TextView) view14.findViewById(ViewIds.tv_flight_status);
        textView9.setText(FlightDisplayUtils.getFlightStatusText(context, model.getFlight_status_code()));
        View view15 = holder.itemView;
        ((TextView) view15.findViewById(ViewIds.tv_flight_status)).setTextColor(FlightDisplayUtils.getFlightStatusColorRes(context, model.getFlight_status_code()));
        View view16 = holder.itemView;
        TextView textView11 = (TextView) view16.findViewById(ViewIds.tv_time_1);
        // Times are in seconds and are multiplied by 1000 for milliseconds. For example, 3600
        // becomes 3,600,000.
        textView11.setText(DateUtil.formatHourMinute(model.getScheduled_deptime() * 1000, true));
        View view17 = holder.itemView;
        TextView textView12 = (TextView) view17.findViewById(ViewIds.tv_time_2);
        textView12.setText(DateUtil.formatHourMinute(model.getScheduled_arrtime() * 1000, true));
        // Third time slot: the actual departure wins when it is positive. Otherwise the estimate
        // is shown, and an estimate of zero or less shows the no-data text.
        if (model.getActual_deptime() > 0) {
            View view18 = holder.itemView;
            TextView textView13 = (TextView) view18.findViewById(ViewIds.tv_time_3_text);
            textView13.setText(context.getString(R.string.actual_depart_time_2));
            View view19 = holder.itemView;
            TextView actual_depart_time = (TextView) view19.findViewById(ViewIds.tv_time_3);
            actual_depart_time.setText(DateUtil.formatHourMinute(model .getActual_deptime() * 1000, true));
        } else {
            long estimated_depart_time = model.getEstimated_deptime();
            View view20 = holder.itemView;
            TextView textView14 = (TextView) view20.findViewById(ViewIds.tv_time_3_text);
            textView14.setText(context.getString(R.string.estimated_depart_time_2));
            View view21 = holder.itemView;
            TextView tv_time_3 = (TextView) view21.findViewById(ViewIds.tv_time_3);
            tv_time_3.setText(estimated_depart_time <= 0 ? context.getString(R.string.time_no_data) : DateUtil.formatHourMinute(model.getEstimated_deptime()*1000, true));
        }
        // Fourth time slot: the actual arrival wins when it is positive. Otherwise an estimate of
        // zero or less keeps the actual-arrival label with the no-data text, and a positive
        // estimate shows the estimated label and time.
        if (model.getActual_arrtime() > 0) {
            View view22 = holder.itemView;
            TextView textView16 = (TextView) view22.findViewById(ViewIds.tv_time_4_text);
            textView16.setText(context.getString(R.string.actual_arr_time_2));
            View view23 = holder.itemView;
            ((TextView) view23.findViewById(ViewIds.tv_time_4)).setText(DateUtil.formatHourMinute(model.getActual_arrtime() * 1000, true));
        } else {
            if (model.getEstimated_arrtime() <= 0) {
                View view24 = holder.itemView;
                TextView textView18 = (TextView) view24.findViewById(ViewIds.tv_time_4_text);
                textView18.setText(context.getString(R.string.actual_arr_time_2));
                View view25 = holder.itemView;
                ((TextView) view25.findViewById(ViewIds.tv_time_4)).setText(context.getString(R.string.time_no_data));
            } else {
                View view26 = holder.itemView;
                TextView textView20 = (TextView) view26.findViewById(ViewIds.tv_time_4_text);
                textView20.setText(context.getString(R.string.estimated_arr_time_2));
                View view27 = holder.itemView;
                TextView tv_time_4 = (TextView) view27.findViewById(ViewIds.tv_time_4);
                tv_time_4.setText(DateUtil.formatHourMinute(model.getEstimated_arrtime() * 1000, true));
            }
        }
        long happen_slideback_time = model.getHappen_slideback_time();
        View view28 = holder.itemView;
        // The slide-back label appears (0, VISIBLE) only for a positive slide-back time. Otherwise
        // it is set to 8 (GONE) so a recycled row does not keep an old label.
        if (happen_slideback_time > 0) {
            TextView textView23 = (TextView) view28.findViewById(ViewIds.tv_flight_special_status);
            textView23.setVisibility(0);
            View view30 = holder.itemView;
            TextView tv_flight_special_status = (TextView) view30.findViewById(ViewIds.tv_flight_special_status);
            String string = context.getString(R.string.slide_back);
            ViewHelper.setColoredLabel(tv_flight_special_status, context, string, R.color.bg_fc3c56, R.color.white);
        } else {
            TextView textView25 = (TextView) view28.findViewById(ViewIds.tv_flight_special_status);
            textView25.setVisibility(8);
        }
        // A new listener is set on every bind, so a recycled row always opens the flight it now
        // shows.
        holder.itemView.setOnClickListener(new AssociateFlightClickListener(model, context));
    }

    @Override
    public AssociateFlightHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_associate_flight, parent, false);
        return new AssociateFlightHolder(view);
    }
}
