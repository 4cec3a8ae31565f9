/*
 * Holds the fields of a single flight guard row as plain getters and setters. As a TreeViewModel
 * subclass it sits under a ModelDAFlightGuardContent group, whose getChildren returns its
 * item_array, so these rows are the tree children of that group.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * One flight row of a flight guard group; times are in seconds, childPosition is the row's index
 * within the group (0 is the header row).
 */
public class ModelDAFlightGuardContentDetail extends TreeViewModel {
    /**
     * Scheduled and estimated departure are kept as separate longs. Nothing here compares them or
     * picks one over the other.
     */
    private long scheduled_deptime;
    private long estimated_deptime;
    private String aircraft_num;
    private String gate;
    private String fdst;
    private String fnum;
    private String parking;
    /**
     * Defaults to 0 when never set, which the class comment treats as the header row, so a flight
     * row must have its position set explicitly.
     */
    private int childPosition;
    /**
     * A String here while ModelFlightDynamicInfo holds is_vip as an int, so code moving the value
     * between the two must convert it.
     */
    private String is_vip;

    public ModelDAFlightGuardContentDetail() {
    }

    public long getScheduled_deptime() {
        return scheduled_deptime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    /**
     * Reads 0 when never set, which cannot be told apart from a real time of zero seconds.
     */
    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public void setEstimated_deptime(long estimated_deptime) {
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

    public int getChildPosition() {
        return childPosition;
    }

    /**
     * No check is made against the size of the group's item_array.
     */
    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

}
