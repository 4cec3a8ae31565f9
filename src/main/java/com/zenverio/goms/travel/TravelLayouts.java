/*
 * Maps layout resource ids to the names used when inflating views, one field per R.layout value.
 * The names mix three styles: upper-case, camel-case and the resource's own snake-case name. The
 * style carries no meaning, and each value is just the R.layout field written beside it.
 */
package com.zenverio.goms.travel;

/**
 * Named layout resource ids, each the R constant it stands for.
 */
public final class TravelLayouts {
    /**
     * Renaming a layout file renames its R.layout field, so the matching constant here must change
     * with it or the build fails. Callers keep using the constant name and need no change.
     */
    public static final int LAYOUT_CHANGE_LICENSE_PLATE = R.layout.layout_change_license_plate;
    public static final int LAYOUT_DRIVER_PASSENGER = R.layout.layout_driver_passenger;
    public static final int LAYOUT_DRIVER_TRAVEL = R.layout.layout_driver_travel;
    public static final int activity_suggestion = R.layout.activity_suggestion;
    public static final int activity_user_protocol_start = R.layout.activity_user_protocol_start;
    public static final int dialog_cancel_travel = R.layout.dialog_cancel_travel;
    public static final int evaluateItem = R.layout.evaluate_item;
    public static final int evaluateLayout = R.layout.evaluate_layout;
    public static final int fragment_driver_cancel_travel = R.layout.fragment_driver_cancel_travel;
    public static final int fragment_publish_travel = R.layout.fragment_publish_travel;
    public static final int fragment_star_rank = R.layout.fragment_star_rank;
    public static final int fragment_waitting_driver_receipt = R.layout.fragment_waitting_driver_receipt;
    public static final int fragment_waitting_get_on_the_car = R.layout.fragment_waitting_get_on_the_car;
    public static final int historyItineraryLayout = R.layout.history_itinerary_layout;
    public static final int historyPassengerLayout = R.layout.history_passenger_layout;
    public static final int item_order = R.layout.item_order;
    public static final int item_receipt_rank = R.layout.item_receipt_rank;
    public static final int item_site = R.layout.item_site;
    public static final int layoutPersonalCenter = R.layout.layout_personal_center;
    public static final int layoutRankList = R.layout.layout_rank_list;
    public static final int layoutScanResult = R.layout.layout_scan_result;
    public static final int layoutSelectPosition = R.layout.layout_select_position;
    public static final int layoutTravel = R.layout.layout_travel;
    public static final int layoutTraveled = R.layout.layout_traveled;
    public static final int layoutTraveling = R.layout.layout_traveling;
    /**
     * Camel-case names such as this one drop the underscores of the resource name. Searching the
     * code by layout file name therefore finds only the R.layout side, not the constant.
     */
    public static final int licensePlateItem = R.layout.license_plate_item;
    public static final int myEvaluationLayout = R.layout.my_evaluation_layout;
    public static final int newsItem = R.layout.news_item;
    public static final int newsLayout = R.layout.news_layout;
    public static final int orderItem = R.layout.order_item;
    public static final int popup_evaluation = R.layout.popup_evaluation;
    public static final int userItem = R.layout.user_item;
}
