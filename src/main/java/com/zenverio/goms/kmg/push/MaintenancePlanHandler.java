/*
 * Posts a notification that opens ActivityMaintenancePlan above its parent stack. Extras are never
 * read, so null extras are accepted.
 */
package com.zenverio.goms.kmg.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.ActivityMaintenancePlan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检修计划
 *
 */
public class MaintenancePlanHandler extends PushHandler {
    @Override
    public void handle(Context context, String title, String content, JSONObject extras) throws JSONException {
        Intent intent = new Intent(context, ActivityMaintenancePlan.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ActivityMaintenancePlan.class);
        stackBuilder.addNextIntent(intent);
        sendNotification(context, title, content, stackBuilder, intent);
    }
}
