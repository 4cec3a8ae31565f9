/*
 * Holds one detail row: an int amount; the strings fnum, aircraft_num, forg, fdst, parking and
 * info; and an int sys_del. Getters and setters pass values straight through.
 */
package com.zenverio.goms.kmg.model.bean;

public class ModelInDetail {
    private int amount;
    private String fnum;
    private String aircraft_num;
    private String forg;
    private String fdst;
    private String parking;
    /**
     * sys_del is an int, so a missing value reads 0 just like an explicit 0; the same holds for
     * amount.
     */
    private int sys_del;
    private String info;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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

    public String getForg() {
        return forg;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public String getFdst() {
        return fdst;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public int getSys_del() {
        return sys_del;
    }

    public void setSys_del(int sys_del) {
        this.sys_del = sys_del;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
