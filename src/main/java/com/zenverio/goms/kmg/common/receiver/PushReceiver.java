/*
 * Routes JPush custom messages by the "action" field of their JSON extras. A message is dropped
 * when its title and body are both empty. It is also dropped when notifications are off and the
 * action is not "taxi". The action picks a PushHandler, first from the conflictTypes and
 * repairTypes arrays and then from the switch, and that handler receives the title, body and
 * parsed extras. "taxi" and "push_grab" are sent out as a global broadcast instead.
 */
package com.zenverio.goms.kmg.common.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zenverio.goms.constant.ConstantHolder;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.push.CapseHandler;
import com.zenverio.goms.kmg.push.EmergencyPushHandler;
import com.zenverio.goms.kmg.push.FlightDynamicHandler;
import com.zenverio.goms.kmg.push.FlightIdHandler;
import com.zenverio.goms.kmg.push.DefaultPushHandler;
import com.zenverio.goms.kmg.push.MaintenancePlanHandler;
import com.zenverio.goms.kmg.push.MessageActionHandler;
import com.zenverio.goms.kmg.push.PushHandler;
import com.zenverio.goms.kmg.push.TaskListHandler;
import com.zenverio.goms.kmg.push.TaskPushHandler;
import com.zenverio.goms.kmg.push.WarningHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends JPushMessageReceiver {

    /**
     * Actions that select WarningHandler; matching is exact and case-sensitive through
     * String.equals.
     */
    String[] conflictTypes = {"parking_conflict", "ftype_conflict", "gate_mispairing", "gate_conflict", "baggage_conflict","weather_warning","data_conflict","departures_warning","boarding_warning", "airport_spacial"};
    /**
     * Actions that select MaintenancePlanHandler; these are checked after conflictTypes.
     */
    String[] repairTypes = {"parking_repair","airport_maintain"};

    @Override
    public void onMessage(Context context, CustomMessage message) {
        super.onMessage(context, message);
        handleMessage(context,message);
    }

    private void handleMessage(Context context, CustomMessage message){
        try{
            String alertTitle = message.title;
            String alertBody = message.message;
            String extras = message.extra;

            // A message with neither title nor body is dropped before the extras are parsed, so no
            // handler or broadcast runs for it.
            if(TextUtils.isEmpty(alertTitle)&&TextUtils.isEmpty(alertBody))return;

            // Missing extras leave json null and action empty, which falls to the switch default
            // and DefaultPushHandler. Malformed extras throw JSONException and end the method in
            // the catch below.
            JSONObject json = !TextUtils.isEmpty(extras)? new JSONObject(extras) : null;
            String action = "";
            if(json!=null)
                action = json.optString("action");
            // The notification switch counts as on when the user has never stored a value for it.
            boolean isOpen = (boolean) ConfigStore.INSTANCE.getUserValue("com.zenverio.goms.kmg..setting.notifcation.open",true);
            // 通知开关关闭时只处理 taxi 消息
            if(!"taxi".equals(action) && !isOpen){
                return;
            }

            PushHandler handler = null;

            for(int i=0;i<conflictTypes.length;i++){
                if(action.equals(conflictTypes[i])) {
                    handler = new WarningHandler();
                    break;
                }
            }
            for(int i=0;i<repairTypes.length;i++){
                if(action.equals(repairTypes[i])) {
                    handler = new MaintenancePlanHandler();
                    break;
                }
            }
            switch (action){
                case "info_annoucement":
                case "info_feedback":
                    handler = new MessageActionHandler();
                    break;
                case "flight_dynamic":
                    handler = new FlightDynamicHandler();
                    break;
                case "flight_group": {
                    if (json != null) {
                        String groupId = json.optString("group_id");
                        String currentgroupId = ConstantHolder.text;
                        // A group message gets MessageActionHandler only when a current group id
                        // is set and differs from the message's group_id. A null current id or an
                        // equal id leaves handler null, so nothing is shown.
                        if (currentgroupId != null && !currentgroupId.equals(groupId)) {
                            handler = new MessageActionHandler();
                        }
                    }
                }
                break;
                case "capse_action":
                    handler = new CapseHandler();
                    break;
                case "taxi":
                case "push_grab":
                {
                    // taxi and push_grab skip the handler path: the title, body and raw extras
                    // string go out in this global broadcast, and handler stays null.
                    Intent intent = new Intent("com.zenverio.goms.travel.main");
                    intent.putExtra("title", alertTitle);
                    intent.putExtra("content", alertBody);
                    intent.putExtra("extra", extras);
                    context.sendBroadcast(intent);
                }
                    break;
                case "jc_task":
                    handler = new TaskPushHandler();
                    break;
                case "flight_push_dynamic":
                    handler = new FlightIdHandler();
                    break;
                case "talent_task":
                    handler = new TaskListHandler();
                    break;
                case "emergency_rescue_msg":
                    handler = new EmergencyPushHandler();
                    break;
                case "deicing_mission":
                    // Deicing tasks do both: a local broadcast with the title and body, then
                    // TaskListHandler as for talent_task.
                    Intent intent = new Intent();
                    intent.setAction("action_ice_task_notify");
                    intent.putExtra("arg_ice_task_title",alertTitle);
                    intent.putExtra("arg_ice_task_content",alertBody);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    handler = new TaskListHandler();
                    break;
                    default:
                        // Reached for any action not listed in the cases, including the empty one.
                        // The null check keeps a WarningHandler or MaintenancePlanHandler already
                        // chosen by the loops instead of replacing it.
                        if(handler==null){
                            handler = new DefaultPushHandler();
                        }
            }

            // handler is null here only for taxi, push_grab and a flight_group message that did
            // not qualify.
            if(handler!=null){
                handler.handle(context,alertTitle,alertBody,json);
            }

        } catch (JSONException e) {
            // Only malformed extras reach this point; the message is dropped after the stack trace
            // is printed.
            e.printStackTrace();
        }



    }

}
