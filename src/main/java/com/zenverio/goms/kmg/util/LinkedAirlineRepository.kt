/*
 * Supplies the user's linked airline codes as an Observable list, taken from the local database or
 * from a JSON airline list in user config. The source is chosen by a user flag read once when the
 * object is built. FlightSettingManager.validateAirline creates one and calls the inherited
 * allCodesPresent with the codes the user typed.
 */
package com.zenverio.goms.kmg.util

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.kmg.database.AppDatabase
import com.zenverio.goms.kmg.database.dao.BaseAirlineDao
import com.zenverio.goms.kmg.model.json.ModelAirline
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable

/**
 * @desc 关联航司
 */
class LinkedAirlineRepository(context: Context) : CodeListFilter() {

    private val dao: BaseAirlineDao = AppDatabase.getDatabase(context).airlineDao()
    /**
     * Read only at construction, so changing the flag affects only repositories created
     * afterwards.
     */
    private val useNewLinkedData: Boolean = ConfigStore.getUserValue("new_linked_airline_data", false) as Boolean

    fun getDao(): BaseAirlineDao {
        return dao
    }

    override fun getCodeList2(): Observable<List<String>> {
        return if (useNewLinkedData) {
            // 新版本关联航司
            Observable.create<List<String>> { emitter ->
                val list = getDao().getLinkedCodes()
                // The DAO query runs when a subscriber attaches, not when getCodeList2 is called.
                emitter.onNext(list)
            }
        } else {
            // 旧版本关联航司
            val airlineListJson: String = ConfigStore.getUserValue(".user.airline.setting.", "") as String
            // The JSON is parsed immediately, and the stored default is used when nothing is
            // saved. A null parse result becomes an empty code list, and each airline contributes
            // its airlines_iata value.
            val linkAirlines: List<ModelAirline>? = GsonUtils
                .fromJson(
                    airlineListJson,
                    object :
                        TypeToken<List<ModelAirline>>() {}.type
                )
            val codes = linkAirlines?.map { it.airlines_iata } ?: emptyList()
            Observable.just(codes)
        }
    }

}
