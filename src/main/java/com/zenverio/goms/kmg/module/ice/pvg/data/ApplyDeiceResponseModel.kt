/*
 * Holds the deicing_id of a deicing apply response, which may be null.
 */
package com.zenverio.goms.kmg.module.ice.pvg.data

data class ApplyDeiceResponseModel (
    val deicing_id: String?
)
