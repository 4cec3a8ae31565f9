/*
 * Holds a single mutable title string as a plain data holder.
 */
package com.zenverio.goms.kmg.module.flight.model.data

data class ModelSearchFlightTitle(
    var title: String
)
