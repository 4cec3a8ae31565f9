package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 航班详情 for the airlines outside the extended list (FlightNavigator picks it). It shows the same
 * detail screen as ActivityOldFlightDetail and takes the same extras; only the entry points differ.
 */
public class ActivityFlightDetail extends ActivityOldFlightDetail {

    /** Opened from the query result list; the item position comes back in the result on exit. */
    public static Intent createIntentWithPosition(Context context, String fid, int position) {
        return getIntent(context, fid, position).setClass(context, ActivityFlightDetail.class);
    }

    /**
     * @param groupTitle          群名称, may be null
     * @param launcherFlightGroup 是否立即进入群消息界面
     */
    public static Intent createIntentWithGroupTitle(Context context, String fid, String groupTitle, boolean launcherFlightGroup) {
        return getIntent(context, fid, groupTitle, launcherFlightGroup).setClass(context, ActivityFlightDetail.class);
    }
}
