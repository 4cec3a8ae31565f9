/*
 * Binds one row of an airport normal-rate list: direction, flight count, normal rate and control
 * text, with the rate and control text tinted by the item's color. A row whose special_2 value is
 * non-empty shows a switch icon and becomes clickable. A click flips the model's expanded flag and
 * asks the adapter for a partial rebind with an "anim" payload. The multitype library routes that
 * payload to the three-argument onBindViewHolder, which runs the full bind through the superclass
 * call and then animates the icon and the note. The expanded flag lives on the model, so it
 * outlives view recycling.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.AirportNormalRateModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.List;

import com.drakeet.multitype.ItemViewBinder;

/**
 *  机场正常率
 */
public final class AirportNormalRateAdapter2 extends ItemViewBinder<AirportNormalRateModel.ListModel.ItemModel, AirportNormalRateAdapter2.AirportNormalRateHolder> {

    /**
     * Full bind. It runs on every fresh bind, and also before each animation through the
     * superclass call in the payload overload.
     */
    @Override
    public void onBindViewHolder(AirportNormalRateHolder holder, final AirportNormalRateModel.ListModel.ItemModel model) {
        TextView tv_orientation = (TextView) holder.itemView.findViewById(ViewIds.tvOrientation);
        tv_orientation.setText(FlightDisplayUtils.valueOrNoData(model.getDirect()));

        TextView tv_flight_amount = (TextView) holder.itemView.findViewById(ViewIds.tvFlightAmount);
        tv_flight_amount.setText(String.valueOf(model.getCount()));

        // The color is computed once and applied to both the rate and control texts, so the two
        // always match.
        int color = FlightDisplayUtils.parseColorOrDefault(model.getColor());

        TextView tv_normal_rate = (TextView) holder.itemView.findViewById(ViewIds.tvNormalRate);
        tv_normal_rate.setText(FlightDisplayUtils.valueOrNoData(model.getNormal_rate()));
        ((TextView)holder.itemView.findViewById(ViewIds.tvNormalRate)).setTextColor(color);

        TextView tv_traffic_control = (TextView) holder.itemView.findViewById(ViewIds.tvTrafficControl);
        tv_traffic_control.setText(FlightDisplayUtils.valueOrNoData(model.getControl()));
        ((TextView)holder.itemView.findViewById(ViewIds.tvTrafficControl)).setTextColor(color);

        View v_line = holder.itemView.findViewById(ViewIds.line);
        // The divider and the note both take their visibility from model.expendedVisible(), so
        // they show and hide together.
        v_line.setVisibility(model.expendedVisible());

        TextView tv_note = (TextView) holder.itemView.findViewById(ViewIds.tvNote);
        tv_note.setVisibility(model.expendedVisible());

        ImageView img_switch = (ImageView) holder.itemView.findViewById(ViewIds.imgSwitch);
        // The icon shows only when special_2 is non-null and non-empty, and the same test below
        // decides whether the row is clickable.
        img_switch.setVisibility(model.getSpecial_2() != null && !model.getSpecial_2().isEmpty() ? View.VISIBLE : View.GONE);

        if (model.getSpecial_2() != null && !model.getSpecial_2().isEmpty()) {
            TextView tvNote = (TextView) holder.itemView.findViewById(ViewIds.tvNote);
            // The note text comes from special, not special_2; special_2 only gates the expand
            // feature.
            tvNote.setText(model.getSpecial());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // toggle the note and rebind with the "anim" payload so the payload
                    // onBindViewHolder animates it
                    model.setExpended(!model.getExpended());
                    getAdapter().notifyItemChanged(holder.getAdapterPosition(), "anim");
                }
            });
        } else {
            // Holders are recycled, so a row without special_2 must drop the click listener left
            // by a previous row.
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * An empty payload list (an ordinary rebind) does only the normal bind. Any payload, such as
     * "anim" from the click handler, adds the two animations.
     */
    @Override
    public void onBindViewHolder(AirportNormalRateHolder holder, AirportNormalRateModel.ListModel.ItemModel item, List<? extends Object> payloads) {
        super.onBindViewHolder(holder, item, payloads);
        if (!payloads.isEmpty()) {
            // Start and end values are read from the item after the click handler has already
            // flipped its expanded flag. The rotation lasts 400 ms and the fade 500 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat((ImageView) holder.itemView.findViewById(ViewIds.imgSwitch), "rotation", item.startAngle(), item.endAngle());
            animator.setDuration(400);
            animator.start();

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat((TextView) holder.itemView.findViewById(ViewIds.tvNote), "alpha", item.startAlpha(), item.endAlpha());
            alphaAnimator.setDuration(500);
            alphaAnimator.start();
        }
    }

    @Override
    public AirportNormalRateHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_airport_normal_rate_list, parent, false);
        return new AirportNormalRateHolder(root);
    }

    public static final class AirportNormalRateHolder extends RecyclerView.ViewHolder {

        public AirportNormalRateHolder(View itemView) {
            super(itemView);
        }
    }
}
