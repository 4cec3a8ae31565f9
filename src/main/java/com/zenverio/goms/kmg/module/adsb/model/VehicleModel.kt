/*
 * Holds a vehicle's latest position, heading and status, merges partial updates into itself, and
 * caches its converted map point until the next merge.
 */
package com.zenverio.goms.kmg.module.adsb.model

import com.amap.api.maps.model.LatLng
import com.zenverio.android.map.flightpath.util.LatLngConverter

data class VehicleModel(var id: String?,
                        var lat: Double?,
                        var lon: Double?,
                        var dire: Float?,
                        var spd: Float?,
                        var time: Long?,
                        var located: Boolean?,
                        var number : String?) {

    /**
     * Filled lazily by latLng and cleared by setValue, so new coordinates get converted again.
     */
    private var mLatLng : LatLng?=null

    val latLng: LatLng
        get() {
            if(mLatLng==null){
                // A missing lat or lon falls back to 0.0.
                mLatLng = LatLngConverter.fromCoordinates(lat?: 0.0, lon?: 0.0)
            }
            return mLatLng!!
        }

    /**
     * Negates the heading; for example, dire 90 gives -90, and a null heading counts as 0.
     */
    val rotateAngle: Float
        get() =  -1* (dire?:0f)

    /**
     * Copies only non-null fields from model, so a partial update keeps the existing values.
     */
    fun setValue(model : VehicleModel){
        model.id?.let { id = it }
        model.lat?.let { lat = it }
        model.lon?.let { lon = it }
        model.dire?.let { dire = it }
        model.spd?.let { spd = it }
        model.time?.let { time = it }
        model.located?.let { located = it }
        model.number?.let { number = it }
        mLatLng=null
    }
}
