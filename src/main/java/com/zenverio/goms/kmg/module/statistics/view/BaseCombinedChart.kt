package com.zenverio.goms.kmg.module.statistics.view

import android.content.Context
import android.util.AttributeSet

/**
 * Kotlin base of the column combined charts: the marked column is kept in the settable
 * [columnIndex] and [columnWidth] of the subclass (the selection listener moves it).
 */
abstract class BaseCombinedChart(context: Context, attrs: AttributeSet?) : ColumnCombinedChart(context, attrs) {

    abstract override var columnIndex: Int

    abstract override var columnWidth: Float
}
