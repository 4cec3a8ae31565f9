/*
 * Holds the fields returned for one scan. Only fid, fnum and passenger_count are declared
 * non-null.
 */
package com.zenverio.goms.kmg.model

data class ScanResponse(
    val car_num: String?,
    val fdst: String?,
    val fid: String,
    val fnum: String,
    val forg: String?,
    val get_off: String?,
    val get_on: String?,
    val passenger_count: Int,
    val passenger_name: String?,
    val show_msg: String?
)
