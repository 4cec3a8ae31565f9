/*
 * Groups three mutable lists of Long: out_density, in_density and hour_point.
 */
package com.zenverio.goms.kmg.module.statistics.data

data class TimeList(
    val out_density: MutableList<Long>,
    val in_density: MutableList<Long>,
    val hour_point: MutableList<Long>
)
