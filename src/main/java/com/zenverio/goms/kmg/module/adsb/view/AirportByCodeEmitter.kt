/*
 * RxJava source that emits a single item: the DAO's lookup for the plane's fdst code, using an
 * empty code when fdst is null. It never calls onComplete.
 */
package com.zenverio.goms.kmg.module.adsb.view

import com.zenverio.goms.kmg.model.database.dao.AirportDao
import com.zenverio.goms.kmg.module.adsb.model.FlightPlane
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class AirportByCodeEmitter(private val dao: AirportDao, private val plane: FlightPlane) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        emitter.onNext(dao.getByCode(plane.fdst ?: ""))
    }
}
