/*
 * One billing group's name and completion flag, which defaults to incomplete.
 */
package com.zenverio.goms.kmg.model.json

data class FlightDetailBillStatusModel(
        val name: String? = null,
        val is_complete: Boolean = false
)
