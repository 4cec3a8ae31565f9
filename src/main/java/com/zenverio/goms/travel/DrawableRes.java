/*
 * Gives drawable resource ids stable names, so callers read DrawableRes fields instead of
 * R.drawable directly. Each field holds exactly one R.drawable value. These ids are generated at
 * build time and can differ between builds, so they must not be stored or sent anywhere.
 */
package com.zenverio.goms.travel;

/**
 * Named drawable resource ids, each the R constant it stands for.
 */
public final class DrawableRes {
    /**
     * This is the only upper-case name here. The style carries no meaning, and the value is still
     * the R.drawable field on the right.
     */
    public static final int MY_SUIPAI_ICON = R.drawable.my_suipai_icon;
    public static final int driverIcon = R.drawable.driver_icon;
    public static final int evaluateIcon = R.drawable.evaluate_icon;
    public static final int failureIcon = R.drawable.failure_icon;
    public static final int gradeIcon = R.drawable.grade_icon;
    public static final int historyIcon = R.drawable.history_icon;
    /**
     * The three rank icons are separate constants, so code that picks one by position needs its
     * own mapping from rank to field.
     */
    public static final int ic_rank_first = R.drawable.ic_rank_first;
    public static final int ic_rank_second = R.drawable.ic_rank_second;
    public static final int ic_rank_third = R.drawable.ic_rank_third;
    public static final int iconArrival = R.drawable.icon_arrival;
    public static final int iconDeparture = R.drawable.icon_departure;
    public static final int innerIcon = R.drawable.inner_icon;
    public static final int membersIcon = R.drawable.members_icon;
    public static final int passengerIcon = R.drawable.passenger_icon;
    public static final int protocolIcon = R.drawable.protocol_icon;
    public static final int rankIcon = R.drawable.rank_icon;
    public static final int reportIcon = R.drawable.report_icon;
    public static final int successIcon = R.drawable.success_icon;
    public static final int suggestionIcon = R.drawable.suggestion_icon;
}
