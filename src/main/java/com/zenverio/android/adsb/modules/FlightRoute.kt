/*
 * Holds one route point with its current and end-to-end average traffic.
 */
package com.zenverio.android.adsb.modules

data class FlightRoute(val routePoint: RoutePoint,//航路点
                       val currentFnumVolume: Int,//当前航线流量
                       val avgFnumVolume: Int)//端对端平均流量
