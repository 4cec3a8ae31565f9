/*
 * Maps a travel status code to a localized label from the given Context. Codes 0 and 6 both read
 * as waiting for the driver, 1 as passenger in the car, 2 as traveling, 3 as traveled and 5 as
 * driver-cancelled. Code 4, negatives and anything above 6 fall to the travelMain string.
 */
package com.zenverio.goms.travel;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class TravelStatusTexts {
    public static final TravelStatusTexts INSTANCE = new TravelStatusTexts();

    private TravelStatusTexts() {
    }

    public static String getTravelStatusText(Context context,  int status) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        switch (status){
            case 0:
                return context.getString(TravelStrings.waitingDriverGetTravel);
            case 1:
                return context.getString(TravelStrings.passengerGetTheCar);
            case 2:
                return context.getString(TravelStrings.traveling);
            case 3:
                return context.getString(TravelStrings.traveled);
            case 5:
                return context.getString(TravelStrings.driverCancelTravel);
            case 6:
                return context.getString(TravelStrings.waitingDriverGetTravel);
                default:return context.getString(TravelStrings.travelMain);
        }

    }
}
