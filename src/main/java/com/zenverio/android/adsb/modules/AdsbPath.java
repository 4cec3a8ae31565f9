package com.zenverio.android.adsb.modules;

import java.util.List;

/**
 * One aircraft's trace as answered by flightTraceRoute: the ADS-B fixes in time order and the
 * planned route points with their traffic volumes.
 */
public class AdsbPath {

  private List<AdsbPlane> values;
  private List<FlightRoute> routePoints;

  public AdsbPath() {
  }

  public List<AdsbPlane> getValues() {
    return values;
  }

  public void setValues(List<AdsbPlane> values) {
    this.values = values;
  }

  public List<FlightRoute> getRoutePoints() {
    return routePoints;
  }

  public void setRoutePoints(List<FlightRoute> routePoints) {
    this.routePoints = routePoints;
  }
}
