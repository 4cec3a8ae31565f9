/*
 * Holds the driver data of the signed-in user as filled from a server reply. Every field is set
 * through plain setters, with no checks.
 */
package com.zenverio.goms.travel.model;

/**
 * Driver data of the current user: is_active is 1 while the driver takes orders.
 */
public class Driver {

    private int is_active;
    private String grade;
    /**
     * Unlike DriverBO, order_count and is_active are ints here, so both start at 0 when the reply
     * leaves them out.
     */
    private int order_count;
    private String licence_plate;
    private String mobile;

    /**
     * Returns the raw int, not a boolean, and a fresh object holds 0.
     */
    public int is_active() {
        return is_active;
    }

    public void set_active(int is_active) {
        this.is_active = is_active;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public String getLicence_plate() {
        return licence_plate;
    }

    public void setLicence_plate(String licence_plate) {
        this.licence_plate = licence_plate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
