package com.zenverio.goms.kmg.flight.filter

/**
 * The area monitor's plane filter: airline codes (shown only, or excluded when airlineContain is
 * false) and airport three-letter codes of the routes. Empty lists mean no filter.
 */
class FlightFilterParam {
    val airlines: ArrayList<String> = ArrayList()
    val airports: ArrayList<String> = ArrayList()
    var isAirlineContain: Boolean = true
}
