package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.view.View;

import com.zenverio.goms.kmg.activity.ActivitySelectAridrome;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirroute;

/**
 * 航线设置时的adapter
 * The row's button opens the airport picker with the airports of the row preselected; the picker
 * answers the settings screen under the row's type as request code.
 */
public class AirrouteSelectAdapter extends BaseFlightListSettingAdapter<ModelFlightListSettingAirroute> {

    /**
     * The item bound most recently; the click listener reads it when tapped.
     */
    ModelFlightListSettingAirroute airroute;

    @Override
    public void onBindViewHolder(BaseFlightListSettingHolder holder, ModelFlightListSettingAirroute item) {
        super.bind(holder, item);

        airroute = item;

        holder.detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(ActivitySelectAridrome.getIntent(context, AirlineSelectAdapter.selectedCodes(airroute.getList())), airroute.getType());
            }
        });
    }
}
