/*
 * Stand-in for the AMap Android SDK: builder for a Text label on the map.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps.model;

import android.graphics.Typeface;

public final class TextOptions {
    private LatLng position;
    private String text;
    private int fontColor = 0xFF000000;
    private int backgroundColor = 0xFFFFFFFF;
    private int fontSize = 20;
    private Typeface typeface = Typeface.DEFAULT;
    private float zIndex;
    private boolean visible = true;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int color) {
        this.fontColor = color;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Pixels. */
    public TextOptions fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TextOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
