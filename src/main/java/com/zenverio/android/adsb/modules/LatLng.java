package com.zenverio.android.adsb.modules;

/**
 * A plain GPS (WGS-84) position in degrees, before any conversion to the map's coordinates.
 */
public class LatLng {

  private final double lat;
  private final double lng;

  public LatLng(double lat, double lng) {
    this.lat = lat;
    this.lng = lng;
  }

  public double getLat() {
    return lat;
  }

  public double getLng() {
    return lng;
  }

  @Override
  public String toString() {
    return "LatLng{lat=" + lat + ", lng=" + lng + "}";
  }
}
