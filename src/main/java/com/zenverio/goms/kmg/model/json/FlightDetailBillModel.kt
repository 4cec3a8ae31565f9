/*
 * Holds whether electronic billing is complete, plus optional per-group statuses.
 */
package com.zenverio.goms.kmg.model.json

data class FlightDetailBillModel(
        val electronic_bill_is_complete: Boolean = false,
        val electronic_bill_groups: List<FlightDetailBillStatusModel>? = null
)
