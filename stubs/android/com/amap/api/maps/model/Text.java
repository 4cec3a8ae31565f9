/*
 * Stand-in for the AMap Android SDK: a text label drawn centred on a point.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps.model;

import android.graphics.Typeface;

public final class Text {
    private final OverlayHost host;
    private LatLng position;
    private String text;
    private int fontColor;
    private int backgroundColor;
    private int fontSize;
    private Typeface typeface;
    private float zIndex;
    private boolean visible;
    private Object object;
    private boolean removed;

    /**
     * Public here and tied to an OverlayHost, unlike the AMap SDK, where app code gets a Text from
     * AMap.addText instead of constructing one.
     */
    public Text(OverlayHost host, TextOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.text = options.getText();
        this.fontColor = options.getFontColor();
        this.backgroundColor = options.getBackgroundColor();
        this.fontSize = options.getFontSize();
        this.typeface = options.getTypeface();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
    }

    private void changed() {
        if (!removed && host != null) host.onOverlayChanged();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        changed();
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        changed();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        changed();
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        changed();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        changed();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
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

    public void remove() {
        if (removed) return;
        removed = true;
        if (host != null) host.onOverlayRemoved(this);
    }
}
