/*
 * Supplies airport codes to CodeListFilter as an Observable. A user setting read once at
 * construction picks the source: the linked airport list from the app database's airport DAO, or
 * the iata field of every AirdromeDao record.
 */
package com.zenverio.goms.kmg.util

import android.content.Context
import com.zenverio.goms.kmg.database.dao.AirdromeDao
import com.zenverio.goms.kmg.database.AppDatabase
import com.zenverio.goms.kmg.model.database.dao.AirportDao
import com.zenverio.goms.util.ConfigStore
import io.reactivex.Observable

/**
 *机场编码过滤类
 */
class AirportCodeRepository(context: Context) : CodeListFilter() {

    val airportDao: AirportDao = AppDatabase.getDatabase(context).airportDao()
    private val linkedAirlineEnabled = ConfigStore.getUserValue("new_linked_airline_data", false) as Boolean

    override fun getCodeList2(): Observable<List<String>> {
        return if (linkedAirlineEnabled) {
            // Queries only on subscription and emits one list; this emitter is never completed.
            Observable.create<List<String>> { emitter -> emitter.onNext(airportDao.linkedAirportCodeList) }
        } else {
            // Queried eagerly when getCodeList2 is called; a null result becomes an empty list.
            val airportCodeList = AirdromeDao.getAll()?.map { it.airport_iata }
                    ?: emptyList()
            Observable.just(airportCodeList)
        }
    }

}
