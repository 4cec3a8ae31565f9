/*
 * Carries an anum with the list of flight routes to draw.
 */
package com.zenverio.android.adsb.modules

data class DrawRouteFlowEvent(val anum: String, val list: List<FlightRoute>)
