/*
 * Draws a chart popup listing normal rates for the highlighted point. The highlighted Entry's data
 * must be an Int index. That index picks the y values from the in and out lists and, when they are
 * long enough, from the take-off and weighted lists. Each rate is formatted with one decimal and a
 * percent sign. The setters supply the lists, and clearData resets only the in and out lists.
 */
package com.zenverio.goms.kmg.module.statistics.view

import android.content.Context
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import kotlinx.android.synthetic.main.chart_view_line_marker.view.tv_info

open class LineMarkerView(context: Context) : MarkerView(context, R.layout.chart_view_line_marker) {

    private var inData: List<Entry>? = null
    private var outData: List<Entry>? = null
    var mTakeOff: List<Entry>? = null
    var weighted: List<Entry>? = null

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        e?.apply {
            // Entries without an Int index leave the marker text and position unrefreshed.
            if (data is Int) {
                val index = data as Int
                val the_normal_rate_of_arrival = context.getString(R.string.the_normal_rate_of_arrival)
                val the_normal_rate_of_departure = context.getString(R.string.the_normal_rate_of_departure)
                // A missing in or out list gives a null y, which formatRate prints as 0.
                val x = "$the_normal_rate_of_arrival${formatRate(inData?.get(index)?.y)}\n" +
                        "$the_normal_rate_of_departure${formatRate(outData?.get(index)?.y)}"
                var tipStr: String = x
                // A take-off or weighted line is added only when that list has an element at
                // index; a list of size 3 with index 3 is skipped.
                if (mTakeOff?.size ?: 0 > index) {
                    mTakeOff?.apply {
                        tipStr = "$tipStr\n${context.getString(R.string.take_off_normal_rate)}${formatRate(this[index]?.y)}"
                    }
                }
                if (weighted?.size ?: 0 > index) {
                    weighted?.apply {
                        tipStr = "$tipStr\n${context.getString(R.string.weighting_normal_rate)}${formatRate(this[index]?.y)}"
                    }
                }
                tv_info.text = tipStr
                super.refreshContent(e, highlight)
            }
        }

    }

    private fun formatRate(rate: Float?): String {
        val formatRate = FlightDisplayUtils.formatOneDecimal(rate ?: 0f)
        // The formatted value, for example "87.5", becomes ":87.5%".
        return String.format(":%s%%", formatRate)
    }

    override fun getOffset(): MPPointF {
        // Shifts the marker left by half its width and up by its full height, so its bottom centre
        // sits on the point.
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }

    fun setIndata(indata: List<Entry>?) {
        inData = indata
    }


    fun setOutData(outdata: List<Entry>?) {
        outData = outdata
    }

    fun setDepData(takeoff: List<Entry>?) {
        mTakeOff = takeoff
    }

    fun setWeightingData(weightingData: List<Entry>?) {
        this.weighted = weightingData
    }

    /**
     * mTakeOff and weighted keep their lists, so their lines can still appear after this call.
     */
    fun clearData() {
        inData = null
        outData = null
    }
}
