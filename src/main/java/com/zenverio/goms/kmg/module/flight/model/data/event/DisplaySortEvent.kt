/*
 * Pairs a list position with a sort string in a mutable data class that compares by value.
 */
package com.zenverio.goms.kmg.module.flight.model.data.event

data class DisplaySortEvent(var position: Int, var sort: String)
