/*
 * Holds a proxy host name and port as an immutable pair.
 */
package com.zenverio.goms.kmg.model

data class HostBO(
    val proxyHost: String,
    val proxyPort: Int)
