/*
 * Exposes view ids from R.id under fixed names, so views are looked up through this class.
 */
package com.zenverio.goms.travel;

/**
 * Named view id resource ids, each the R constant it stands for.
 */
public final class TravelIds {
    public static final int common_button = R.id.common_button;
    /**
     * rb_passenger1 to rb_passenger4 are independent ids with no numeric order between them, so
     * code that turns a checked id into a number must compare it against each one.
     */
    public static final int rb_passenger1 = R.id.rb_passenger1;
    public static final int rb_passenger2 = R.id.rb_passenger2;
    public static final int rb_passenger3 = R.id.rb_passenger3;
    public static final int rb_passenger4 = R.id.rb_passenger4;
    public static final int text_end_point_travel = R.id.text_end_point_travel;
    public static final int text_people_number_travel = R.id.text_people_number_travel;
    public static final int text_starting_point_travel = R.id.text_starting_point_travel;
    public static final int text_time_travel = R.id.text_time_travel;
    public static final int tv_arr = R.id.tv_arr;
    public static final int tv_dep = R.id.tv_dep;
    public static final int tv_dep_time = R.id.tv_dep_time;
}
