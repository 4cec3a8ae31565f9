/*
 * Maps the warning "action" extra to a warning-detail activity. It then posts a notification that
 * opens that activity with the action attached, above the activity's parent stack. Null extras, a
 * missing action or an unrecognised action post nothing. To support a new warning type, add a case
 * here that names its activity.
 */
package com.zenverio.goms.kmg.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.WarningDetailsBoardingConflictActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsBoardingMismatchActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsDataConflictActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsDeparturesActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsFlightTypeConflictActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsGuestReminderActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsLuggageConflictActivty;
import com.zenverio.goms.kmg.activity.WarningDetailsPositionConflictActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsSpecialAirportActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsWeatherActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警
 *
 */

public class WarningHandler extends PushHandler{

    /**
     * The target receives the action string as the "action" extra. SINGLE_TOP reuses an instance
     * already on top, and the parent stack belongs to the matched activity.
     */
    private void openWarning(Context context, Class clazz, String title, String content, String action){
        Intent intent = new Intent(context, clazz);
        intent.putExtra("action",action);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(clazz);
        stackBuilder.addNextIntent(intent);
        sendNotification(context, title, content, stackBuilder, intent);
    }

    @Override
    public void handle(Context context, String title, String content, JSONObject extras) throws JSONException {
        // Null extras post no notification.
        if (extras == null)
            return;
        // optString returns "" for a missing key, which matches no case below.
        String action = extras.optString("action");
        Class clazz = null;
        // Matching is exact and case-sensitive, so each key must be spelled as the case labels
        // spell it.
        switch (action){
            case "departures_warning":
                // 离港类
                clazz = WarningDetailsDeparturesActivity.class;
                break;
            case "boarding_warning":
                // 登机类
                clazz = WarningDetailsGuestReminderActivity.class;
                break;
            case "baggage_conflict":
                // 行李冲突
                clazz = WarningDetailsLuggageConflictActivty.class;
                break;
            case "gate_conflict":
                // 登机口冲突
                clazz = WarningDetailsBoardingConflictActivity.class;
                break;
            case "parking_conflict":
                // 停位冲突
                clazz = WarningDetailsPositionConflictActivity.class;
                break;
            case "gate_mispairing":
                // 登机口错配
                clazz =  WarningDetailsBoardingMismatchActivity.class;
                break;
            case "weather_warning":
                // 天气预警
                clazz = WarningDetailsWeatherActivity.class;
                break;
            case "airport_spacial":
                // 机场特情
                clazz = WarningDetailsSpecialAirportActivity.class;
                break;

            case "data_conflict":
                //数据冲突
                clazz = WarningDetailsDataConflictActivity.class;
                break;

            case "ftype_conflict":
                //机型冲突
                clazz = WarningDetailsFlightTypeConflictActivity.class;
                break;

        }
        // An action with no matching case leaves clazz null, so the method returns without
        // posting.
        if (clazz == null)
            return;
        openWarning(context,clazz,title,content,action);
    }
}
