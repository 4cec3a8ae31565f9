package com.zenverio.goms.kmg.model.json;

public class ModelDAFlightGuardContentDetail {
    private int scheduled_deptime;
    private int estimated_deptime;
    private String aircraft_num;
    private String gate;
    private String fdst;
    private String fnum;
    private String parking;
    private String childPosition;
    private String is_vip;

    public ModelDAFlightGuardContentDetail() {
    }

    public int getScheduled_deptime() {
        return scheduled_deptime;
    }

    public void setScheduled_deptime(int scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    public int getEstimated_deptime() {
        return estimated_deptime;
    }

    public void setEstimated_deptime(int estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getFdst() {
        return fdst;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(String childPosition) {
        this.childPosition = childPosition;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

}
