/*
 * Stand-in for the AMap Android SDK: makes CameraUpdates.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Centres on the point and keeps the zoom. */
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(CameraUpdate.NEW_LATLNG, target, 0, null, null, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(CameraUpdate.NEW_LATLNG_ZOOM, target, zoom, null, null, 0);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(CameraUpdate.NEW_CAMERA_POSITION, null, 0, position, null, 0);
    }

    /** Fits the box into the map view, padding pixels in from every edge. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(CameraUpdate.NEW_LATLNG_BOUNDS, null, 0, null, bounds, padding);
    }
}
