/*
 * Factory base that creates a plane's trail overlay and its marker item; flags set here are
 * available to subclasses when they create items.
 */
package com.zenverio.android.map.flightpath;

import com.zenverio.android.adsb.modules.AdsbPlane;

import java.util.List;

public abstract class OverlayProvider {

    protected int[] flags;

    public abstract PlaneOverlay createOverlay(List<AdsbPlane> trail);

    public abstract PlaneOverlayItem createItem(AdsbPlane plane);
    
    public void setFlags(int[] flags) {
        this.flags = flags;
    }
}
