/*
 * Holds seven string values: a status with its colour and text, the in and out speeds, and the
 * last in and last out entries. Every field is a plain string with a getter and setter. Nothing is
 * parsed, so the speeds stay text and status_color keeps whatever format it was given.
 */
package com.zenverio.goms.kmg.model;

public class ModelAirdromeInAndOut {
    private String status;
    private String status_color;
    private String status_text;
    /**
     * The speeds are kept as strings, so a caller that compares them must parse them first and
     * handle null or non-numeric values.
     */
    private String in_speed;
    private String out_speed;
    private String last_in;
    private String last_out;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getIn_speed() {
        return in_speed;
    }

    public void setIn_speed(String in_speed) {
        this.in_speed = in_speed;
    }

    public String getOut_speed() {
        return out_speed;
    }

    public void setOut_speed(String out_speed) {
        this.out_speed = out_speed;
    }

    public String getLast_in() {
        return last_in;
    }

    public void setLast_in(String last_in) {
        this.last_in = last_in;
    }

    public String getLast_out() {
        return last_out;
    }

    public void setLast_out(String last_out) {
        this.last_out = last_out;
    }

}
