/*
 * Stand-in for the AMap Android SDK: not an SDK type. The link from an overlay (marker, polyline,
 * text, ...) back to the stand-in map that holds and draws it.
 */
package com.amap.api.maps.model;

public interface OverlayHost {
    /** Something visible changed; the map redraws. */
    void onOverlayChanged();

    /** The overlay was removed and must no longer be drawn. */
    void onOverlayRemoved(Object overlay);
}
