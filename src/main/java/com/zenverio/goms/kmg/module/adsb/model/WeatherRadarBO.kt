/*
 * Pairs a list of longitude and latitude numbers with radar Img entries.
 */
package com.zenverio.goms.kmg.module.adsb.model

data class WeatherRadarBO(val lon_lat: List<Double>, val imgs: List<Img>)
