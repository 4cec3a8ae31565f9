/*
 * Stand-in for the AMap Android SDK: geometry helpers.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    /** Mean earth radius in metres. */
    static final double EARTH_RADIUS = 6371008.8;

    /** Great-circle distance in metres (haversine); 0 when a point is null. */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start == null || end == null) return 0f;
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }
}
