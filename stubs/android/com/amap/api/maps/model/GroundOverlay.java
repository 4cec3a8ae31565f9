/*
 * Stand-in for the AMap Android SDK: an image stretched over a LatLngBounds box.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps.model;

public final class GroundOverlay {
    private final OverlayHost host;
    private BitmapDescriptor image;
    private LatLngBounds bounds;
    private float zIndex;
    private float transparency;
    private boolean visible;
    private boolean removed;

    /**
     * Public here and tied to an OverlayHost, unlike the AMap SDK, where app code gets a
     * GroundOverlay from AMap.addGroundOverlay instead of constructing one.
     */
    public GroundOverlay(OverlayHost host, GroundOverlayOptions options) {
        this.host = host;
        this.image = options.getImage();
        this.bounds = options.getBounds();
        this.zIndex = options.getZIndex();
        this.transparency = options.getTransparency();
        this.visible = options.isVisible();
    }

    private void changed() {
        if (!removed && host != null) host.onOverlayChanged();
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public void setImage(BitmapDescriptor image) {
        this.image = image;
        changed();
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setPositionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        changed();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        changed();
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
