/*
 * Function object that returns a fresh, empty String-keyed map of AdsbPlane on every call.
 */
package com.zenverio.goms.kmg.f.flightcolor

import com.zenverio.android.adsb.modules.AdsbPlane

internal object PlaneMapFactory : () -> HashMap<String, AdsbPlane> {
    override fun invoke(): HashMap<String, AdsbPlane> {
        return hashMapOf<String, AdsbPlane>()
    }
}
