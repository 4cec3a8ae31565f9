/*
 * Binds one IceDetailModel to a flight-summary row in a MultiType RecyclerView list.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder fills each view from the model,
 * substituting placeholders for null fields. The holder keeps no child references, so every bind
 * repeats the findViewById lookups.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.ice.khn.data.IceDetailModel;

import com.drakeet.multitype.ItemViewBinder;

public final class IceFlightMessageViewBinder extends ItemViewBinder<IceDetailModel, IceFlightMessageViewBinder.ViewHolder> {

	/**
	 * Holds only the row view, and the bind code reaches its children through itemView.
	 */
	public static final class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View view) {
			super(view);
		}
	}

	@Override
	public void onBindViewHolder(IceFlightMessageViewBinder.ViewHolder holder, IceDetailModel item) {
		View itemView = holder.itemView;
		TextView tvFlightNumber = (TextView) itemView.findViewById(ViewIds.tvFlightNumber);
		String fnum = item.getFnum();
		// The same "--" placeholder serves the flight number here and the deicing place further
		// down whenever either is null.
		String str = "--";
		if (fnum == null) {
			fnum = str;
		}
		tvFlightNumber.setText(fnum);
		// Non-VIP rows are GONE, so they free the badge's space instead of leaving a gap.
		((TextView) holder.itemView.findViewById(ViewIds.imgVip)).setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
		TextView tvAircraftMessage = (TextView) holder.itemView.findViewById(ViewIds.tvAircraftMessage);
		// Null registration and model both become empty strings, so a row with neither shows just
		// " / ".
		StringBuilder append = new StringBuilder().append("");
		String aircraft_num = item.getAircraft_num();
		if (aircraft_num == null) {
			aircraft_num = "";
		}
		StringBuilder append2 = append.append(aircraft_num).append(" / ");
		String aircraft_model = item.getAircraft_model();
		if (aircraft_model == null) {
			aircraft_model = "";
		}
		tvAircraftMessage.setText(append2.append(aircraft_model).toString());
		TextView tvIcePlace = (TextView) holder.itemView.findViewById(ViewIds.tvIcePlace);
		String deicing_parking = item.getDeicing_parking();
		if (deicing_parking != null) {
			str = deicing_parking;
		}
		tvIcePlace.setText(str);
		TextView tvTakeOffTime = (TextView) holder.itemView.findViewById(ViewIds.tvTakeOffTime);
		Long scheduled_deptime = item.getScheduled_deptime();
		// ctotSeconds defaults to 0, so a missing CTOT, like a missing departure time, renders epoch 0 as
		// HH:mm rather than "--".
		long ctotSeconds = 0;
		// times arrive in seconds
		tvTakeOffTime.setText(DateUtil.formatDate((scheduled_deptime != null ? scheduled_deptime.longValue() : 0) * 1000, "HH:mm", true));
		TextView tvCtotTime = (TextView) holder.itemView.findViewById(ViewIds.tvCtotTime);
		Long ctot = item.getCtot();
		if (ctot != null) {
			ctotSeconds = ctot.longValue();
		}
		tvCtotTime.setText(DateUtil.formatDate(ctotSeconds * 1000, "HH:mm", true));
	}

	@Override
	public IceFlightMessageViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		// Passing false leaves attaching to the RecyclerView, while the parent still supplies the
		// layout params.
		View inflate = inflater.inflate(R.layout.item_khn_ice_detail_flight_message, parent, false);
		return new ViewHolder(inflate);
	}
}
