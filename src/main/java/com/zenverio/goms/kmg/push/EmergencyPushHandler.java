/*
 * Handles emergency-plan pushes. Without a msg_id it targets the emergency list; with one it
 * builds an EmergencyModel from the extras and targets the dialog activity. When an activity is
 * visible the target opens at once. Both branches then post a notification whose stack is built on
 * EmergencyDialogActivity's parents.
 */
package com.zenverio.goms.kmg.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyDetailModel;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyModel;
import com.zenverio.goms.kmg.module.emergency.ui.EmergencyDialogActivity;
import com.zenverio.goms.kmg.module.emergency.ui.EmergencyListActivity;
import com.zenverio.goms.util.ActivityTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 应急预案
 */
public final class EmergencyPushHandler extends PushHandler {

    @Override
    public void handle(Context context, String title, String content, JSONObject extras) {
        // A null context or null extras shows nothing and posts no notification.
        if (null == context || null == extras) {
            return;
        }
        // optString returns "" for a missing key, so a push without msg_id takes the list branch.
        String msgId = extras.optString("msg_id");
        Intent intent;
        if (TextUtils.isEmpty(msgId)) {
            intent = EmergencyListActivity.Companion.createIntent(context);
            // Starting from a non-Activity context needs NEW_TASK. The flag goes on a copy, so the
            // intent used for the notification keeps its original flags.
            if (ActivityTracker.INSTANCE.isActivityVisible())
                context.startActivity(context instanceof Activity ? intent
                        : new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            String emergencyTitle = extras.optString("title");
            String imgUrl = extras.optString("img_url");
            String attachListStr = extras.optString("attach_list");
            ArrayList<EmergencyDetailModel> attachList = null;
            // attach_list holds a JSON array that Gson parses through EmergencyTypeToken. When the
            // key is missing or empty, the list stays null.
            if (!TextUtils.isEmpty(attachListStr)) {
                Type type = new EmergencyTypeToken().getType();
                attachList = (ArrayList<EmergencyDetailModel>) JsonUtils.fromJson(attachListStr, type);
            }
            EmergencyModel emergency = new EmergencyModel(msgId, emergencyTitle, imgUrl, attachList);
            intent = EmergencyDialogActivity.Companion.createIntent(context, emergency);
            if (ActivityTracker.INSTANCE.isActivityVisible())
                EmergencyDialogActivity.Companion.startDialog(context, emergency);
        }
        // Uses the application context and always uses EmergencyDialogActivity's parent stack,
        // including in the list branch.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(BaseApplication.getContext());
        stackBuilder.addParentStack(EmergencyDialogActivity.class);
        stackBuilder.addNextIntent(intent);
        sendNotification(context, title, content, stackBuilder, intent);
    }
}
