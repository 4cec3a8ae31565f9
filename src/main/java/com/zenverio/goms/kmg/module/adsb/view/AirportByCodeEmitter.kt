package com.zenverio.goms.kmg.module.adsb.view

import com.zenverio.goms.kmg.model.database.dao.AirportDao
import com.zenverio.goms.kmg.module.adsb.model.FlightPlane
import h.a.p
import h.a.q

internal class AirportByCodeEmitter(private val dao: AirportDao, private val plane: FlightPlane) : q<Any> {
    override fun a(emitter: p<Any>) {
        // A null fdst is looked up as an empty code rather than skipped, and exactly one value is
        // emitted.
        emitter.onNext(dao.getByCode(plane.fdst ?: ""))
    }
}
