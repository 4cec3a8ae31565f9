/*
 * Names the route flow, by anum and name, to delete.
 */
package com.zenverio.android.adsb.modules

data class RouteFlowDeleteEvent(val anum: String, val name: String) {
}
