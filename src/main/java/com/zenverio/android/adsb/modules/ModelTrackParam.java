/*
 * Mutable holder of one flight's identity, airports, positions, schedule and actual times, and
 * drawing options. FlightPathModel reads its aircraft number as the followed aircraft and passes
 * the whole object into each PlaneTrack it builds.
 */
package com.zenverio.android.adsb.modules;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class ModelTrackParam {

  /**
   * FlightPathModel stores this as the followed number, and live updates are matched against it.
   */
  private String aircraftNum;
  private String fid;
  private String fnum;
  private String org;
  private String dst;
  /**
   * Plain values with no check that startTime precedes endTime.
   */
  private long startTime;
  private long endTime;

  private long scheduledDeptime;//预定起飞时间
  private long departureActualTime;//实际起飞时间
  private long arrivalEstimateTime;//预期的到达时间
  private long arrivalActualTime;//实际到达时间

  /**
   * Set through setArr and read through isArr; it is not derived from the arrival times.
   */
  private boolean isArr;
  private double speed;

  private LatLng depPosition;
  private LatLng arrLatlng;
  /**
   * Nested parameters of the same type; nothing in this class reads them.
   */
  @Deprecated
  private List<ModelTrackParam> segments;
  /**
   * Stored as given, with no range check.
   */
  private int percentage;

  /**
   * Defaults to true, so a virtual path is drawn unless setDrawVirtualPath(false) is called.
   */
  private boolean drawVirtualPath = true;


  public String getAircraftNum() {
    return aircraftNum;
  }

  public LatLng getArrLatlng() {
    return arrLatlng;
  }


  public long getArrivalActualTime() {
    return arrivalActualTime;
  }

  public long getArrivalEstimateTime() {
    return arrivalEstimateTime;
  }

  public LatLng getDepPosition() {
    return depPosition;
  }

  public long getDepartureActualTime() {
    return departureActualTime;
  }

  public String getDst() {
    return dst;
  }

  public long getEndTime() {
    return endTime;
  }

  public String getFid() {
    return fid;
  }

  public String getFnum() {
    return fnum;
  }

  public String getOrg() {
    return org;
  }

  public int getPercentage() {
    return percentage;
  }

  public long getScheduledDeptime() {
    return scheduledDeptime;
  }

  public List<ModelTrackParam> getSegments() {
    return segments;
  }

  public double getSpeed() {
    return speed;
  }

  public long getStartTime() {
    return startTime;
  }

  public boolean isArr() {
    return isArr;
  }

  /**
   * Derived rather than stored: any departureActualTime above 0 counts as departed, so the default
   * 0 reads as not departed.
   */
  public boolean isDeparture() {
    return departureActualTime > 0;
  }

  public boolean isDrawVirtualPath() {
    return drawVirtualPath;
  }

  public void setAircraftNum(String aircraftNum) {
    this.aircraftNum = aircraftNum;
  }

  public void setArr(boolean arr) {
    isArr = arr;
  }

  public void setArrLatlng(LatLng arrLatlng) {
    this.arrLatlng = arrLatlng;
  }

  public void setArrivalActualTime(long arrivalActualTime) {
    this.arrivalActualTime = arrivalActualTime;
  }

  public void setArrivalEstimateTime(long arrivalEstimateTime) {
    this.arrivalEstimateTime = arrivalEstimateTime;
  }

  public void setDepPosition(LatLng depPosition) {
    this.depPosition = depPosition;
  }

  public void setDepartureActualTime(long departureActualTime) {
    this.departureActualTime = departureActualTime;
  }

  public void setDrawVirtualPath(boolean drawVirtualPath) {
    this.drawVirtualPath = drawVirtualPath;
  }

  public void setDst(String dst) {
    this.dst = dst;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setFid(String fid) {
    this.fid = fid;
  }

  public void setFnum(String fnum) {
    this.fnum = fnum;
  }

  public void setOrg(String org) {
    this.org = org;
  }

  public void setPercentage(int percentage) {
    this.percentage = percentage;
  }

  public void setScheduledDeptime(long scheduledDeptime) {
    this.scheduledDeptime = scheduledDeptime;
  }

  public void setSegments(List<ModelTrackParam> segments) {
    this.segments = segments;
  }

  public void setSpeed(double speed) {
    this.speed = speed;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }
}
