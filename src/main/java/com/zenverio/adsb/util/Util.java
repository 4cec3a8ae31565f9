/*
 * Each getter reads the current projection, so results follow the camera at the time of the call.
 */
package com.zenverio.adsb.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/**
 * Corners of the map area currently on screen, in map coordinates.
 */
public final class Util {

    private Util() {
    }

    /**
     * Far is the visible region's top edge and near is its bottom edge.
     */
    public static LatLng getScreenTopRight(AMap map) {
        return map.getProjection().getVisibleRegion().farRight;
    }

    public static LatLng getScreenBottomRight(AMap map) {
        return map.getProjection().getVisibleRegion().nearRight;
    }

    public static LatLng getScreenBottomLeft(AMap map) {
        return map.getProjection().getVisibleRegion().nearLeft;
    }
}
