/*
 * Builds and caches the flight list's sort configuration, and offers small helpers for sort
 * labels, plan-count text and paging parameters. fetchSortIfMissing asks the server for sort
 * settings only when no tab sort list is cached yet. FlightListSortCallback turns each response
 * entry into a tab sort entry and a list of time sort options, hands the map to
 * FlightListSettingManager, saves both as JSON in ConfigStore and then reports them to the
 * listener. loadTimeSortMap reads back the map that saveTimeSorts writes under the same key.
 */
package com.zenverio.goms.kmg.util

import android.app.Activity
import android.content.Context
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.JsonUtils
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.model.json.FlightListTabSortModel
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel
import com.zenverio.goms.kmg.model.json.FlightListTimeSortResponseModel
import com.zenverio.goms.kmg.model.json.ModelFlightItem
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ConfigStore
import com.google.gson.reflect.TypeToken

/**
 * 列表排序相关工具方法
 */
class FlightListSortManager {

    /**
     * 获取列表排序数据
     */
    fun fetchSortIfMissing(activity: Activity, listener: FlightSortCallback, autoDismiss: Boolean) {
        // Any cached tab sort JSON stops the request here, and the listener is not called in that
        // case.
        val sortTabList = ConfigStore.getAppValue("key_flight_list_tab_sort", "") as String
        if (sortTabList.isNotEmpty()) return
        //没有获取过 需要请求
        val map: MutableMap<String, Any?> = HashMap()
        map["uid"] = SessionManager.getUid()
        val params = HttpRequests.buildParams(map, null)
        val call = HttpManager.getRetrofit().create(IFlightApi::class.java)
            .getFlightListTimeSort(params)
        RxUtils.schedule(call).subscribe(
            FlightListSortCallback(listener, activity, autoDismiss, activity, autoDismiss)
        )
    }

    class FlightListSortCallback(private val listener: FlightSortCallback,
                                 private val activity: Activity, private val autoDismiss: Boolean,
                                 activity1: Activity, autoDismiss1: Boolean) : LoadingObserver<ArrayList<FlightListTimeSortResponseModel>>(activity1, autoDismiss1) {

        override fun onSuccess(responseList: ArrayList<FlightListTimeSortResponseModel>?) {
            // A null or empty response is dropped: nothing is stored and neither listener method
            // is called.
            if (responseList.isNullOrEmpty()) return

            val tabSorts = ArrayList<FlightListTabSortModel>()
            val timeSortMap: HashMap<Int, ArrayList<FlightListTimeSortModel>> = HashMap()
            // Each response id gives one tab entry, in response order, and one map entry keyed by
            // that id; a repeated id adds a second tab entry but overwrites the earlier map entry.
            responseList.forEach { responseModel: FlightListTimeSortResponseModel ->
                tabSorts.add(FlightListTabSortModel(responseModel.id, FlightListTabSortModel.getType(responseModel.id)))
                timeSortMap[responseModel.id] = buildTimeSortModels(responseModel)
            }
            // The in-memory map is set first, then the tab list and the map are saved, so the
            // listener runs only after both are stored.
            FlightListSettingManager.getInstance().setTimeSortMap(timeSortMap)
            ConfigStore.putAppValue("key_flight_list_tab_sort", JsonUtils.toJson(tabSorts))
            saveTimeSorts(timeSortMap)

            listener.onSuccess(tabSorts, timeSortMap)
        }

        override fun onFailure(e: Throwable) {
            listener.onFailure(e)
        }
    }

