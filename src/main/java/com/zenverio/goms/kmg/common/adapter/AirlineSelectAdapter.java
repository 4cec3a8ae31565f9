package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.view.View;

import com.zenverio.goms.kmg.activity.ActivitySelectAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.util.FlightListSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 航司设置时的adapter
 * The row's button opens the airline picker with the airlines of the row preselected; the picker
 * answers the settings screen under the row's type as request code.
 */
public class AirlineSelectAdapter extends BaseFlightListSettingAdapter<ModelFlightListSettingAirline> {

    /**
     * The item bound most recently; the click listener reads it when tapped.
     */
    ModelFlightListSettingAirline airline;

    @Override
    public void onBindViewHolder(BaseFlightListSettingHolder holder, ModelFlightListSettingAirline item) {
        super.bind(holder, item);

        airline = item;

        holder.detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(ActivitySelectAirline.getIntent(context, selectedCodes(airline.getList())), airline.getType());
            }
        });
    }

    /**
     * The codes of the row's buttons, without the "all" button.
     */
    static ArrayList<String> selectedCodes(List<ModelFlightListSettingBtnItem> list) {
        ArrayList<String> codes = new ArrayList<>();
        if (list == null) {
            return codes;
        }
        for (ModelFlightListSettingBtnItem item : list) {
            if (item != null && item.getServerValue() != null && !FlightListSettings.allLabel.equals(item.getLabel())) {
                codes.add(item.getServerValue());
            }
        }
        return codes;
    }
}
