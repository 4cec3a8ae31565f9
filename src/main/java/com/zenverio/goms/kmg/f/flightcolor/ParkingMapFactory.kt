/*
 * Function object that returns a fresh, empty String-keyed map of ModelAreaParkingDynamic on every
 * call.
 */
package com.zenverio.goms.kmg.f.flightcolor

import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic

internal object ParkingMapFactory : () -> HashMap<String, ModelAreaParkingDynamic> {
    override fun invoke(): HashMap<String, ModelAreaParkingDynamic> {
        return hashMapOf<String, ModelAreaParkingDynamic>()
    }
}
