package com.zenverio.goms.kmg.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.ActivityMain;

import org.json.JSONObject;

/**
 * Pushes whose action no other handler takes: the notification only brings the app up on its
 * main screen.
 */
public class DefaultPushHandler extends PushHandler {

    @Override
    public void handle(Context context, String title, String content, JSONObject extras) {
        Intent intent = ActivityMain.Companion.newIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        sendNotification(context, title, content, stackBuilder, intent);
    }
}
