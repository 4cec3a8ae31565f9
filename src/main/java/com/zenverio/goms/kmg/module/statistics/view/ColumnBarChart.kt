package com.zenverio.goms.kmg.module.statistics.view

import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider

/**
 * A bar chart that marks one column: the column at [columnIndex] gets the bar shadow, drawn
 * [columnWidth] x units wide (see CustomBarChartRenderer).
 */
interface ColumnBarChart : BarDataProvider {

    val columnIndex: Int

    val columnWidth: Float
}
