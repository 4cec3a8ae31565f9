/*
 * Nullable arrival, departure, aircraft and parking numbers shown as the process list's flight
 * header.
 */
package com.zenverio.goms.kmg.module.process.data

data class FlightInfoModel(val arrivalFlightNum: String?, val takeOffFlightNum: String?,
                           val aircraftNum: String?,
                           val parkingNum: String?)
