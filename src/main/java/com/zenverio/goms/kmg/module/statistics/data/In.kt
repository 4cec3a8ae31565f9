/*
 * Holds one flight record's codes, number, date and time, all nullable.
 */
package com.zenverio.goms.kmg.module.statistics.data

data class In(
        val dep_code: String?,
        val flight_number: String?,
        val time: Long?,
        val flight_date: String?,
        val arr_code: String?
)
