/*
 * Gives the task package one class through which its code refers to view ids. All thirty-six
 * fields copy the R.id constant of exactly the same name, so each holds whatever id the build
 * assigns to that name.
 */
package com.zenverio.goms.task;

/**
 * Named view id resource ids, each the R constant it stands for.
 */
public final class TaskIds {
    public static final int btnMenu = R.id.btnMenu;
    public static final int childContainer = R.id.childContainer;
    /**
     * date, time and week are plain names beside the prefixed item_date and item_time below. Each
     * name is its own id, so a lookup must use the name its layout declares, or findViewById
     * returns null.
     */
    public static final int date = R.id.date;
    public static final int item_aircraft_position = R.id.item_aircraft_position;
    public static final int item_arrive = R.id.item_arrive;
    public static final int item_arrive_type = R.id.item_arrive_type;
    public static final int item_date = R.id.item_date;
    public static final int item_departure = R.id.item_departure;
    public static final int item_destination = R.id.item_destination;
    public static final int item_flight_aircraft_number = R.id.item_flight_aircraft_number;
    public static final int item_iv_flight = R.id.item_iv_flight;
    public static final int item_layout_time = R.id.item_layout_time;
    public static final int item_notice = R.id.item_notice;
    public static final int item_take_off = R.id.item_take_off;
    public static final int item_take_off_type = R.id.item_take_off_type;
    public static final int item_task_type = R.id.item_task_type;
    public static final int item_time = R.id.item_time;
    public static final int item_turntable = R.id.item_turntable;
    public static final int item_tv_type = R.id.item_tv_type;
    public static final int item_vip = R.id.item_vip;
    public static final int iv_state = R.id.iv_state;
    public static final int layoutTitle = R.id.layoutTitle;
    public static final int layout_check = R.id.layout_check;
    public static final int layout_item = R.id.layout_item;
    public static final int layout_task_history = R.id.layout_task_history;
    /**
     * recyclerView and recycler_view_notice are two separate ids written in different styles; each
     * field keeps its resource's spelling, so neither can be written in the other's form.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int recycler_view_notice = R.id.recycler_view_notice;
    public static final int statusBarContainer = R.id.statusBarContainer;
    public static final int tabBtnLeft = R.id.tabBtnLeft;
    public static final int tabBtnRight = R.id.tabBtnRight;
    public static final int task = R.id.task;
    public static final int time = R.id.time;
    public static final int title_name = R.id.title_name;
    public static final int tv_state = R.id.tv_state;
    public static final int view_refresh = R.id.view_refresh;
    public static final int week = R.id.week;
}
