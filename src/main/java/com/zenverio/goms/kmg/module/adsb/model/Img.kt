/*
 * Pairs an optional image string with a Long time value.
 */
package com.zenverio.goms.kmg.module.adsb.model

data class Img(
    val img: String?,
    val time: Long
)
