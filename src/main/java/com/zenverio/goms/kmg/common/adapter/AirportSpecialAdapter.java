/*
 * Binds one airport special-notice record into a RecyclerView row through MultiType's
 * ItemViewBinder. The row shows the creation time, the title, a validity label coloured by status,
 * the message text, and the start and end times of the validity window. The holder looks up its
 * six text views once at construction, and onBindViewHolder only writes text and colours into
 * them.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelWarningAirportSpecial;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class AirportSpecialAdapter extends ItemViewBinder<ModelWarningAirportSpecial, AirportSpecialAdapter.AirportSpecialHolder> {

	@Override
	public void onBindViewHolder(AirportSpecialHolder holder, ModelWarningAirportSpecial model) {
		holder.updateTime.setText(FlightDisplayUtils.formatTime(Long.valueOf(model.getCreate_time()), "yyyy/MM/dd HH:mm"));
		holder.title.setText(FlightDisplayUtils.valueOrDash(model.getTitle()));
		// Status 0 shows the effective label in red; any other status value gets the invalid label
		// in gray.
		if (model.getStatus() == 0) {
			holder.validity.setTextColor(holder.validity.getContext().getResources().getColor(R.color.red_DC4949));
			holder.validity.setText(holder.itemView.getContext().getString(R.string.effective));
		} else {
			holder.validity.setTextColor(holder.validity.getContext().getResources().getColor(R.color.gray_9B9B9B));
			holder.validity.setText(holder.itemView.getContext().getString(R.string.invalid));
		}
		holder.message.setText(FlightDisplayUtils.valueOrDash(model.getMsg_content()));
		// The validity window uses a shorter pattern without the year, unlike the creation time
		// above.
		holder.startTime.setText(FlightDisplayUtils.formatTime(Long.valueOf(model.getValid_start_time()), "MM/dd HH:mm"));
		holder.endTime.setText(FlightDisplayUtils.formatTime(Long.valueOf(model.getValid_end_time()), "MM/dd HH:mm"));
	}

	@NonNull
	@Override
	public AirportSpecialHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
		// Inflated against the parent without attaching, so the row takes the RecyclerView's
		// layout params while RecyclerView adds it itself.
		View view = layoutInflater.inflate(R.layout.item_warning_airport_special, parent, false);
		return new AirportSpecialHolder(view);
	}

	static class AirportSpecialHolder extends RecyclerView.ViewHolder {

		TextView updateTime;
		TextView title;
		TextView validity;
		TextView message;
		TextView startTime;
		TextView endTime;

		AirportSpecialHolder(final @NonNull View itemView) {
			super(itemView);
			updateTime = itemView.findViewById(R.id.update_time);
			title = itemView.findViewById(R.id.title);
			validity = itemView.findViewById(R.id.valid);
			message = itemView.findViewById(R.id.airport_special_message);
			startTime = itemView.findViewById(R.id.start_time);
			endTime = itemView.findViewById(R.id.end_time);
		}
	}
}
