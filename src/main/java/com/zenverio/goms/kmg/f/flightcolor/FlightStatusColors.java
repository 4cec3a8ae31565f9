/*
 * Maps a numeric flight status to a color value from app resources.
 */
package com.zenverio.goms.kmg.f.flightcolor;

import android.content.Context;

import com.zenverio.goms.acdm.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 航班状态颜色值
 */
public final class FlightStatusColors {
    public static final FlightStatusColors instance = new FlightStatusColors();

    private FlightStatusColors() {
    }

    public static final int getStatusColor(Context context, int status) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // 0 and 2 give yellow_d7a12f, 1 gives green and 4 gives flight_status_yellow; every other
        // value, such as 3, 5 or a negative, gives flight_status_red.
        return context.getResources().getColor(status != 0 ? (status == 1 ? R.color.flight_status_green : (status == 2 ? R.color.yellow_d7a12f : (status == 4 ? R.color.flight_status_yellow : R.color.flight_status_red))) : R.color.yellow_d7a12f);
    }
}
