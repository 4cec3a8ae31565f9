package com.zenverio.android.adsb.modules;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenverio.android.map.AppConfig;

/**
 * One ADS-B fix of an aircraft. lat/lng are the raw GPS coordinates as received; latLng is the
 * map position (converted to the map's coordinate system) that markers and paths are drawn at.
 * time is in seconds. alt, spd and ang hold AppConfig.invalidValue until a value is known.
 */
public class AdsbPlane implements Cloneable {

  private String anum;
  private String fnum;
  private String icaoId;
  private String org;
  private String dst;
  private double lat;
  private double lng;
  private double alt = AppConfig.invalidValue;
  private double spd = AppConfig.invalidValue;
  private double ang = AppConfig.invalidValue;
  private long time;
  private String squawk;
  private String airline;
  private String registration;
  private String icaoatype;
  private LatLng latLng;

  public AdsbPlane() {
  }

  /**
   * Fills the fields this fix lacks (empty texts, invalid numbers, no position) from an earlier
   * fix of the same aircraft.
   */
  public void setValue(AdsbPlane old) {
    if (old == null) {
      return;
    }
    if (TextUtils.isEmpty(anum)) anum = old.anum;
    if (TextUtils.isEmpty(fnum)) fnum = old.fnum;
    if (TextUtils.isEmpty(icaoId)) icaoId = old.icaoId;
    if (TextUtils.isEmpty(org)) org = old.org;
    if (TextUtils.isEmpty(dst)) dst = old.dst;
    if (TextUtils.isEmpty(squawk)) squawk = old.squawk;
    if (TextUtils.isEmpty(airline)) airline = old.airline;
    if (TextUtils.isEmpty(registration)) registration = old.registration;
    if (TextUtils.isEmpty(icaoatype)) icaoatype = old.icaoatype;
    if (alt == AppConfig.invalidValue) alt = old.alt;
    if (spd == AppConfig.invalidValue) spd = old.spd;
    if (ang == AppConfig.invalidValue) ang = old.ang;
    if (latLng == null) {
      latLng = old.latLng;
      lat = old.lat;
      lng = old.lng;
    }
    if (time == 0) time = old.time;
  }

  public String getAnum() {
    return anum;
  }

  public void setAnum(String anum) {
    this.anum = anum;
  }

  public String getFnum() {
    return fnum;
  }

  public void setFnum(String fnum) {
    this.fnum = fnum;
  }

  public String getIcaoId() {
    return icaoId;
  }

  public void setIcaoId(String icaoId) {
    this.icaoId = icaoId;
  }

  public String getOrg() {
    return org;
  }

  public void setOrg(String org) {
    this.org = org;
  }

  public String getDst() {
    return dst;
  }

  public void setDst(String dst) {
    this.dst = dst;
  }

  public double getLat() {
    return lat;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public double getLng() {
    return lng;
  }

  public void setLng(double lng) {
    this.lng = lng;
  }

  public double getAlt() {
    return alt;
  }

  public void setAlt(double alt) {
    this.alt = alt;
  }

  /**
   * Whether the aircraft is airborne: a known altitude above 0 (the feed reports 0 on the ground;
   * AltitudeColorizer treats altitude <= 0 the same way).
   */
  public boolean isFly() {
    return alt > 0;
  }

  public double getSpd() {
    return spd;
  }

  public void setSpd(double spd) {
    this.spd = spd;
  }

  public double getAng() {
    return ang;
  }

  public void setAng(double ang) {
    this.ang = ang;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public String getSquawk() {
    return squawk;
  }

  public void setSquawk(String squawk) {
    this.squawk = squawk;
  }

  public String getAirline() {
    return airline;
  }

  public void setAirline(String airline) {
    this.airline = airline;
  }

  public String getRegistration() {
    return registration;
  }

  public void setRegistration(String registration) {
    this.registration = registration;
  }

  public String getIcaoatype() {
    return icaoatype;
  }

  public void setIcaoatype(String icaoatype) {
    this.icaoatype = icaoatype;
  }

  public LatLng getLatLng() {
    return latLng;
  }

  public void setLatLng(LatLng latLng) {
    this.latLng = latLng;
  }

  /**
   * A shallow copy; the LatLng is immutable, so the copy can be moved without touching this fix.
   */
  @Override
  public AdsbPlane clone() throws CloneNotSupportedException {
    return (AdsbPlane) super.clone();
  }

  @Override
  public String toString() {
    return "AdsbPlane{anum=" + anum + ", fnum=" + fnum + ", icaoId=" + icaoId + ", org=" + org
        + ", dst=" + dst + ", lat=" + lat + ", lng=" + lng + ", alt=" + alt + ", spd=" + spd
        + ", ang=" + ang + ", time=" + time + "}";
  }
}
