/*
 * Stand-in for the AMap Android SDK: a point icon on the map. Animations jump to their end at
 * once; the animation listener hears start now and end on the next main-loop turn.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

import java.util.ArrayList;

public final class Marker {
    private static int nextId;

    private final OverlayHost host;
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private String title;
    private float rotateAngle;
    private float zIndex;
    private boolean visible;
    private boolean flat;
    private boolean infoWindowEnable = true;
    private Object object;
    private Animation animation;
    private boolean removed;

    public Marker(OverlayHost host, MarkerOptions options) {
        synchronized (Marker.class) {
            this.id = "Marker" + (nextId++);
        }
        this.host = host;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.title = options.getTitle();
        this.rotateAngle = options.getRotateAngle();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
        this.flat = options.isFlat();
    }

    private void changed() {
        if (!removed && host != null) host.onOverlayChanged();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    /** Degrees, counter-clockwise on screen. */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        changed();
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        changed();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        // Holds at most the one icon, unlike AMap, where a marker can carry a list of several
        // icons.
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        if (icon != null) icons.add(icon);
        return icons;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Plays the animation set by setAnimation; a TranslateAnimation moves the marker at once. */
    public boolean startAnimation() {
        // Unlike AMap, which moves the marker over the animation's duration, this ends at once:
        // getPosition already returns the target when the call returns, and only onAnimationEnd
        // waits for a later main-loop turn.
        final Animation current = animation;
        if (current == null) return false;
        final Animation.AnimationListener listener = current.getAnimationListener();
        if (listener != null) listener.onAnimationStart();
        if (current instanceof TranslateAnimation) {
            LatLng target = ((TranslateAnimation) current).getTarget();
            if (target != null) setPosition(target);
        }
        if (listener != null) {
            Looper main = Looper.getMainLooper();
            if (main == null) {
                listener.onAnimationEnd();
            } else {
                new Handler(main).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAnimationEnd();
                    }
                });
            }
        }
        return true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (host != null) host.onOverlayRemoved(this);
    }

    public void destroy() {
        remove();
        icon = null;
        object = null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
