/*
 * Maps an order status code to a localized label read from the given Context. Codes 0 to 2 show as
 * ongoing, 3 and 8 as finished, 4 and 7 as passenger-cancelled, 5 as driver-cancelled, 6 as
 * cancelled, and any other code as unknown. For example, status 7 returns the passengerCancel
 * string.
 */
package com.zenverio.goms.travel;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * 行动订单状态
 */
public final class OrderStatusTexts {
    public static final OrderStatusTexts INSTANCE = new OrderStatusTexts();

    private OrderStatusTexts() {
    }

    public static String getOrderStatusText(Context context,int status) {
        // A null context throws here before any lookup.
        Intrinsics.checkParameterIsNotNull(context, "context");
        switch (status){
            case 0:
                return context.getString(TravelStrings.ongoing);
            case 1:
                return context.getString(TravelStrings.ongoing);
            case 2:
                return context.getString(TravelStrings.ongoing);
            case 3:
                return context.getString(TravelStrings.finished);
            case 4:
                return context.getString(TravelStrings.passengerCancel);
            case 5:
                return context.getString(TravelStrings.driverCanceled);
            case 6:
                return context.getString(TravelStrings.canceled);
            case 7:
                return context.getString(TravelStrings.passengerCancel);
                case 8:
                    return context.getString(TravelStrings.finished);
                    default:
                        return context.getString(TravelStrings.statusUnknown);
        }

    }
}
