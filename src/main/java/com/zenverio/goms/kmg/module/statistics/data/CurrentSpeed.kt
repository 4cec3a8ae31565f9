/*
 * Holds inbound and outbound speed strings, and _in reads the JSON key "in".
 */
package com.zenverio.goms.kmg.module.statistics.data

import com.google.gson.annotations.SerializedName

data class CurrentSpeed(
    @field:SerializedName("in") val _in: String?,
    val out: String?
)
