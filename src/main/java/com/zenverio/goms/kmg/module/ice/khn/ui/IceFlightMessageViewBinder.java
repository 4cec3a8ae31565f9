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

	public static final class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View view) {
			super(view);
		}
	}

	@Override
	public void onBindViewHolder(IceFlightMessageViewBinder.ViewHolder holder, IceDetailModel item) {
		View itemView = holder.itemView;
		TextView textView = (TextView) itemView.findViewById(ViewIds.tvFlightNumber);
		String fnum = item.getFnum();
		// str is the "--" placeholder for both the flight number and the de-icing place; it is
		// only overwritten after fnum has already used it.
		String str = "--";
		if (fnum == null) {
			fnum = str;
		}
		textView.setText(fnum);
		View itemView2 = holder.itemView;
		TextView textView2 = (TextView) itemView2.findViewById(ViewIds.imgVip);
		// 0 is View.VISIBLE and 8 is View.GONE, so non-VIP rows free the badge's space instead of
		// leaving a gap.
		textView2.setVisibility(item.isVip() ? 0 : 8);
		View itemView3 = holder.itemView;
		TextView textView3 = (TextView) itemView3.findViewById(ViewIds.tvAircraftMessage);
		StringBuilder append = new StringBuilder().append("");
		String aircraft_num = item.getAircraft_num();
		if (aircraft_num == null) {
			aircraft_num = "";
		}
		// Missing aircraft fields become empty strings, so a row with neither still shows " / ".
		StringBuilder append2 = append.append(aircraft_num).append(" / ");
		String aircraft_model = item.getAircraft_model();
		if (aircraft_model == null) {
			aircraft_model = "";
		}
		textView3.setText(append2.append(aircraft_model).toString());
		View itemView4 = holder.itemView;
		TextView textView4 = (TextView) itemView4.findViewById(ViewIds.tvIcePlace);
		String deicing_parking = item.getDeicing_parking();
		if (deicing_parking != null) {
			str = deicing_parking;
		}
		textView4.setText(str);
		View itemView5 = holder.itemView;
		TextView textView5 = (TextView) itemView5.findViewById(ViewIds.tvTakeOffTime);
		Long scheduled_deptime = item.getScheduled_deptime();
		// j2 defaults to 0, so a missing CTOT, like a missing departure time, renders epoch 0 as
		// HH:mm rather than "--".
		long j2 = 0;
		// times arrive in seconds
		textView5.setText(DateUtil.formatDate((scheduled_deptime != null ? scheduled_deptime.longValue() : 0) * 1000, "HH:mm", true));
		View itemView6 = holder.itemView;
		TextView textView6 = (TextView) itemView6.findViewById(ViewIds.tvCtotTime);
		Long ctot = item.getCtot();
		if (ctot != null) {
			j2 = ctot.longValue();
		}
		// Seconds are scaled to milliseconds, for example 3600 becomes 3600000.
		textView6.setText(DateUtil.formatDate(j2 * 1000, "HH:mm", true));
	}

	@Override
	public IceFlightMessageViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View inflate = inflater.inflate(R.layout.item_khn_ice_detail_flight_message, parent, false);
		return new ViewHolder(inflate);
	}
}
