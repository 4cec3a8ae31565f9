/*
 * Binds one weather warning record into a RecyclerView row through MultiType's ItemViewBinder,
 * showing its release time, title and content. The holder finds its three text views once at
 * construction. Each bind only writes text into them, passing the title and content through
 * valueOrDash.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelWarningWeatherWarning;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class WarningWeatherAdapter extends ItemViewBinder<ModelWarningWeatherWarning, WarningWeatherAdapter.WarningWeatherHolder> {

	@Override
	public void onBindViewHolder(WarningWeatherHolder holder, ModelWarningWeatherWarning model) {
		// Uses the same year-first pattern as the creation time in the airport special-notice
		// rows.
		holder.updateTime.setText(FlightDisplayUtils.formatTime(Long.valueOf(model.getRelease_time()), "yyyy/MM/dd HH:mm"));
		holder.title.setText(FlightDisplayUtils.valueOrDash(model.getTitle()));
		holder.content.setText(FlightDisplayUtils.valueOrDash(model.getContent()));
	}

	@NonNull
	@Override
	public WarningWeatherHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.item_warning_weather, parent, false);
		return new WarningWeatherHolder(view);
	}

	static class WarningWeatherHolder extends RecyclerView.ViewHolder {

		TextView updateTime;
		TextView title;
		TextView content;

		/**
		 * The ids are looked up once per holder, so rebinding a recycled row does no view search.
		 */
		WarningWeatherHolder(final @NonNull View itemView) {
			super(itemView);
			updateTime = itemView.findViewById(R.id.update_time);
			title = itemView.findViewById(R.id.title);
			content = itemView.findViewById(R.id.weather_warning_content);
		}
	}
}
