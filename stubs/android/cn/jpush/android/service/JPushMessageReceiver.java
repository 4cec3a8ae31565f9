// Stand-in for the JPush Android client (cn.jpush.android, 4.x): only what this app calls.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

/**
 * Base of the app's push receiver: a broadcast with action
 * {@link JPushInterface#ACTION_MESSAGE_RECEIVED} becomes an onMessage call.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        CustomMessage message = new CustomMessage();
        message.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        onMessage(context, message);
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
