/*
 * Carries one airport maintenance record with a title, area, status and its times, as plain
 * get/set properties with no checks.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelMaintenanceAirport {
    /**
     * create_time, start_time and end_time are Strings, not longs, so they stay in whatever text
     * form they arrive in and are never parsed here.
     */
    private String create_time;
    private String title;
    /**
     * status is an int with no range check and reads 0 when unset.
     */
    private int status;
    private String area;
    private String start_time;
    private String end_time;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

}
