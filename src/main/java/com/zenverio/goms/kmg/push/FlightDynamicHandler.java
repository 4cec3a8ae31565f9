/*
 * Posts a flight-dynamic notification that opens ActivityFlightDynamic. A push whose is_vip equals
 * 1 goes to the VIP channel; everything else uses the normal channel.
 */
package com.zenverio.goms.kmg.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.ActivityFlightDynamic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航班动态提醒
 *
 */
public class FlightDynamicHandler extends PushHandler {

    @Override
    public void handle(Context context, String title, String content, JSONObject extras) throws JSONException {
        // Null extras or a missing is_vip give 0, because optInt defaults to 0. Any value other
        // than 1, such as 2, is treated as non-VIP.
        int isVip = 0;
        if (extras != null) {
            isVip = extras.optInt("is_vip");
        }

        Intent intent = new Intent(context, ActivityFlightDynamic.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ActivityFlightDynamic.class);
        stackBuilder.addNextIntent(intent);
        sendNotificationWithType(context, title, content, stackBuilder, intent, isVip == 1);
    }
}
