/*
 * Synchronises which airlines are linked to the current user and keeps a short history of recently
 * selected airlines. syncLinkedAirlines fetches the linked airline codes on an IO thread and marks
 * each entry of SoftConfigHelper.airlines as linked or not. It saves them through the airline DAO
 * and sets the "new_linked_airline_data" user flag. On the main thread it can then post a
 * LinkAirlinesUpdateEvent. saveAirlineHistory keeps up to five selections, newest first, as a JSON
 * string in ConfigStore app values.
 */
package com.zenverio.goms.kmg.airport.select

import com.blankj.utilcode.util.GsonUtils
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.network.HttpManager
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.util.SoftConfigHelper
import com.zenverio.goms.kmg.database.AppDatabase
import com.zenverio.goms.kmg.model.api.IBasicConfigApi
import com.zenverio.goms.kmg.model.json.ModelAirline
import com.zenverio.goms.kmg.module.flight.model.data.event.LinkAirlinesUpdateEvent
import com.google.gson.reflect.TypeToken

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object LinkedAirlineManager {
    @JvmStatic
    @JvmOverloads
    fun syncLinkedAirlines(notifyUpdate: Boolean = false) {
        val param: MutableMap<String, Any> = HashMap()
        param["uid"] = SessionManager.getUid()
        HttpManager.build()
                .create(IBasicConfigApi::class.java)
                .getLinkAirline(HttpRequests.mergeParams(param, null))
                .map { linked ->
                    if (linked.isNotEmpty()) {
                        // Works on a copy so that matched codes can be removed without changing
                        // the response list. After a code is removed, no later airline can match
                        // it.
                        val linkedList = ArrayList(linked)
                        val airlines = SoftConfigHelper.airlines
                        if (airlines.isNotEmpty()) {
                            for (airline in airlines) {
                                // Resets each airline first, so one missing from the response ends
                                // up unlinked. For example, a response of ["mu","CA"] against MU,
                                // CA and ZH links MU and CA (matching ignores case) and leaves ZH
                                // unlinked.
                                airline.isLinked = false
                                val code = linkedList.firstOrNull { it.equals(airline.code, true) }
                                if (code != null) {
                                    linkedList.remove(code)
                                    airline.isLinked = true
                                }
                            }
                            // Persisting happens only when the airline list is non-empty, but a
                            // non-empty response still yields true.
                            val context = BaseApplication.getContext()
                            AppDatabase.getOrCreate(context).airlineDao().saveAll(airlines)
                            ConfigStore.updateUserValue("new_linked_airline_data", true)
                        }
                        return@map true
                    }
                    // An empty response leaves every airline's isLinked state and the database
                    // unchanged.
                    return@map false
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoadingObserver<Boolean>() {
                    // The event is posted only for a true result and only when the caller asked
                    // for notification.
                    override fun onSuccess(t: Boolean?) {
                        if (t == true && notifyUpdate) {
                            EventBus.getDefault().post(LinkAirlinesUpdateEvent())
                        }
                    }

                    // Failures are only printed. No state is changed and nothing retries.
                    override fun onFailure(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * 保存最近使用记录
     */
    @JvmStatic
    fun saveAirlineHistory(msg: ModelAirline) {
        var airlineHistoryList: MutableList<ModelAirline> = ArrayList()
        // An empty stored string is replaced with "[]" so the first save parses to an empty list.
        val historyJson = ConfigStore.getAppValue("key_selected_airline_history_record", "") as String
        val airlineList: List<ModelAirline>? = GsonUtils.fromJson<List<ModelAirline>>(historyJson.ifEmpty { "[]" },
                object : TypeToken<List<ModelAirline>>() {}.type)
        // If parsing gives null, nothing is written and the history stays as it was.
        if (airlineList != null) {
            airlineHistoryList.addAll(airlineList)
            if (airlineHistoryList.size != 0) {
                // Entries whose baseAirline is null never count as duplicates. The break is
                // required because removing inside a for-each loop over an ArrayList throws on the
                // next iteration.
                for (ma in airlineHistoryList) {
                    if (ma.baseAirline != null && msg.baseAirline != null) {
                        if (ma.baseAirline!!.code.equals(msg.baseAirline!!.code, true)) {
                            airlineHistoryList.remove(ma)
                            break
                        }
                    }
                }
                // The newest selection goes to the front, replacing any older entry with the same
                // code.
                airlineHistoryList.add(0, msg)
                // keep only the five most recent entries
                if (airlineHistoryList.size > 5) {
                    // Example: five stored entries plus a new distinct one give six, so the oldest
                    // is dropped. subList is a view that is serialized right away.
                    airlineHistoryList = airlineHistoryList.subList(0, 5)
                }
            } else {
                // The list is already empty here, so the history becomes just this selection.
                airlineHistoryList.clear()
                airlineHistoryList.add(msg)
            }
            ConfigStore.updateAppValue("key_selected_airline_history_record", GsonUtils.toJson(airlineHistoryList))
        }
    }

}
