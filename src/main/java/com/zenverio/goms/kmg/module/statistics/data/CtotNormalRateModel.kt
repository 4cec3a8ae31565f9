/*
 * Holds up to two charts of string labels and values; isGroupBar is true when either chart has a
 * non-empty value2 series.
 */
package com.zenverio.goms.kmg.module.statistics.data

data class CtotNormalRateModel(
    val chart1: ItemModel?,
    val chart2: ItemModel?
) {
    data class ItemModel(
        val title: String?,
        val x_axis: ArrayList<String>?,
        val value: ArrayList<String>?,
        var value2: ArrayList<String>?
    )

    fun isGroupBar(): Boolean {
        return chart1?.value2?.isNotEmpty() == true || chart2?.value2?.isNotEmpty() == true
    }
}
