/*
 * Parses latitude and longitude strings in degree-minute-second form, with N or E suffixes, into a
 * map LatLng, giving null when either value is missing or cannot be parsed.
 */
package com.zenverio.goms.kmg.module.adsb.model

import com.amap.api.maps.model.LatLng
import com.zenverio.goms.kmg.airplane.map.CoordinateConverter2

data class LatLngModel(
        val altitude: Float?,
        val latitude: String?,
        val longitude: String?
){

    /**
     * Removes every occurrence of suffix before parsing; any parse failure is printed and yields
     * null.
     */
    private fun string2double(str : String , suffix : String) : Double?{
        try {
            return str.replace(suffix,"").toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // 将 度分秒 (DDDMMSS) 格式转换为十进制度数
    private fun toDegreeFormat(v: Double ) : Double{
        // Example: 1024530 splits into 102 degrees, 45 minutes and 30 seconds, about 102.7583; the
        // sum is done in Float, so precision is limited.
        val degree = (v / 10000).toInt()
        val leftV = v - degree * 10000
        val fenCuo = (leftV / 100).toInt()
        val miao = leftV - fenCuo * 100
        return ( degree + fenCuo/60f + miao.toFloat()/3600 ).toDouble()
    }

    val latLng: LatLng?
        get() {
            if(latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) return null
            val lat = string2double(latitude, "N")
            val lng = string2double(longitude,"E")
            if(lat == null || lng == null) return null
            // Longitude is passed to the converter first, then latitude.
            return CoordinateConverter2.instance.convert(toDegreeFormat(lng), toDegreeFormat(lat))
        }

}
