/*
 * Pairs an anum and an optional plane with its forecast route points.
 */
package com.zenverio.android.adsb.modules

data class ForecastData(val anum: String, val plane: AdsbPlane?, val forecastpaths: List<RoutePoint>)
