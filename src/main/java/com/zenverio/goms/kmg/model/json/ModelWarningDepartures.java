/*
 * Holds one departure warning: fnum, aircraft_num, the forg_cn and fdst_cn place names and
 * org_parking, plus a title, status, update_time and warning_info. Every value is a string except
 * the int status, so nothing is parsed here.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningDepartures {
    private String update_time;
    private String title;
    /**
     * An int that defaults to 0, so a reply without a status looks the same as one with status 0.
     */
    private int status;
    private String fnum;
    private String aircraft_num;
    /**
     * Both place names are plain strings; no code here checks that forg_cn and fdst_cn differ.
     */
    private String forg_cn;
    private String fdst_cn;
    /**
     * Only one parking value is held here, under the org_ prefix.
     */
    private String org_parking;
    private String warning_info;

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

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public String getForg_cn() {
        return forg_cn;
    }

    public void setForg_cn(String forg_cn) {
        this.forg_cn = forg_cn;
    }

    public String getFdst_cn() {
        return fdst_cn;
    }

    public void setFdst_cn(String fdst_cn) {
        this.fdst_cn = fdst_cn;
    }

    public String getOrg_parking() {
        return org_parking;
    }

    public void setOrg_parking(String org_parking) {
        this.org_parking = org_parking;
    }

    public String getWarning_info() {
        return warning_info;
    }

    public void setWarning_info(String warning_info) {
        this.warning_info = warning_info;
    }

}
