/*
 * Static helpers that convert coordinates into AMap LatLng values by calling
 * MapUtils.convertGpsToAmap with the application context. Raw coordinates and planes are first
 * wrapped in the app's own LatLng type. distanceBetween takes the opposite path: it wraps AMap
 * values back into the app type and measures them with PlaneUtils.distanceMeters.
 */
package com.zenverio.android.map.flightpath.util;

import com.amap.api.maps.model.LatLng;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.map.PlaneUtils;
import com.zenverio.android.map.flightpath.MapUtils;

public final class LatLngConverter {

    public static final LatLngConverter INSTANCE = new LatLngConverter();

    private LatLngConverter() {
    }

    // converts a GPS coordinate into the AMap (GaoDe) coordinate system
    public static LatLng toAmapLatLng(final com.zenverio.android.adsb.modules.LatLng sourceLatlng) {
        LatLng sourceLatLng = new LatLng(sourceLatlng.getLat(), sourceLatlng.getLng());
        LatLng desLatLng = MapUtils.convertGpsToAmap(BaseApplication.getContext(), sourceLatLng);
        return desLatLng;
    }

    public static LatLng fromCoordinates(double lat, double lng) {
        com.zenverio.android.adsb.modules.LatLng source = new com.zenverio.android.adsb.modules.LatLng(lat, lng);
        return toAmapLatLng(source);
    }

    public static LatLng fromPlane(AdsbPlane plane) {
        // Uses the plane's getLat and getLng, not its stored LatLng.
        com.zenverio.android.adsb.modules.LatLng source = new com.zenverio.android.adsb.modules.LatLng(plane.getLat(), plane.getLng());
        return toAmapLatLng(source);
    }

    /**
     * The coordinates are passed on as they are, with no change of coordinate system before
     * measuring.
     */
    public static double distanceBetween(LatLng start, LatLng end) {
        com.zenverio.android.adsb.modules.LatLng sourceStart = new com.zenverio.android.adsb.modules.LatLng(start.latitude, start.longitude);
        com.zenverio.android.adsb.modules.LatLng sourceEnd = new com.zenverio.android.adsb.modules.LatLng(end.latitude, end.longitude);
        return PlaneUtils.distanceMeters(sourceStart, sourceEnd);
    }

}
