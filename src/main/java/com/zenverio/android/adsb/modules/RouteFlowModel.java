/*
 * Keeps route overlays on an AMap keyed by route point name, adding only routes whose current
 * volume fell well below their average. The name-to-overlay table is created lazily on first use.
 * setRouteFlow adds entries, while removeRoute and removeAll take overlays off the map and drop
 * their entries.
 */
package com.zenverio.android.adsb.modules;

import com.amap.api.maps.AMap;
import com.zenverio.android.map.flightpath.FlightRouteOverlay;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RouteFlowModel {

  private final AMap amap;
  /**
   * RouteOverlayTableFactory builds the table on the first getMakers call.
   */
  private final Lazy makersDelegate = LazyKt.lazy(
      RouteOverlayTableFactory.INSTANCE
  );

  public RouteFlowModel(AMap amap) {
    Intrinsics.checkParameterIsNotNull(amap, "amap");
    this.amap = amap;
  }

  private final HashMap<String, FlightRouteOverlay> getMakers() {
    return (HashMap) this.makersDelegate.getValue();
  }

  public final AMap getAmap() {
    return this.amap;
  }

  /**
   * Each overlay removes its own markers before the table is emptied, so none stay drawn.
   */
  public final void removeAll() {
    if (!getMakers().isEmpty()) {
      Iterable entries = getMakers().entrySet();
      Intrinsics.checkExpressionValueIsNotNull(entries, "makers.entries");
      Iterator iterator = entries.iterator();

      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        ((FlightRouteOverlay) entry.getValue()).removeMarkers();
      }

      getMakers().clear();
    }

  }

  /**
   * Unknown names are ignored.
   */
  public final void removeRoute(String name) {
    Intrinsics.checkParameterIsNotNull(name, "name");
    FlightRouteOverlay flightRouteOverlay = this.getMakers().remove(name);
    if (flightRouteOverlay != null) {

      flightRouteOverlay.removeMarkers();
    }

  }

  /**
   * Names already in the table are skipped, so a route is not drawn twice. An item failing the
   * threshold is skipped as well, and the loop goes on to the next item.
   */
  public final void setRouteFlow(List<FlightRoute> datas) {
    Intrinsics.checkNotNullParameter(datas, "datas");
    Iterator iterator = datas.iterator();
    while (true) {
      while (true) {
        FlightRoute item;
        do {
          if (!iterator.hasNext()) {
            return;
          }
          item = (FlightRoute) iterator.next();
        } while (getMakers().containsKey(item.getRoutePoint().getName()));

        int avgFnumVolume = item.getAvgFnumVolume();
        int currentFnumVolume = item.getCurrentFnumVolume();
        // The fraction of the average that is missing. For example, average 20 and current 10 give
        // 0.5, so the route is added, while current 16 gives 0.2 and it is not. An average of 0
        // gives a non-finite value, and such items also fail the average-below-5 test.
        float currentPercentage = (float) (avgFnumVolume - currentFnumVolume) / (item.getAvgFnumVolume() * 1.0F);
        // only routes whose volume dropped by more than a quarter of a meaningful average are shown
        if (!(currentPercentage > 0.25F) || item.getAvgFnumVolume() < 5) {
          break;
        }

        getMakers().put(item.getRoutePoint().getName(), new FlightRouteOverlay(this.amap, item));
      }
    }
  }
}
