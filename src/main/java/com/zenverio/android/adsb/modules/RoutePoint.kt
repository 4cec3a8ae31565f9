/*
 * Holds a named route point whose map position comes from its own coordinates.
 */
package com.zenverio.android.adsb.modules

import com.amap.api.maps.model.LatLng
import com.zenverio.android.map.flightpath.util.LatLngConverter

data class RoutePoint(val time: Long, val lat: Double, val lon: Double, val name: String) {
    /**
     * Each read converts lat and lon again, so a value assigned here is never returned.
     */
    var latLng: LatLng? = null
        get() = LatLngConverter.fromCoordinates(lat, lon)
}
