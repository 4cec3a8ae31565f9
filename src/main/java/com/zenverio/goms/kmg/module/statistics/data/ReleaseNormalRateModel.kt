/*
 * Wraps a parsed statistics response and turns it into display data: an abnormal-rate string, pie
 * slices and legend entries from item1's chart, and a ranked list from item2 selected by type
 * code. Each accessor handles null sections by returning a no-data string or an empty list instead
 * of failing. The companion holds the list type codes, the grid key and a lookup from rank to
 * color.
 */
package com.zenverio.goms.kmg.module.statistics.data

import android.content.Context
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.view.chart.PieChartEntry
import com.google.gson.annotations.SerializedName

data class ReleaseNormalRateModel(
        val basic: NormalRateBasicModel?,
        val item1: Item1Model?,
        val item2: Item2Model?
) {

    fun getAbnormalRate(context: Context): String{
        // Uses the first grid item keyed "abnormal_rate". A missing item1, a missing item list, no
        // matching item or a null value on the match all fall back to the no-data string.
        return this.item1?.item?.firstOrNull { it.key == KEY_ABNORMAL_RATE }
                ?.let { it.value }
                ?: context.getString(R.string.no_data_2)
    }

    fun getPieChartData(): List<PieChartEntry> {
        val list = arrayListOf<PieChartEntry>()
        // Slices follow chart order, and getPieLegend walks the same list in the same order, so
        // each legend color matches its slice; a null item1 or chart yields an empty list.
        this.item1?.run {
            this.chart?.forEach { chart ->
                // 无需设置名称，图表下方有legend
                list.add(PieChartEntry(chart.value, FlightDisplayUtils.parseColorOrDefault(chart.color), ""))
            }
        }
        return list
    }

    fun getPieLegend(): List<LegendModel>{
        val list = arrayListOf<LegendModel>()
        this.item1?.run {
            this.chart?.forEach { chart ->
                list.add(LegendModel(FlightDisplayUtils.parseColorOrDefault(chart.color), FlightDisplayUtils.valueOrNoData(chart.name) + getValue(chart.value.toInt())))
            }
        }
        return list
    }

    private fun getValue(value: Int): String{
        // Only positive counts are shown, so a value of 0.6 truncates to 0 and gets no suffix.
        return if (value > 0){
            "($value)"
        } else {
            ""
        }
    }

    private fun getParkingList(): List<ListItemModel> {
        // Takes the first list whose type matches; when there is no match, the result is an empty
        // list.
        return this.item2?.list?.find { it.type == TYPE_PAKING }
                ?.item ?: arrayListOf()
    }

    private fun getAirlineList(): List<ListItemModel> {
        return this.item2?.list?.find { it.type == TYPE_AIRLINE }
                ?.item ?: arrayListOf()
    }

    fun getListData(type: Int): List<ListItemModel> {
        // Any code other than TYPE_AIRLINE, including unknown ones, selects the parking list, and
        // getListLabel applies the same rule.
        return if (type == TYPE_AIRLINE) {
            getAirlineList()
        } else {
            getParkingList()
        }
    }

    fun getListLabel(context: Context, type: Int): String {
        return if (type == TYPE_AIRLINE) {
            context.getString(R.string.airline_2)
        } else {
            context.getString(R.string.parking2)
        }
    }

    companion object {

        const val TYPE_AIRLINE: Int = 1
        const val TYPE_PAKING: Int = 2

        private const val KEY_ABNORMAL_RATE = "abnormal_rate"

        fun getItemRankColor(context: Context, number: Int): Int{
            // Ranks 1 to 3 get distinct colors; every other number, including 0 or a negative,
            // gets the default.
            return  context.resources.getColor(when (number) {
                1 -> R.color.flight_status_yellow
                2 -> R.color.flight_status_green
                3 -> R.color.flight_status_blue
                else -> R.color.bg_333945
            })
        }

    }

    data class LegendModel(
            val color: Int,
            val text: String
    )

    data class Item1Model(
            val item: ArrayList<GridItemModel>?,
            val chart: ArrayList<ChartModel>?
    )

    data class GridItemModel(
            val key: String?,
            val name: String?,
            val value: String?
    )

    data class ChartModel(
            val key: String?,
            val name: String?,
            val value: Float,
            val color: String?
    )

    data class Item2Model(
            val list: ArrayList<ListModel>?
    )

    data class ListModel(
            val type: Int,
            val name: String?,
            val item: ArrayList<ListItemModel>?
    )

    data class ListItemModel(
            val abnormal_rate: Float,
            val plan: String?,
            val actual: String?,
            val normal: String?,
            val delay: String?,
            val cancel: String?,
            // "return" is a keyword, so the JSON field is mapped onto _return
            @SerializedName("return")
            val _return: String?,
            val delaying: String?,
            val local: String?,
            val normal_rate: Float,
            val name: String?,
            val iata: String?,
            val rank: String?
    )

}
