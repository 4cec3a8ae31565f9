/*
 * Holds one conflict between two parking_type values: parking_type on its own, and in_parking_type
 * tied to an in_fnum, plus a title, status and update_time. There is no warning_info field here.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningFlightTypeConflict {
    private String update_time;
    private String title;
    private int status;
    /**
     * Both types are kept as text, so compare them with equals rather than ==, since two equal
     * strings need not be the same object.
     */
    private String parking_type;
    private String in_fnum;
    private String in_parking_type;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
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

    public String getParking_type() {
        return parking_type;
    }

    public void setParking_type(String parking_type) {
        this.parking_type = parking_type;
    }

    public String getIn_fnum() {
        return in_fnum;
    }

    public void setIn_fnum(String in_fnum) {
        this.in_fnum = in_fnum;
    }

    public String getIn_parking_type() {
        return in_parking_type;
    }

    public void setIn_parking_type(String in_parking_type) {
        this.in_parking_type = in_parking_type;
    }

}
