/*
 * Pairs a flight search's SearchCount tallies with its FlightSearchModel entries.
 */
package com.zenverio.goms.kmg.model

data class SearchFlightBO(
    val count: SearchCount,
    val list: List<FlightSearchModel>)
