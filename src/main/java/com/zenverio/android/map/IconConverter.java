/*
 * Chooses the marker bitmap the map shows for a given plane.
 */
package com.zenverio.android.map;

import com.amap.api.maps.model.BitmapDescriptor;
import com.zenverio.android.adsb.modules.AdsbPlane;

public interface IconConverter {
    public BitmapDescriptor createIcon(AdsbPlane plane);
}
