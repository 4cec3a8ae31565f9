/*
 * Carries nullable lists: strings to delete, FlightPlane updates and additions.
 */
package com.zenverio.goms.kmg.module.adsb.model

data class DepFlightBO(
                       val delete: List<String>?,
                       val update: List<FlightPlane>?,
                       val add: List<FlightPlane>?
)
