/*
 * Carries aircraft and seat details as plain get/set properties with no checks or derived values;
 * fields keep snake_case names, so the accessors read getAircraft_model and the like.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightSeat {
    private String aircraft_model;
    private String planeseat_img;
    private String aircraft_num;
    /**
     * aircraft_age is a String, so no arithmetic or range check applies to it.
     */
    private String aircraft_age;
    private String aircraft_seat_type;
    /**
     * has_wifi is an int, not a boolean, so any number is stored as given; an unset field reads 0.
     */
    private int has_wifi;

    public String getAircraft_model() {
        return aircraft_model;
    }

    public void setAircraft_model(String aircraft_model) {
        this.aircraft_model = aircraft_model;
    }

    public String getPlaneseat_img() {
        return planeseat_img;
    }

    public void setPlaneseat_img(String planeseat_img) {
        this.planeseat_img = planeseat_img;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public String getAircraft_age() {
        return aircraft_age;
    }

    public void setAircraft_age(String aircraft_age) {
        this.aircraft_age = aircraft_age;
    }

    public String getAircraft_seat_type() {
        return aircraft_seat_type;
    }

    public void setAircraft_seat_type(String aircraft_seat_type) {
        this.aircraft_seat_type = aircraft_seat_type;
    }

    public int getHas_wifi() {
        return has_wifi;
    }

    public void setHas_wifi(int has_wifi) {
        this.has_wifi = has_wifi;
    }

}
