/*
 * Carries one maintenance record for a parking position, with its status, reason, parking_num and
 * times, as plain get/set properties.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelMaintenancePosition {
    /**
     * status is stored unchecked and reads 0 when never set.
     */
    private int status;
    /**
     * All three times are Strings, so ordering or comparing them needs parsing outside this class.
     */
    private String create_time;
    /**
     * parking_num is a String, so leading zeros or letters are kept.
     */
    private String parking_num;
    private String reason_desc;
    private String start_time;
    private String end_time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getParking_num() {
        return parking_num;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public String getReason_desc() {
        return reason_desc;
    }

    public void setReason_desc(String reason_desc) {
        this.reason_desc = reason_desc;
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
