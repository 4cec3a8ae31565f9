/*
 * Handles task pushes only when the task feature is enabled. It builds a launcher-style intent for
 * the main activity marked with entry_task. A task push that is not a delete and has a non-empty
 * dataKey gets that key as "tkey"; otherwise a sticky TaskDefaults event is posted. The
 * notification uses the task channel with no stack builder.
 */
package com.zenverio.goms.kmg.push;

import android.content.Context;
import android.content.Intent;

import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.task.TaskDefaults;
import com.zenverio.goms.task.config.TaskOperateType;
import com.zenverio.goms.task.config.TaskPushType;
import com.zenverio.goms.util.NotificationHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务推送
 */
public final class TaskPushHandler extends PushHandler {

    @Override
    public void handle(Context context, String title, String content, JSONObject extras) throws JSONException {
        // When the task feature is disabled, nothing is posted: no event and no notification.
        if (!AirdromeFlags.isTaskEnabled()) return;
        Intent intent = ActivityMain.Companion.newIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The LAUNCHER category plus ACTION_MAIN make the intent look like an app launch.
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("entry_task", true);
        if (extras != null) {
            // getInt and getString throw JSONException when a key is missing. That aborts before
            // the notification is sent.
            int pushType = extras.getInt("pushType");
            int operateType = extras.getInt("operateType");
            String dataKey = extras.getString("dataKey");
            // Example: a TASK push with an operate type other than DELETE and dataKey "k1" adds
            // tkey=k1. A DELETE, another push type or an empty key posts the sticky event instead,
            // which later subscribers still receive.
            if (pushType != TaskPushType.TASK.getValue() || operateType == TaskOperateType.DELETE.getValue() || dataKey.length() <= 0)
                EventBus.getDefault().postSticky(new TaskDefaults());
            else  intent.putExtra("tkey", dataKey);
        }
        // No stack builder is passed, so only the intent is given to NotificationHelper.
        sendNotificationOnChannel(context, title, content, null, intent, NotificationHelper.taskChannelId);
    }

}
