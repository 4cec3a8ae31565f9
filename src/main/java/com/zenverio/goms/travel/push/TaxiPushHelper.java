/*
 * Turns a taxi push payload into a notification and a local broadcast. It reads "oid" and "status"
 * and builds a DriverTravelActivity intent whose last flag is false. IntentHelper launches that
 * intent directly when the activity is already open; otherwise it uses a back stack with the main
 * page under it. Finally, it broadcasts "taxi" carrying the oid and status.
 */
package com.zenverio.goms.travel.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.util.IntentHelper;
import com.zenverio.goms.travel.activity.DriverTravelActivity;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class TaxiPushHelper {

    public final void sendPush(Context context, String title, String content, JSONObject data) {
        // A missing context or payload silently skips both the notification and the broadcast.
        if (context == null || data == null) return;
        try {
            int oid = data.getInt("oid");
            int status = data.getInt("status");
            // Main page intent placed under the driver page, so going back from the driver page
            // lands on the main page.
            Intent intentMainPage = new Intent("com.zenverio.goms.kmg.main");
            Intent intentDriver = DriverTravelActivity.getIntent(context, oid, true, false);
            intentDriver.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            //返回栈中先放入MainPage
            stackBuilder.addNextIntent(intentMainPage);
            stackBuilder.addNextIntent(intentDriver);
            // An open driver activity receives the single-top intent directly, so no new back
            // stack is built.
            if (DriverTravelActivity.opened) {
                IntentHelper.launch(context, title, content, null, intentDriver);
            }else {
                IntentHelper.launch(context, title, content, stackBuilder, null);
            }
            //本地广播通知订单状态
            Intent intent=new Intent("taxi");
            intent.putExtra("oid", oid);
            intent.putExtra("status", status);
            // Local listeners registered for the "taxi" action receive the order id and its new
            // status.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (JSONException e) {
            // If either key is missing or not an int, no notification and no broadcast happen.
            e.printStackTrace();
        }
    }

}
