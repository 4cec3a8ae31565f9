/*
 * Holds a single mutable tips string as a plain data holder.
 */
package com.zenverio.goms.kmg.module.flight.model.data

data class ModelSearchFlightTips(
    var tips: String
)
