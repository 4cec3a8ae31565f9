/*
 * Holds a flight's path-drawing inputs: endpoints, landing and departure flags, times, and live
 * motion state. updatePlaneParam passes the latest track and the arrival point to
 * PlaneParam.update. That call refreshes speed, heading, seconds since the last fix and distance
 * to the destination. planeArriveOutAirportScope then reads that distance.
 */
package com.zenverio.android.adsb.modules

import com.amap.api.maps.model.LatLng
import com.zenverio.android.map.AppConfig
import com.zenverio.android.map.flightpath.util.LatLngConverter

data class PathParam(var depLatLng: LatLng?,//出发点
                     var arrLatLng: LatLng?,//目的点
                     val isArrive: Boolean,//飞机是否已降落
                     val estimateArrTime: Long,//计划到达时间
                     val departureActualTime: Long,//实际起飞时间
                     val planeParam: PlaneParam, //飞机参数
                     val isDeparture: Boolean,//是否离港
                     val isDrawVirtualPath: Boolean //是否绘制虚拟航迹
) {
    data class PlaneParam(
            var timeOffset: Long = 0,//当前时间距最后一个航迹点的秒数
            var angle: Double = 0.0,
            var speed: Double = 0.0,
            var distanceToDst: Double = 0.0//距离目的地距离
    ) {
        private fun setPlaneFlyAngle(list: MutableList<AdsbPlane>) {
            val last = list.last()
            angle = last.ang
        }//设置angle

        private fun setPlaneFlySpeed(plane: AdsbPlane) {//设置speed
            if (plane.spd != AppConfig.invalidValue) {
                // Treats spd as km/h and converts it to m/s, so 360 gives 100.0.
                speed = plane.spd * 1000 / 3600.toDouble()
            } else if (speed <= 0) {
                speed = 55.0
            }

        }

        /**
         * planes must be non-empty, since last() throws on an empty list.
         */
        fun update(planes: MutableList<AdsbPlane>, to: LatLng?) {
            setPlaneFlySpeed(planes.last())
            setPlaneFlyAngle(planes)
            // Subtracts the last point's time from the current epoch seconds.
            timeOffset = (System.currentTimeMillis() / 1000) - planes.last().time
            // With no arrival point, distanceToDst keeps its earlier value.
            if (to != null) {
                val piLatLng = planes.last().latLng
                distanceToDst = LatLngConverter.distanceBetween(piLatLng, to)
            }

        }
    }

    fun planeArriveOutAirportScope(): Boolean {
        // True only after landing while at least 5000 distanceBetween units from the arrival
        // point.
        return isArrive && planeParam.distanceToDst >= 5000
    }

    fun updatePlaneParam(planes: MutableList<AdsbPlane>) {
        planeParam.update(planes, arrLatLng)
    }
}
