/*
 * Keeps the two shared plane icon descriptors, normal and highlight, created once when the class
 * loads; each getter returns that same instance to the icon converters.
 */
package com.zenverio.android.map;

import com.zenverio.android.adsb.modules.IconDescriptor;

/**
 * 保存默认icon。
 */
public class IconHolder {
    private static IconDescriptor normalIcon = new IconDescriptor(DrawableIds.planeNormal);
    private static IconDescriptor highlightIcon = new IconDescriptor(DrawableIds.planeHighlight);

    public static IconDescriptor getHighlightIcon() {
        return highlightIcon;
    }

    public static IconDescriptor getNormalIcon() {
        return normalIcon;
    }
}
