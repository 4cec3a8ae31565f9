/*
 * Posts a notification that opens TaskListActivity. It then broadcasts a RefreshTaskList event on
 * the default EventBus so subscribers reload the list. Extras are ignored.
 */
package com.zenverio.goms.kmg.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.kmg.module.talent.data.model.EventBusModel;
import com.zenverio.goms.kmg.module.talent.ui.TaskListActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 任务列表推送
 */
public final class TaskListHandler extends PushHandler {

    @Override
    public void handle(Context context, String title, String content, JSONObject extras) {
        Intent intent = new Intent(context, TaskListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The stack builder uses the application context, while the intent itself uses the passed
        // context.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(BaseApplication.getContext());
        stackBuilder.addParentStack(TaskListActivity.class);
        stackBuilder.addNextIntent(intent);
        sendNotification(context, title, content, stackBuilder, intent);

        // Posted after the notification is sent, with nothing checked first.
        EventBus.getDefault().post(new EventBusModel.RefreshTaskList());
    }
}
