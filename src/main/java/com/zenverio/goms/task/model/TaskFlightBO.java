/*
 * Holds one flight record and moves it across a Parcel. The primitive lut goes through writeLong.
 * The nullable isVIP and the six times go through writeValue and readValue, which keep null, and
 * the two string lists go through writeStringList and createStringArrayList. The constructor reads
 * every field in exactly the order writeToParcel writes them, so both methods must change
 * together.
 */
package com.zenverio.goms.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The flight a ground task belongs to. Times are in seconds (0 or null when not known); flightPath
 * holds the airports in order, the first two being departure and destination.
 */
public final class TaskFlightBO implements Parcelable {

    private String fid;
    /**
     * A primitive, so an unknown lut stays 0 here and after parceling.
     */
    private long lut;
    private String fnum;
    private String anum;
    /**
     * Boxed so an unknown flag stays null; unboxing it, as in isVIP() == 1, throws
     * NullPointerException when it is null.
     */
    private Integer isVIP;
    private String stand;
    private String carousel;
    /**
     * The six time fields are boxed Long so a missing time stays null rather than 0; since they
     * are in seconds, a difference of 900 between two of them is 15 minutes.
     */
    private Long std;
    private Long etd;
    private Long atd;
    private Long sta;
    private Long eta;
    private Long ata;
    private String delayType_inner;
    private String delayType_outside;
    private String delayDescription;
    /**
     * Both lists start empty, so a TaskFlightBO built with the no-arg constructor returns lists
     * rather than null until a setter or the Parcel constructor replaces them.
     */
    private List<String> boardingGate = new ArrayList<>();
    /**
     * get(1) on a path of fewer than two entries throws IndexOutOfBoundsException, so reading the
     * destination needs a size check.
     */
    private List<String> flightPath = new ArrayList<>();

    public TaskFlightBO() {
    }

    protected TaskFlightBO(Parcel in) {
        fid = in.readString();
        lut = in.readLong();
        fnum = in.readString();
        anum = in.readString();
        // The cast holds because writeToParcel wrote an Integer or null in this slot; null comes
        // back as null.
        isVIP = (Integer) in.readValue(Integer.class.getClassLoader());
        stand = in.readString();
        carousel = in.readString();
        std = (Long) in.readValue(Long.class.getClassLoader());
        etd = (Long) in.readValue(Long.class.getClassLoader());
        atd = (Long) in.readValue(Long.class.getClassLoader());
        sta = (Long) in.readValue(Long.class.getClassLoader());
        eta = (Long) in.readValue(Long.class.getClassLoader());
        ata = (Long) in.readValue(Long.class.getClassLoader());
        delayType_inner = in.readString();
        delayType_outside = in.readString();
        delayDescription = in.readString();
        // createStringArrayList builds a new ArrayList from the written strings, or returns null
        // if the list was written as null.
        boardingGate = in.createStringArrayList();
        flightPath = in.createStringArrayList();
    }

    /**
     * Parcel locates this public static CREATOR by name when readParcelable rebuilds the flight
     * held in a Task.
     */
    public static final Creator<TaskFlightBO> CREATOR = new Creator<TaskFlightBO>() {
        @Override
        public TaskFlightBO createFromParcel(Parcel in) {
            return new TaskFlightBO(in);
        }

        @Override
        public TaskFlightBO[] newArray(int size) {
            return new TaskFlightBO[size];
        }
    };

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public long getLut() {
        return lut;
    }

    public void setLut(long lut) {
        this.lut = lut;
    }

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getAnum() {
        return anum;
    }

    public void setAnum(String anum) {
        this.anum = anum;
    }

    public Integer isVIP() {
        return isVIP;
    }

    public void setVIP(Integer isVIP) {
        this.isVIP = isVIP;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public String getCarousel() {
        return carousel;
    }

    public void setCarousel(String carousel) {
        this.carousel = carousel;
    }

    public Long getStd() {
        return std;
    }

    public void setStd(Long std) {
        this.std = std;
    }

    public Long getEtd() {
        return etd;
    }

    public void setEtd(Long etd) {
        this.etd = etd;
    }

    public Long getAtd() {
        return atd;
    }

    public void setAtd(Long atd) {
        this.atd = atd;
    }

    public Long getSta() {
        return sta;
    }

    public void setSta(Long sta) {
        this.sta = sta;
    }

    public Long getEta() {
        return eta;
    }

    public void setEta(Long eta) {
        this.eta = eta;
    }

    public Long getAta() {
        return ata;
    }

    public void setAta(Long ata) {
        this.ata = ata;
    }

    public String getDelayType_inner() {
        return delayType_inner;
    }

    public void setDelayType_inner(String delayType_inner) {
        this.delayType_inner = delayType_inner;
    }

    public String getDelayType_outside() {
        return delayType_outside;
    }

    public void setDelayType_outside(String delayType_outside) {
        this.delayType_outside = delayType_outside;
    }

    public String getDelayDescription() {
        return delayDescription;
    }

    public void setDelayDescription(String delayDescription) {
        this.delayDescription = delayDescription;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this flight.
     */
    public List<String> getBoardingGate() {
        return boardingGate;
    }

    /**
     * Keeps the given list as is; passing null drops the empty default, and getBoardingGate then
     * returns null.
     */
    public void setBoardingGate(List<String> boardingGate) {
        this.boardingGate = boardingGate;
    }

    public List<String> getFlightPath() {
        return flightPath;
    }

    public void setFlightPath(List<String> flightPath) {
        this.flightPath = flightPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fid);
        dest.writeLong(lut);
        dest.writeString(fnum);
        dest.writeString(anum);
        dest.writeValue(isVIP);
        dest.writeString(stand);
        dest.writeString(carousel);
        dest.writeValue(std);
        dest.writeValue(etd);
        dest.writeValue(atd);
        dest.writeValue(sta);
        dest.writeValue(eta);
        dest.writeValue(ata);
        dest.writeString(delayType_inner);
        dest.writeString(delayType_outside);
        dest.writeString(delayDescription);
        dest.writeStringList(boardingGate);
        // The lists come last; a new field needs its write and its read at the same position in
        // both methods.
        dest.writeStringList(flightPath);
    }
}
