/*
 * Pairs a token string with an appid string as an immutable value.
 */
package com.zenverio.goms.kmg.module.adsb.model

data class AdsbTokenBO(
    val token: String,
    val appid: String
)
