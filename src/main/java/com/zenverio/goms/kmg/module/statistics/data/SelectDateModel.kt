/*
 * Carries a date type with start and end times as Long values.
 */
package com.zenverio.goms.kmg.module.statistics.data

data class SelectDateModel(
    val dateType: Int,
    val startTime: Long,
    val endTime: Long
) {

}
