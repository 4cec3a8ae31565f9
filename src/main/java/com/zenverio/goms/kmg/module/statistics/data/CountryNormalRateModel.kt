/*
 * Holds country normal-rate statistics as one optional chart and a ranked list, then flattens both
 * into one mixed list for display. hasData tells whether the chart has anything to plot, and the
 * companion maps a row's rank to a color.
 */
package com.zenverio.goms.kmg.module.statistics.data

import android.content.Context

import com.zenverio.goms.acdm.R

data class CountryNormalRateModel(
    val item1: ChartModel?,
    val item2: ListModel
) {

    data class ChartModel(
        val x_axis: ArrayList<Long>?,
        val series: YValuesModel?
    ) {
        /**
         * Returns false if x_axis is null or empty, or if series is null; otherwise returns true
         * if any of the three series has a value. Example: x_axis [1] with domestic [0.5] gives
         * true.
         */
        fun hasData(): Boolean {
            if (x_axis == null || x_axis.isEmpty()) return false
            val series = series ?: return false
            return series.airport?.isNotEmpty() == true
                || series.domestic?.isNotEmpty() == true
                || series.international?.isNotEmpty() == true
        }

        data class YValuesModel(
            val airport: ArrayList<Float>?,
            val domestic: ArrayList<Float>?,
            val international: ArrayList<Float>?
        )
    }

    data class ListModel(
        val list: ArrayList<ItemModel>?
    ) {
        data class ItemModel(
            val rank: Int,
            val name1: String?,
            val iata1: String?,
            val rate1: String?,
            val name2: String?,
            val iata2: String?,
            val rate2: String?
        )
    }

    // The chart always comes first (an empty one if missing), followed by the list rows.
    fun getItems(): ArrayList<Any> {
        val items = ArrayList<Any>()
        items.add(item1 ?: ChartModel(null, null))
        // A null list adds no rows, so the result then holds only the chart.
        item2.list?.let { items.addAll(it) }
        return items
    }

    companion object {
        /**
         * Ranks 1, 2 and 3 each get their own color, and any other rank gets bg_333945.
         */
        fun getItemRankColor(context: Context, rank: Int): Int {
            return context.resources.getColor(
                when (rank) {
                    1 -> R.color.flight_status_yellow
                    2 -> R.color.flight_status_green
                    3 -> R.color.flight_status_blue
                    else -> R.color.bg_333945
                }
            )
        }
    }
}
