/*
 * Click handler for an associated-flight row. It holds the model and context captured at bind
 * time, and on click it opens the flight detail for the model's fid through FlightNavigator.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.View;

import com.zenverio.goms.kmg.model.json.ModelAssociateFlightItem;
import com.zenverio.goms.kmg.util.FlightNavigator;

final class AssociateFlightClickListener implements View.OnClickListener {

    final ModelAssociateFlightItem model;
    final Context context;

    AssociateFlightClickListener(ModelAssociateFlightItem model, Context context) {
        this.model = model;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        String fid = model.getFid();
        // A null or empty fid does nothing.
        if (fid != null && fid.length() > 0) {
            FlightNavigator.openFlightDetail(context, model.getFid());
        }
    }
}
