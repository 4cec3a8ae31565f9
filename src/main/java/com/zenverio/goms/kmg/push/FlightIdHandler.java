/*
 * Posts a flight-change notification that opens the flight detail screen for the flight id in
 * "fid", with the detail screen's parent stack behind it.
 */
package com.zenverio.goms.kmg.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.util.FlightNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航班变动
 *
 */
public class FlightIdHandler extends PushHandler {

    @Override
    public void handle(Context context, String title, String content, JSONObject extras) throws JSONException {
        // Null extras post no notification.
        if (extras == null)
            return;
        // getString throws JSONException when "fid" is missing. The exception reaches the caller
        // and no notification is posted.
        Intent intent = FlightNavigator.createFlightDetailIntentWithGroup(context, extras.getString("fid"), null, false);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(FlightNavigator.getFlightDetailClass());
        stackBuilder.addNextIntent(intent);
        sendNotification(context, title, content, stackBuilder, intent);
    }
}
