/*
 * A grid item made of three Int values, all required, none defaulted.
 */
package com.zenverio.goms.kmg.model.json

data class FlightGuardGridItemModel (
    val nameId: Int,
    val value: Int,
    val imageId: Int
)
