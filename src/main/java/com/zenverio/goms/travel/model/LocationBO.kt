package com.zenverio.goms.travel.model

/**
 * One recorded driver position of order oid: row id, position and server time in seconds.
 */
data class LocationBO(
    val id: Int,
    val oid: Int,
    val latitude: Double,
    val longitude: Double,
    val time: Long
)
