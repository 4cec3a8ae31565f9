/*
 * Picks the API base address by looking up the logged-in user's lowercased airport code in a fixed
 * table, then passes it through ServerAddress.resolve.
 */
package com.zenverio.goms.task.config

import com.zenverio.android.util.ServerAddress
import com.zenverio.goms.session.SessionManager
import java.util.Locale

class ApiUrlProvider {
    companion object {
    private val serverUrls = mapOf(
        "jhg" to "http://203.0.113.1:8082/",
        "zyi" to "http://203.0.113.2:3004/",
        "ntg" to "http://203.0.113.3:50080/"
    )

    private var defaultUrl: String = serverUrls["jhg"]!!

    fun getBaseUrl(): String {
        // A missing user or airport code gives null, which misses the table and takes the
        // fallback.
        val currentAirport = SessionManager.getUser()?.airport_iata?.lowercase(Locale.ROOT)
        // Airports without their own server fall back to the jhg server
        return ServerAddress.resolve(serverUrls[currentAirport] ?: serverUrls["jhg"]!!)
    }
    }
}
