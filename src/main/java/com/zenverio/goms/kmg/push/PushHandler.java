/*
 * Base class for push handlers. Each subclass turns a push title, content and JSON extras into a
 * notification by implementing handle. The helpers chain sendNotification to
 * sendNotificationWithType to sendNotificationOnChannel, which hands everything to
 * NotificationHelper. Subclasses can enter at any level depending on how much channel control they
 * need.
 */
package com.zenverio.goms.kmg.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.util.NotificationHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 推送的Handler
*
*/
public abstract class PushHandler {

    /**
     * Implementations may throw JSONException when a required extra is missing, before any
     * notification is sent.
     */
    public abstract void handle(Context context, String title, String content, JSONObject extras) throws JSONException;

    /**
     * Always uses the non-VIP channel.
     */
    protected void sendNotification(Context context, String title, String content, TaskStackBuilder stackBuilder, Intent intent) {
        sendNotificationWithType(context, title, content, stackBuilder, intent, false);
    }

    protected void sendNotificationOnChannel(Context context, String title, String content, TaskStackBuilder stackBuilder, Intent intent, String channelId) {
        // Creates a new NotificationHelper for each notification. The stack builder or intent
        // passed in may be null, depending on the caller.
        new NotificationHelper(context).showNotification(title, content, stackBuilder, intent, channelId);
    }

    protected void sendNotificationWithType(Context context, String title, String content, TaskStackBuilder stackBuilder, Intent intent, boolean isVip) {
        // true selects the VIP channel id and false the ACDM channel id.
        String channelId = isVip? "zenverio_vip_notification": "zenverio_acdm_notification";
        sendNotificationOnChannel(context, title, content, stackBuilder, intent, channelId);
    }

}
