/*
 * Copies the set Flightloc field by field into a fresh AdsbPlane and adds a map position converted
 * from the raw coordinates; convert reads whichever Flightloc was set last.
 */
package com.zenverio.android.adsb.modules;

import com.zenverio.android.map.flightpath.util.LatLngConverter;

import proto.Flightloc;

/**
 * Turns one protobuf Flightloc into an AdsbPlane. The converter is reused: set the Flightloc,
 * then convert; each convert returns a new plane.
 */
public class AdsbPlaneConverter {

  private Flightloc flightloc;

  public AdsbPlaneConverter() {
  }

  public void setFlightloc(Flightloc flightloc) {
    this.flightloc = flightloc;
  }

  public AdsbPlane convert() {
    AdsbPlane plane = new AdsbPlane();
    // Without a Flightloc the plane keeps its defaults: invalid alt, spd and ang, and no latLng.
    if (flightloc == null) {
      return plane;
    }
    plane.setAnum(flightloc.getAnum());
    plane.setFnum(flightloc.getFnum());
    plane.setIcaoId(flightloc.getIcaoId());
    plane.setOrg(flightloc.getOrg());
    plane.setDst(flightloc.getDst());
    plane.setLat(flightloc.getLat());
    plane.setLng(flightloc.getLng());
    plane.setAlt(flightloc.getAlt());
    plane.setSpd(flightloc.getSpd());
    plane.setAng(flightloc.getAng());
    plane.setTime(flightloc.getTime());
    plane.setSquawk(flightloc.getSquawk());
    plane.setAirline(flightloc.getAirline());
    plane.setRegistration(flightloc.getRegistration());
    plane.setIcaoatype(flightloc.getIcaoatype());
    // A fix at exactly 0,0 counts as no position, so latLng stays null and setValue can later fill
    // it from an earlier fix.
    if (flightloc.getLat() != 0 || flightloc.getLng() != 0) {
      plane.setLatLng(LatLngConverter.fromCoordinates(flightloc.getLat(), flightloc.getLng()));
    }
    return plane;
  }
}
