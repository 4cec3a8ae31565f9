/*
 * Carries a code, reason text, an Int checked value defaulting to 0, and optional nested
 * sub-reasons.
 */
package com.zenverio.goms.kmg.module.flight.model.data

data class Reason(
    val code: String,
    val reason: String,
    var checked: Int = 0,
    val sub: List<Reason>? = null
)
