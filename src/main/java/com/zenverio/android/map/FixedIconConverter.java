/*
 * Gives every plane the same icon: the constructor builds one descriptor from IconHolder's
 * highlight or normal icon, chosen by selected, and createIcon returns that descriptor whatever
 * plane it receives.
 */
package com.zenverio.android.map;

import com.amap.api.maps.model.BitmapDescriptor;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.IconDescriptor;

/**
 * 固定图标转换器
 */
public class FixedIconConverter implements IconConverter{

    BitmapDescriptor icon;
    boolean highlighted;
    public FixedIconConverter(boolean selected)
    {
        highlighted = selected;
        IconDescriptor planeIcon = highlighted ? IconHolder.getHighlightIcon() : IconHolder.getNormalIcon();
        icon = planeIcon.createBitmapDescriptor();

    }

    @Override
    public BitmapDescriptor createIcon(AdsbPlane plane){
        return icon;
    }
}
