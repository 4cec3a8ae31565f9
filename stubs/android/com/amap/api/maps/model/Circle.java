/*
 * Stand-in for the AMap Android SDK: a circle of a radius in metres around a point.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps.model;

public final class Circle {
    private final OverlayHost host;
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private float zIndex;
    private boolean visible;
    private boolean removed;

    /**
     * Public here and tied to an OverlayHost, unlike the AMap SDK, where app code gets a Circle
     * from AMap.addCircle instead of constructing one.
     */
    public Circle(OverlayHost host, CircleOptions options) {
        this.host = host;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
    }

    private void changed() {
        if (!removed && host != null) host.onOverlayChanged();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        changed();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        changed();
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (host != null) host.onOverlayRemoved(this);
    }
}
