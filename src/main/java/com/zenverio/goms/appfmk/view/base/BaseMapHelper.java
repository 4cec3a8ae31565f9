package com.zenverio.goms.appfmk.view.base;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

/**
 * The map helper of the older screens: the same lifecycle and camera moves as
 * {@link com.zenverio.goms.appfmk.view.map.BaseMapHelper}, with the map also reachable as aMap,
 * plus moving to a point without animation and switching the map type.
 */
public class BaseMapHelper extends com.zenverio.goms.appfmk.view.map.BaseMapHelper {

    protected final AMap aMap;

    public BaseMapHelper(MapView mapView) {
        super(mapView);
        this.aMap = map;
    }

    /**
     * Centres the map on lat/lng at the given zoom.
     */
    public void moveToPoint(Double lat, Double lng, float zoom) {
        moveCamera(lat, lng, zoom);
    }

    /**
     * Puts the camera on the target at once, without animation or callback.
     */
    public void setCamera(LatLng target, float zoom) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }

    /**
     * @param mapType AMap.MAP_TYPE_NORMAL or AMap.MAP_TYPE_SATELLITE
     */
    public void switchMapType(int mapType) {
        aMap.setMapType(mapType);
    }
}
