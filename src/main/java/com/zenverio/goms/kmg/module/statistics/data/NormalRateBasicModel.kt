/*
 * Holds a status, a date type and an optional start and end time pair.
 */
package com.zenverio.goms.kmg.module.statistics.data

data class NormalRateBasicModel(
      val status: Int,
      val time: TimeModel?,
      val date_type: Int
) {

    data class TimeModel(
            val start: Long,
            val end: Long
    )

}
