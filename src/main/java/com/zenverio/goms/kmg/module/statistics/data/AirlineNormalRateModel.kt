/*
 * Holds airline flight-volume and normal-rate statistics: a basic summary, chart data in item1,
 * and per-airline rows in item2, grouped by a type string. getItems builds a flat list for one
 * type, with the chart always at the head followed by that type's rows. isBaseAirlineEnable
 * reports whether the base-airline group has any rows, and the companion maps a rank to a display
 * color.
 */
package com.zenverio.goms.kmg.module.statistics.data

import android.content.Context

import com.zenverio.goms.acdm.R

/**
 * （航空公司）/航班量/正常率
 */
data class AirlineNormalRateModel(
    val basic: NormalRateBasicModel?,
    val item1: AirlineNormalRateModel.ChartModel?,
    val item2: AirlineNormalRateModel.Item2Model?
) {

    /**
     * 根据type获取对应列表数据
     */
    fun getItems(type: String): ArrayList<Any> {
        val list = arrayListOf<Any>()
        // The chart always comes first, so the list is never empty; when item1 is null, an empty
        // ChartModel is added instead. For example, with item1 null and three matching rows, the
        // size is 4.
        list.add(item1 ?: ChartModel(null, null))
        // Every group whose type matches is appended in order; a null item2, list or item adds
        // nothing.
        item2?.list?.forEach {
            if (it.type == type) {
                it.item?.forEach { model ->
                    list.add(model)
                }
            }
        }
        return list
    }

    fun isBaseAirlineEnable(): Boolean {
        item2?.list?.forEach {
            // Returns at the first base-airline group with rows; groups of other types are
            // ignored.
            if (it.type == TYPE_BASE_AIRLINE && !it.item.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    companion object {
        const val TYPE_ALL_AIRLINE = "1"
        const val TYPE_BASE_AIRLINE = "2"

        /**
         * 根据排名获取对应颜色
         */
        fun getItemRankColor(context: Context, rank: Int): Int {
            // Only ranks 1, 2 and 3 get their own colors; 0, negatives and anything above 3 fall
            // back to the default.
            val colorRes = when (rank) {
                1 -> R.color.flight_status_yellow
                2 -> R.color.flight_status_green
                3 -> R.color.flight_status_blue
                else -> R.color.bg_333945
            }
            return context.resources.getColor(colorRes)
        }
    }


    /**
     * One group of rows, selected by getItems when type equals the requested string, such as
     * TYPE_ALL_AIRLINE or TYPE_BASE_AIRLINE.
     */
    data class ListModel(
        val type: String,
        val item: ArrayList<ItemModel>?
    ) {
        data class ItemModel(
            val count: Int,
            val normal: Int,
            val rate: Float,
            val base_rank: Int,
            val rank: Int,
            val is_base: Int,
            val airline: String?,
            val iata: String?
        )
    }

    data class Item2Model(
        val list: ArrayList<ListModel>?
    )

    data class ChartModel(
        val x_axis: ArrayList<String>?,
        val y_axis: ArrayList<Float>?
    )

}
