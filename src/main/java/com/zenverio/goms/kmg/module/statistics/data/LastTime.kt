/*
 * Groups nullable In and Out records with a title and key; Gson fills _in from the JSON key "in".
 */
package com.zenverio.goms.kmg.module.statistics.data

import com.google.gson.annotations.SerializedName

data class LastTime(
        @field:SerializedName("in")
        val _in: In?,
        val title: String?,
        val key: String?,
        val out: Out?
)
