/*
 * Routes message-center pushes by the "action" extra: feedback goes to task detail, flight_group
 * to a group or flight-detail screen, and announcements to the message list. handle picks an
 * intent and matching parent class; openIntent builds the stack and posts the notification. An
 * action matching no case leaves the intent null, so nothing is posted.
 */
package com.zenverio.goms.kmg.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.ActivityGroup;
import com.zenverio.goms.kmg.activity.ActivityMyMessage;
import com.zenverio.goms.kmg.activity.ActivityTaskDetail;
import com.zenverio.goms.kmg.common.service.ServiceBackground;
import com.zenverio.goms.kmg.util.FlightNavigator;
import com.zenverio.goms.session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 *
 */
public class MessageActionHandler extends PushHandler {

    /**
     * A null intent means no route matched, so no notification is posted. addFlags keeps any flags
     * the factory methods already set.
     */
    private void openIntent(Context context, Intent intent, String title, String content, Class clazz) {
        if (intent != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            stackBuilder.addParentStack(clazz);
            stackBuilder.addNextIntent(intent);
            sendNotification(context, title, content, stackBuilder, intent);
        }
    }

    @Override
    public void handle(Context context, String title, String content, JSONObject extras) throws JSONException {
        if (extras == null)
            return;
        // optString gives "" for a missing action, which matches no case and avoids switching on
        // null.
        String action = extras.optString("action");
        Intent intent = null;
        Class clazz = null;
        switch (action) {
            case "info_feedback":
                // A missing info_id becomes 0 because optInt defaults to 0.
                int infoId = extras.optInt("info_id");
                intent = ActivityTaskDetail.getIntent(context, infoId, null);
                clazz = ActivityTaskDetail.class;
                break;
            case "flight_group":
                // 航班群
                String groupId = extras.optString("group_id");
                // The order of checks matters: an id equal to the airport IATA code wins even if
                // it is also the current group. An unmatched id is opened as a flight's group
                // through the flight detail screen.
                if (!TextUtils.isEmpty(groupId)) {
                    if (groupId.equals(SessionManager.INSTANCE.getAirportIata())) {
                        intent = ActivityGroup.getIntent(context, 5000, groupId);
                        clazz = ActivityGroup.class;
                    } else if (groupId.equals(ServiceBackground.currentGroupId)) {
                        intent = ActivityGroup.getIntent(context, 1, groupId);
                        clazz = ActivityGroup.class;
                    } else {
                        intent = FlightNavigator.createFlightDetailIntentWithGroup(context, groupId, title, true);
                        clazz = FlightNavigator.getFlightDetailClass();
                    }
                } else {
                    // An empty or missing group_id opens ActivityGroup with the value 2 and an
                    // empty id.
                    intent = ActivityGroup.getIntent(context, 2, "");
                    clazz = ActivityGroup.class;
                }
                break;
            case "info_annoucement":
                //通知公告
                intent = ActivityMyMessage.getIntent(context, "info_annoucement");
                clazz = ActivityMyMessage.class;
                break;
        }
        openIntent(context, intent, title, content, clazz);
    }
}
