/*
 * Stand-in for the AMap Android SDK: a line through points on the map.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final OverlayHost host;
    private final PolylineOptions options;
    private boolean removed;

    /**
     * Public here and tied to an OverlayHost, unlike the AMap SDK, where app code gets a Polyline
     * from AMap.addPolyline instead of constructing one.
     */
    public Polyline(OverlayHost host, PolylineOptions options) {
        this.host = host;
        this.options = options.copy();
    }

    private void changed() {
        if (!removed && host != null) host.onOverlayChanged();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.getPoints());
    }

    public void setPoints(List<LatLng> points) {
        options.setPoints(points);
        changed();
    }

    /** A copy of the current settings and points. */
    public PolylineOptions getOptions() {
        return options.copy();
    }

    public int getColor() {
        return options.getColor();
    }

    public void setColor(int color) {
        options.color(color);
        changed();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public void setWidth(float width) {
        options.width(width);
        changed();
    }

    public boolean isDottedLine() {
        return options.isDottedLine();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        changed();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
        changed();
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (host != null) host.onOverlayRemoved(this);
    }
}
