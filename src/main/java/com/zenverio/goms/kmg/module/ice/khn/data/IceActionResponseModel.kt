/*
 * Carries a single nullable Long, node_time, and nothing else.
 */
package com.zenverio.goms.kmg.module.ice.khn.data

data class IceActionResponseModel(
    val node_time: Long?
){
}
