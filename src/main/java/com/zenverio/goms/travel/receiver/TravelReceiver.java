/*
 * Routes a push broadcast to a notification helper. The title, content and JSON extra strings are
 * read from the intent, and the extra's action field picks the helper: "taxi" goes to the taxi
 * helper and "push_grab" goes to the driver helper. Any other action, a missing action or a
 * missing extra does nothing.
 */
package com.zenverio.goms.travel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenverio.goms.travel.push.DriverPushHelper;
import com.zenverio.goms.travel.push.TaxiPushHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送 receiver
 */
public final class TravelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String extra = intent.getStringExtra("extra");
            // Without the extra there is no action to route on, so the push is ignored.
            if (extra == null) {
                return;
            }
            try {
                JSONObject extras = new JSONObject(extra);
                String action = null;
                // If the key is absent, action stays null and no helper is called.
                if (extras.has("action")) {
                    action = extras.getString("action");
                }
                // 对基础数据的处理
                if (action != null) {
                    switch (action) {
                        case "taxi"://出租车
                            new TaxiPushHelper().sendPush(context, title, content, extras);
                            break;
                        case "push_grab"://滴滴 抢单
                            new DriverPushHelper().sendPush(context, title, content, extras);
                            break;
                        default:
                            break;
                    }

                }
            } catch (JSONException e) {
                // Malformed extra JSON is only printed, and the push is dropped.
                e.printStackTrace();
            }
        }
    }
}
