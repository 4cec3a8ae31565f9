/*
 * Holds a forecast point's time, coordinates and name, plus an assignable map position.
 */
package com.zenverio.android.adsb.modules

import com.amap.api.maps.model.LatLng

//time 预测点距现在的时间

data class ForecastPath(val time: Long, val lat: Double, val lon: Double, val name: String) {
    var latLng: LatLng? = null
}
