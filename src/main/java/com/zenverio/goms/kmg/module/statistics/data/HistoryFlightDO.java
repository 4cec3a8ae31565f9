/*
 * Holds one date_key string, eleven int flight counts and three outbound rate strings, exposed
 * through plain getters and setters. Nothing is validated or derived: each setter stores its
 * argument as given, and each getter returns the stored value.
 */
package com.zenverio.goms.kmg.module.statistics.data;

public final class HistoryFlightDO {

    /**
     * Kept as a String that nothing here parses or checks. It stays null until set.
     */
    private String date_key;
    /**
     * The eleven int counts start at 0, so a count that was never set reads the same as a real
     * zero.
     */
    private int flight_alternate_descent_num;
    private int flight_business_num;
    private int flight_cancel_num;
    private int flight_cargo_area_num;
    private int flight_cargo_dome_num;
    private int flight_cargo_inter_num;
    private int flight_execute_num;
    private int flight_guest_area_num;
    private int flight_guest_dome_num;
    private int flight_guest_inter_num;
    private int flight_other_num;
    /**
     * The three rates are Strings rather than numbers, so formatting and any parsing are left to
     * the reader. Each stays null until set.
     */
    private String out_release_normal_rate;
    private String out_starting_normal_rate;
    private String out_weighting_normal_rate;

    /**
     * Getters and setters are final and may be called in any order. A setter overwrites the
     * previous value with no range check, so negative counts are kept as given.
     */
    public final int getFlight_cargo_area_num() {
        return this.flight_cargo_area_num;
    }

    public final void setFlight_cargo_area_num(int flight_cargo_area_num) {
        this.flight_cargo_area_num = flight_cargo_area_num;
    }

    public final int getFlight_cargo_inter_num() {
        return this.flight_cargo_inter_num;
    }

    public final void setFlight_cargo_inter_num(int flight_cargo_inter_num) {
        this.flight_cargo_inter_num = flight_cargo_inter_num;
    }

    public final int getFlight_cargo_dome_num() {
        return this.flight_cargo_dome_num;
    }

    public final void setFlight_cargo_dome_num(int flight_cargo_dome_num) {
        this.flight_cargo_dome_num = flight_cargo_dome_num;
    }

    public final int getFlight_guest_area_num() {
        return this.flight_guest_area_num;
    }

    public final void setFlight_guest_area_num(int flight_guest_area_num) {
        this.flight_guest_area_num = flight_guest_area_num;
    }

    public final int getFlight_guest_inter_num() {
        return this.flight_guest_inter_num;
    }

    public final void setFlight_guest_inter_num(int flight_guest_inter_num) {
        this.flight_guest_inter_num = flight_guest_inter_num;
    }

    public final int getFlight_guest_dome_num() {
        return this.flight_guest_dome_num;
    }

    public final void setFlight_guest_dome_num(int flight_guest_dome_num) {
        this.flight_guest_dome_num = flight_guest_dome_num;
    }

    /**
     * Returns null when setDate_key was never called or was passed null.
     */
    public final String getDate_key() {
        return date_key;
    }

    public final void setDate_key(String date_key) {
        this.date_key = date_key;
    }

    public final int getFlight_alternate_descent_num() {
        return flight_alternate_descent_num;
    }

    public final void setFlight_alternate_descent_num(int flight_alternate_descent_num) {
        this.flight_alternate_descent_num = flight_alternate_descent_num;
    }

    public final int getFlight_business_num() {
        return flight_business_num;
    }

    public final void setFlight_business_num(int flight_business_num) {
        this.flight_business_num = flight_business_num;
    }

    public final int getFlight_cancel_num() {
        return flight_cancel_num;
    }

    public final void setFlight_cancel_num(int flight_cancel_num) {
        this.flight_cancel_num = flight_cancel_num;
    }

    public final int getFlight_execute_num() {
        return flight_execute_num;
    }

    public final void setFlight_execute_num(int flight_execute_num) {
        this.flight_execute_num = flight_execute_num;
    }

    public final int getFlight_other_num() {
        return flight_other_num;
    }

    public final void setFlight_other_num(int flight_other_num) {
        this.flight_other_num = flight_other_num;
    }

    /**
     * Returns the string exactly as stored, which may be null. No rounding or unit is applied
     * here.
     */
    public final String getOut_release_normal_rate() {
        return out_release_normal_rate;
    }

    public final void setOut_release_normal_rate(String out_release_normal_rate) {
        this.out_release_normal_rate = out_release_normal_rate;
    }

    public final String getOut_starting_normal_rate() {
        return out_starting_normal_rate;
    }

    public final void setOut_starting_normal_rate(String out_starting_normal_rate) {
        this.out_starting_normal_rate = out_starting_normal_rate;
    }

    public final String getOut_weighting_normal_rate() {
        return out_weighting_normal_rate;
    }

    public final void setOut_weighting_normal_rate(String out_weighting_normal_rate) {
        this.out_weighting_normal_rate = out_weighting_normal_rate;
    }
}
