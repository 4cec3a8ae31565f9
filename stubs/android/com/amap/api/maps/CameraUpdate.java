/*
 * Stand-in for the AMap Android SDK: a camera change made by CameraUpdateFactory and applied by
 * AMap.moveCamera / animateCamera.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final int NEW_LATLNG = 1;
    static final int NEW_LATLNG_ZOOM = 2;
    static final int NEW_CAMERA_POSITION = 3;
    static final int NEW_LATLNG_BOUNDS = 4;

    final int kind;
    final LatLng target;
    final float zoom;
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(int kind, LatLng target, float zoom, CameraPosition position, LatLngBounds bounds, int padding) {
        this.kind = kind;
        this.target = target;
        this.zoom = zoom;
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }
}
