/*
 * Turns a numeric state into the text and text color shown for it. Each lookup has two forms: a
 * resolve method that takes a Context, and a get method that calls it with
 * BaseApplication.getContext(). The color table and the text table cover different values, so -1
 * and 1 get their own text but the default gray color.
 */
package com.zenverio.goms.kmg.f.flightstate;

import android.content.Context;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;

import kotlin.jvm.internal.Intrinsics;

public final class FlightStateText {
    public static final FlightStateText instance = new FlightStateText();

    private FlightStateText() {
    }

    /**
     * For callers without a Context; the application context is checked non-null before it is
     * used.
     */
    public static final int getStateColor(int state) {
        Context context = BaseApplication.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "BaseApplication.getContext()");
        return resolveHandleTextColor(context, state);
    }

    /**
     * Traced by branch: 0, 2 and 202 give green; 3 and 200 give orange; 4 and 6 give the card red;
     * 201 gives a separate red; any other value, such as 1, 5 or -1, gives gray. The id passes
     * through ColorCompat, so the result is a resolved color int, not a resource id.
     */
    public static final int resolveHandleTextColor(Context context, int state) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        int id;
        if (state != 0) {
            if (state != 6) {
                if (state != 2) {
                    if (state != 3) {
                        if (state != 4) {
                            switch (state) {
                                case 200:
                                    id = R.color.orange_flight_state_card_handle_text_color;
                                    break;
                                case 201:
                                    id = R.color.red_airport_state_no_out_in_handle_text_color;
                                    break;
                                case 202:
                                    id = R.color.green_flight_state_card_handle_text_color;
                                    break;
                                default:
                                    id = R.color.gray_airport_state_unknown_handle_text_color;
                                    break;
                            }
                        } else {
                            id = R.color.red_flight_state_card_handle_text_color;
                        }
                    } else {
                        id = R.color.orange_flight_state_card_handle_text_color;
                    }
                } else {
                    id = R.color.green_flight_state_card_handle_text_color;
                }
            } else {
                id = R.color.red_flight_state_card_handle_text_color;
            }
        } else {
            id = R.color.green_flight_state_card_handle_text_color;
        }
        return ColorCompat.getCompactColor(context, id);
    }

    /**
     * Same as resolveStateText, using the application context.
     */
    public static final String getStateText(int state) {
        Context context = BaseApplication.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "BaseApplication.getContext()");
        return resolveStateText(context, state);
    }

    /**
     * -1 gives flight_arrived; 1 to 4 and 6 each get their own string; 200 to 202 give
     * worse_than_usual, same_as_usual and better_than_usual; 0 and any other value give
     * status_unkown. No branch returns null.
     */
    public static final String resolveStateText(Context context, int state) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String value;
        if (state != -1) {
            if (state == 0) {
                // handled by the unknown-status text below
            } else if (state == 1) {
                value = context.getString(R.string.no_flight_arrive_or_leave);
                Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.stri…o_flight_arrive_or_leave)");
                return value;
            } else if (state == 2) {
                value = context.getString(R.string.flow_normal);
                Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.string.flow_normal)");
                return value;
            } else if (state == 3) {
                value = context.getString(R.string.delay_small_scale);
                Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.string.delay_small_scale)");
                return value;
            } else if (state == 4) {
                value = context.getString(R.string.delay_big_scale);
                Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.string.delay_big_scale)");
                return value;
            } else if (state == 6) {
                value = context.getString(R.string.airport_close);
                Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.string.airport_close)");
                return value;
            } else {
                // Values other than -1, 0 to 4 and 6 land here, so 5 and 7 to 199 take the default
                // unknown text.
                switch (state) {
                    case 200:
                        value = context.getString(R.string.worse_than_usual);
                        Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.string.worse_than_usual)");
                        return value;
                    case 201:
                        value = context.getString(R.string.same_as_usual);
                        Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.string.same_as_usual)");
                        return value;
                    case 202:
                        value = context.getString(R.string.better_than_usual);
                        Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.string.better_than_usual)");
                        return value;
                    default:
                        value = context.getString(R.string.status_unkown);
                        Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.string.status_unkown)");
                        return value;
                }
            }
        } else {
            value = context.getString(R.string.flight_arrived);
            Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.string.flight_arrived)");
            return value;
        }
        // Only state 0 reaches this, since every other branch returns earlier; it yields the same
        // text as the switch's default case.
        value = context.getString(R.string.status_unkown);
        Intrinsics.checkExpressionValueIsNotNull(value, "context.getString(R.string.status_unkown)");
        return value;
    }
}
