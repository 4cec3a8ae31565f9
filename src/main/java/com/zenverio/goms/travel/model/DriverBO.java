/*
 * Describes the driver attached to an order. OrderDetailBO holds it, and being Serializable lets
 * it be written out together with that object.
 */
package com.zenverio.goms.travel.model;

import java.io.Serializable;

/**
 * The driver of an order as the passenger sees it.
 */
public class DriverBO implements Serializable {

    /**
     * The photo is kept as the raw string from the reply, and nothing here checks or resolves it.
     */
    private String userphoto;
    private String truename;
    private String grade;
    /**
     * order_count is a String here, unlike the int in Driver. A missing count stays null, and
     * arithmetic needs parsing first.
     */
    private String order_count;
    private String licence_plate;
    private String mobile;

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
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
