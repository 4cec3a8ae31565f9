/*
 * Posts a notification on the non-VIP channel whose stack builder leads to CapseActivity above its
 * declared parent stack. It passes no separate intent and ignores the push extras.
 */
package com.zenverio.goms.kmg.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.CapseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CapseHandler extends PushHandler {

    @Override
    public void handle(Context context, String title, String content, JSONObject extras) throws JSONException {
        Intent intent = CapseActivity.getIntent(context, true);
        // SINGLE_TOP reuses an existing instance at the top of the stack instead of stacking a
        // duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(CapseActivity.class);
        stackBuilder.addNextIntent(intent);
        sendNotificationWithType(context, title, content, stackBuilder, null, false);
    }
}
