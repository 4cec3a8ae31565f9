/*
 * Stand-in for the AMap Android SDK: custom map style data. The stand-in map keeps the bytes; it
 * cannot read the SDK's style format, only a JSON list's background colour (MapView).
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private byte[] styleData;
    private byte[] styleExtraData;
    private boolean enable;

    public CustomMapStyleOptions setStyleData(byte[] data) {
        this.styleData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        this.styleExtraData = data;
        return this;
    }

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public byte[] getStyleData() {
        return styleData;
    }

    public byte[] getStyleExtraData() {
        return styleExtraData;
    }

    public boolean isEnable() {
        return enable;
    }
}
