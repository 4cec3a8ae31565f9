/*
 * Opens the airdrome detail activity when an airport view is tapped, building its intent from the
 * stored context and the model's IATA code and name.
 */
package com.zenverio.goms.kmg.util;

import android.content.Context;
import android.view.View;

import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail;
import com.zenverio.goms.kmg.model.json.AirportMoveModel;

final class AirportClickListener implements View.OnClickListener {
    final Context context;
    final AirportMoveModel model;

    AirportClickListener(Context context, AirportMoveModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        context.startActivity(ActivityWAirdromeDetail.getIntent(context, model.getIata(), model.getName()));
    }
}
