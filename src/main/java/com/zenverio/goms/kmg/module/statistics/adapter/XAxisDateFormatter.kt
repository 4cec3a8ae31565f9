/*
 * Turns an x-axis value into the airline chart's label by truncating it to an index into x_axis,
 * returning an empty string for negative or out-of-range values.
 */
package com.zenverio.goms.kmg.module.statistics.adapter

import com.zenverio.goms.kmg.module.statistics.data.AirlineNormalRateModel
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class XAxisDateFormatter(
    private val model: AirlineNormalRateModel.ChartModel
) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val index = value.toInt()
        return if ((model.x_axis?.size ?: 0) > index && value >= 0)
            model.x_axis!![index]
        else ""
    }
}
