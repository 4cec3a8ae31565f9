/*
 * Holds nullable all, next and now grids of Result rows, plus a now title and flights.
 */
package com.zenverio.goms.kmg.module.flight.model.data

data class ListBean(
        var all: ArrayList<ArrayList<Result>>?,
        var next: ArrayList<ArrayList<Result>>?,
        var now: ArrayList<ArrayList<Result>>?,
        var now_title: String?,
        var flights: ArrayList<Flight>?
)
