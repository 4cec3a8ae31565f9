/*
 * Network checks: a connectivity query on the active network, and a blocking reachability probe to
 * a host.
 */
package com.zenverio.goms.util

import android.content.Context
import android.net.ConnectivityManager
import java.net.InetAddress

object NetworkUtils2 {
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {

        if (context != null) {
            val cm = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = cm.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
        // With no context the check cannot run, and the method reports the network as available.
        return true
    }

    fun isHostReachable(host: String): Boolean {
        // Blocks for up to 2000 ms. Name resolution can throw for an unknown host.
        return InetAddress.getByName(host).isReachable(2 * 1000)
    }


}
