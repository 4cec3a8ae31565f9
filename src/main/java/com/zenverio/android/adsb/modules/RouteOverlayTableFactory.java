/*
 * Zero-argument function that returns a new empty name-to-route-overlay HashMap on each call; its
 * INSTANCE is given to LazyKt.lazy in RouteFlowModel, so the table is built on first access.
 */
package com.zenverio.android.adsb.modules;

import com.zenverio.android.map.flightpath.FlightRouteOverlay;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

final class RouteOverlayTableFactory extends Lambda<HashMap<String, FlightRouteOverlay>> implements Function0<HashMap<String, FlightRouteOverlay>> {
  public static final RouteOverlayTableFactory INSTANCE = new RouteOverlayTableFactory();

  RouteOverlayTableFactory() {
    super(0);
  }

  @Override
  public final HashMap<String, FlightRouteOverlay> invoke() {
    return new HashMap<>();
  }
}
