/*
 * Holds one encrypt string as an immutable data value.
 */
package com.zenverio.goms.kmg.module.adsb.model

data class AdsbToken(
    val encrypt: String
)
