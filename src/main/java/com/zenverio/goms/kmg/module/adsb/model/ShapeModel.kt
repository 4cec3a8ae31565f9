/*
 * Turns a list of coordinate models into map points, skipping any point that fails to convert.
 */
package com.zenverio.goms.kmg.module.adsb.model

import com.amap.api.maps.model.LatLng

data class ShapeModel( private val coordinate: List<LatLngModel>?) {

    val latLngList : List<LatLng>?
        get(){
            val arrayList = ArrayList<LatLng>()
            coordinate?.forEach {
                it.latLng?.let { arrayList.add(it) }
            }
            // Gives null instead of an empty list, also when the coordinate list itself is null.
            return if (arrayList.isEmpty()) null else arrayList
        }
}