    companion object FlightListSortHelper {

        private fun saveTimeSorts(map: HashMap<Int, ArrayList<FlightListTimeSortModel>>) {
            ConfigStore.updateAppValue("key_flight_list_time_sort", JsonUtils.toJson(map))
        }

        fun buildTimeSortModels(model: FlightListTimeSortResponseModel): ArrayList<FlightListTimeSortModel> {
            val list = ArrayList<FlightListTimeSortModel>()
            // Order type 0 gives a single entry with a null field and a null direction. A null
            // order also skips this branch and, having no field_list, returns an empty list below.
            if (model.order?.type == 0) {
                list.add(FlightListTimeSortModel(null, null))
                return list
            }

            if (model.order?.field_list == null) return list

            model.order.field_list.forEach {
                // Each field gives two options: type 1 puts ascending first, and any other
                // non-zero type puts descending first. Example: fields [a, b] with type 1 give (a,
                // asc), (a, desc), (b, asc), (b, desc).
                list.add(FlightListTimeSortModel(it, if (model.order.type == 1) "asc" else "desc"))
                list.add(FlightListTimeSortModel(it, if (model.order.type == 1) "desc" else "asc"))
            }
            return list
        }

        /**
         * 排序类型对应的机场标题
         */
        fun getAirportLabel(context: Context, sortType: Int): String {
            // Sort types 1, 5, 6, 7 and 9 use the take-off airport title, 2, 4, 8 and 10 use the
            // arrival airport title, and every other value, including 3 and 11, uses the generic
            // airport title.
            return context.getString(
                when (sortType) {
                    1, 5, 6, 7, 9 -> R.string.take_off_airport
                    2, 4, 8, 10 -> R.string.arrival_airport
                    else -> R.string.airdrom
                }
            )
        }

        /**
         * 默认所有排序数据
         */
        fun buildTabSortModels(): ArrayList<FlightListTabSortModel> {
            val list = ArrayList<FlightListTabSortModel>()

            arrayListOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11).forEach {
                list.add(FlightListTabSortModel(it, FlightListTabSortModel.getType(it)))
            }
            return list
        }


        fun getTimeSortLabel(sort: Int): String? {
            // Only codes 7 to 12 have a label; any other code returns null before a string is
            // looked up. The text comes from the application context, not from an activity.
            val label = when (sort) {
                7 -> R.string.scheduled_depart_time_2
                8 -> R.string.estimated_depart_time_2
                9 -> R.string.the_cobt
                10 -> R.string.the_ctot
                11 -> R.string.actual_depart_time_2
                12 -> R.string.the_tobt
                else -> return null
            }
            return BaseApplication.getContext().getString(label)
        }

        fun buildPlanCountText(context: Context, inPlanNum: Int, outPlanNum: Int): String {
            // The buffer is created only when at least one count is positive, so two counts of
            // zero or less return an empty string. Example: 3 and 2 give the in-plan text, a
            // full-width comma, then the out-plan text; 0 and 2 give just the out-plan text.
            var sb: StringBuffer? = null
            if (inPlanNum > 0) {
                sb = StringBuffer()
                sb.append(context.getString(R.string.in_plan_num, inPlanNum))
            }
            if (outPlanNum > 0) {
                if (sb == null) {
                    sb = StringBuffer()
                } else {
                    sb.append("，")
                }
                sb.append(context.getString(R.string.out_plan_num, outPlanNum))
            }

            return sb?.toString() ?: ""
        }

        fun loadTimeSortMap(): HashMap<Int, ArrayList<FlightListTimeSortModel>>? {
            val json = ConfigStore.getAppValue("key_flight_list_time_sort", "") as String
            // The Gson type token keeps the Int keys and the list element type of the map that
            // saveTimeSorts wrote under the same key.
            return JsonUtils.fromJson(json, object : TypeToken<HashMap<Int, ArrayList<FlightListTimeSortModel>>>() {}.type)
        }

        /**
         * 更新列表分页参数：page_direction，非首次且列表不为空时附带首条或末条航班的fid
         */
        fun addPageParams(pageDirection: Int, normalParams: HashMap<String, Any>, items: ArrayList<ModelFlightItem>) {
            // Maps the caller's code 3 to 2, 2 to 1 and anything else to 0; the result is always
            // written, replacing any earlier page_direction.
            val direction = when (pageDirection) {
                3 -> 2
                2 -> 1
                else -> 0
            }
            normalParams["page_direction"] = direction
            // Direction 1 anchors on the first item's fid and direction 2 on the last. With
            // direction 0 or an empty list, any fid already in the map is left as it was. Example:
            // pageDirection 3 with items [f1, f2, f3] sets page_direction 2 and fid f3.
            if (direction != 0 && items.isNotEmpty()) {
                normalParams["fid"] = if (direction == 1) items.first().fid else items.last().fid
            }
        }
    }


}
