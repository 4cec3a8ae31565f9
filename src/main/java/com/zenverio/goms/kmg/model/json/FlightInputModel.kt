/*
 * Holds only a selection flag, which is false unless set.
 */
package com.zenverio.goms.kmg.model.json

data class FlightInputModel(
        val is_select: Boolean = false
)
