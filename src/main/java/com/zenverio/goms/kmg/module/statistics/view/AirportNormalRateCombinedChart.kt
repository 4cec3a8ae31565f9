/*
 * Draws flight volume as stacked bars on the right axis and the normal rate as a green line on the
 * left axis, split at a cutoff time that DateRangeUtil gives for the chosen period. bindModel
 * clears old state, works out the cutoff and installs an x-label formatter that labels the cutoff
 * as "now" and draws a limit line there. It then hands the model to the marker, builds the line
 * and bar data, sets the axis padding and visible window, and scrolls to the cutoff. Each bar
 * entry carries its x index as data, which the marker uses to look up its rows. clear() resets the
 * marker so old model data is not shown.
 */
package com.zenverio.goms.kmg.module.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.drag.DateRangeUtil
import com.zenverio.goms.kmg.module.statistics.data.AirportNormalRateModel
import com.zenverio.goms.kmg.util.Utils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * 机场正常率柱状折线混合图表
 */
class AirportNormalRateCombinedChart(
    context: Context,
    attrs: AttributeSet
) : BaseCombinedChart(context, attrs) {

    override var columnIndex: Int = 0

    /**
     * Set to 0.5f in init.
     */
    override var columnWidth: Float = 0f

    /**
     * Assigned in init and used by clear() and bindModel.
     */
    private lateinit var marker: AirportNormalRateMarker

    init {
        marker = AirportNormalRateMarker(context)
        // getOffset and getOffsetRight read chartView.width, so the marker needs this reference
        // before it is drawn.
        marker.chartView = this
        setMarker(marker)

        clipChildren = false

        description.isEnabled = false
        setScaleEnabled(false)

        setDrawGridBackground(false)
        legend.formSize = 0f
        legend.yOffset = -2f

        columnWidth = 0.5f

        setNoDataTextColor(resources.getColor(R.color.gray_9f9f9f))
        setNoDataText(context.getString(R.string.loading_3))

        val colorAxis = context.resources.getColor(R.color.bg_8f8f8f)
        // 左Y：正常率（折线）
        axisLeft.apply {
            setDrawGridLines(true)
            enableGridDashedLine(10f, 5f, 0f)
            gridColor = context.resources.getColor(R.color.line_e3e4e8)
            removeAllLimitLines()
            setDrawAxisLine(false)
            textColor = colorAxis
            granularity = 1f
            setAxisMinimum(0f)
            // Labels are cut toward zero before the percent sign is added, e.g. 87.6 shows as
            // "87%".
            valueFormatter = IAxisValueFormatter { value, _ -> "${value.toInt()}%" }
        }
        // 右Y：航班量（柱状）
        axisRight.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            textColor = colorAxis
            setAxisMinimum(0f)
        }

        // X轴 - 通用样式
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.textColor = colorAxis
        // This later call wins over setDrawAxisLine(false) above, so the x axis line is drawn.
        xAxis.setDrawAxisLine(true)
        xAxis.labelCount = 10
        xAxis.yOffset = 15f

        viewPortHandler.matrixTouch.postScale(1f, 1f)

        setOnChartValueSelectedListener(CombinedChartSelectionListener(this))
    }

    private fun createBarData(model: AirportNormalRateModel.ChartModel, cutoffTime: Long): BarData {
        // An empty x_axis or a null series gives an empty BarData. A null x_axis gets past this
        // check, but forEachIndexed then adds nothing.
        if (model.x_axis?.isEmpty() == true || model.series == null) return BarData()

        val barValues = ArrayList<BarEntry>()
        // Each x point becomes one stacked bar with seven segments. The segment positions match
        // the seven colors below one to one.
        model.x_axis?.forEachIndexed { index, xAxisValue ->
            val series = if (xAxisValue <= cutoffTime) {
                floatArrayOf(
                    0f,
                    parseSeriesValue(model.series!!.actual, index),
                    parseSeriesValue(model.series!!.delay1, index),
                    parseSeriesValue(model.series!!.delay12, index),
                    parseSeriesValue(model.series!!.delay24, index),
                    parseSeriesValue(model.series!!.delay4h, index),
                    parseSeriesValue(model.series!!.cancel, index)
                )
            } else {
                floatArrayOf(
                    parseSeriesValue(model.series!!.plan, index),
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    parseSeriesValue(model.series!!.cancel, index)
                )
            }
            // The index is stored as entry data so AirportNormalRateMarker.refreshContent can find
            // the matching series values.
            barValues.add(BarEntry(index.toFloat(), series, index))
        }

        val colors = intArrayOf(
            context.resources.getColor(R.color.blue_9ed8ff),
            context.resources.getColor(R.color.blue_299aff),
            context.resources.getColor(R.color.yellow_FFEC67),
            context.resources.getColor(R.color.yellow_FFCB5C),
            context.resources.getColor(R.color.yellow_FFA100),
            context.resources.getColor(R.color.red_f96300),
            context.resources.getColor(R.color.red_CC0019)
        )

        val barDataSet = BarDataSet(barValues, "").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            setColors(*colors)
            stackLabels = arrayOf("", "", "", "", "", "")
            setDrawValues(false)
        }

        return BarData(barDataSet)
    }

    private fun createLineData(model: AirportNormalRateModel.ChartModel, cutoffTime: Long): LineData {
        val lineData = LineData()
        // An empty or null normal_rate list gives an empty LineData. x_axis and normal_rate are
        // read at the same index, so each needs as many items as the other.
        if (model.x_axis?.isEmpty() == true || model.series?.normal_rate.isNullOrEmpty()) {
            return lineData
        }

        val before = ArrayList<Entry>()
        val after = ArrayList<Entry>()
        model.x_axis?.forEachIndexed { index, xAxisValue ->
            val value = Utils.parseFloat(model.series?.normal_rate!![index])
            // A point exactly at the cutoff goes into both lists so the two lines meet. With times
            // t0 < t1 = cutoff < t2, before gets x 0 and 1 and after gets x 1 and 2.
            if (xAxisValue < cutoffTime) {
                before.add(Entry(index.toFloat(), value))
            } else if (xAxisValue > cutoffTime) {
                after.add(Entry(index.toFloat(), value))
            } else if (xAxisValue == cutoffTime) {
                before.add(Entry(index.toFloat(), value))
                after.add(Entry(index.toFloat(), value))
            }
        }

        if (before.size > 0) {
            val set = LineDataSet(before, "")
            styleLineDataSet(context, set)
            lineData.addDataSet(set)
        }
        if (after.size > 0) {
            val set = LineDataSet(after, "")
            // The set after the cutoff gets the dashed style.
            styleLineDataSet(context, set, drawCircles = true)
            lineData.addDataSet(set)
        }
        return lineData
    }

    /**
     * The drawCircles flag only turns on the dashed line. Circle size and colors are set for both
     * sets.
     */
    private fun styleLineDataSet(context: Context, set: LineDataSet, drawCircles: Boolean = false) {
        val color = context.resources.getColor(R.color.green_00c97c)
        set.apply {
            this.color = color
            lineWidth = 1f
            circleRadius = 3f
            setCircleColor(color)
            setCircleColorHole(context.resources.getColor(R.color.white))
            circleHoleRadius = 1.5f
            setDrawValues(false)
            // Line entries carry no index data, so the marker could not fill them in. With
            // highlighting off, taps only pick bar entries.
            setHighlightEnabled(false)
            axisDependency = YAxis.AxisDependency.LEFT
            // 未来部分使用虚线
            if (drawCircles) {
                enableDashedLine(10f, 6f, 0f)
            }
        }
    }

    /**
     * Returns 0 when the list is null, the index is past its end, the item is null, or toFloat
     * throws on text that is not a number. For example "12.5" gives 12.5 and "abc" gives 0.
     */
    private fun parseSeriesValue(series: ArrayList<String>?, index: Int): Float {
        return try {
            if (series != null && series.size > index) {
                series[index]?.toFloat() ?: 0f
            } else {
                0f
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
    }

    override fun clear() {
        // Swaps the "loading" text set in init for the no-data text before the chart is emptied,
        // so an empty result shows that message.
        setNoDataText(context.getString(R.string.no_data))
        super.clear()
        // Drops the marker's model and cutoff so it cannot show rows from the previous data.
        marker.reset()
    }

    /**
     * 绑定数据
     * @param model 数据模型
     * @param period 统计周期
     */
    fun bindModel(model: AirportNormalRateModel.ChartModel, period: Int) {
        // Every bind starts from a cleared chart and marker.
        clear()

        val cutoffTime = DateRangeUtil.companion.startOfDayOrMonth(period)

        // X轴
        var cutoffIndex = -1f
        // The formatter runs later, during rendering, once for each label value. Each time it hits
        // the cutoff it replaces the x-axis limit line and records cutoffIndex.
        xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val index = value.toInt()
                // Values outside the x_axis range, such as the padded ends from axisMinimum and
                // axisMaximum, get an empty label.
                if (index < 0 || index >= model.x_axis!!.size) {
                    return ""
                }
                val timestamp = model.x_axis!![index]
                // 当前时间节点显示「现」并添加限制线
                if (timestamp == cutoffTime) {
                    cutoffIndex = index.toFloat()
                    val ll = LimitLine(value)
                    ll.lineWidth = 0.5f
                    ll.lineColor = BaseApplication.getContext().resources.getColor(R.color.chart_limit_line)
                    xAxis.removeAllLimitLines()
                    xAxis.addLimitLine(ll)
                    return context.getString(R.string.now)
                }
                return DateRangeUtil.companion.formatTime(context, timestamp, period)
            }
        }

        // 兜底：若格式化器未找到cutoffTime的index，则遍历查找，用于移动视图
        if (cutoffIndex < 0) {
            val xAxisValues = model.x_axis
            if (xAxisValues != null) {
                for (i in xAxisValues.indices) {
                    if (xAxisValues[i] == cutoffTime) {
                        cutoffIndex = i.toFloat()
                    }
                }
            }
        }

        // 标注器
        marker.setModel(cutoffTime, model)

        // 创建数据
        val combinedData = CombinedData()
        combinedData.setData(createLineData(model, cutoffTime))
        // The line and bar data share x positions 0..n-1 because both use the list index as x.
        combinedData.setData(createBarData(model, cutoffTime))

        // 设置 X 轴范围
        xAxis.axisMinimum = combinedData.xMin - 0.5f
        xAxis.axisMaximum = combinedData.xMax + 0.8f

        // 设置数据
        data = combinedData
        // Shows between 8 and 10 x units at once, and the user scrolls to see the rest.
        setVisibleXRangeMaximum(10f)
        setVisibleXRangeMinimum(8f)

        // 滚动到当前位置（现）
        if (cutoffIndex > 0) {
            moveViewToAnimated(cutoffIndex - xAxis.labelCount / 2, 0f, null, 1000)
        }
    }

    /**
     * While a gesture is in progress the parent may not intercept it, so horizontal drags reach
     * the chart. The parent may intercept again on up, cancel or pointer-up. A null event also
     * blocks interception.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 手指抬起或取消前，禁止父布局拦截触摸事件
        parent?.requestDisallowInterceptTouchEvent(event?.action !in listOf(
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_POINTER_UP
        ))
        return super.onTouchEvent(event)
    }

    /**
     * 图表标注器，显示选中位置的航班量与正常率
     */
    class AirportNormalRateMarker(context: Context)
        : ChartMarker(context, R.layout.chart_view_line_marker) {

        /**
         * Set by setModel and cleared by reset. A point counts as past or current when its time is
         * at or before this value.
         */
        private var cutoffTime: Long = 0
        private var model: AirportNormalRateModel.ChartModel? = null

        fun reset() {
            cutoffTime = 0
            model = null
        }

        fun setModel(cutoffTime: Long, model: AirportNormalRateModel.ChartModel) {
            this.cutoffTime = cutoffTime
            this.model = model
            val tvContent = findViewById<TextView>(R.id.tv_info)
            // Room for the up to nine rows that refreshContent can write.
            tvContent.maxLines = 15
        }

        /**
         * Puts the marker above the point and to its right by one sixteenth of the chart width.
         * The division is on integers, e.g. width 1080 gives 67.
         */
        override fun getOffset(): MPPointF {
            return MPPointF(
                (chartView!!.width / 16).toFloat(),
                (-height).toFloat()
            )
        }

        /**
         * The mirror of getOffset: the marker sits to the left of the point, with its right edge
         * the same gap away.
         */
        override fun getOffsetRight(): MPPointF {
            return MPPointF(
                (-width - chartView!!.width / 16).toFloat(),
                (-height).toFloat()
            )
        }

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val index = e?.data

            // Only bar entries carry an Int index. If the index is not an Int or there is no
            // series, the text and the super call are both skipped.
            if (index is Int && model?.series != null) {
                val buffer = StringBuffer()

                fun appendValue(label: String, value: Float, unit: String? = null) {
                    // Rates of 0 are still shown and only negative rates are hidden, while
                    // appendCount below hides counts of zero or less.
                    if (value >= 0) {
                        if (buffer.isNotEmpty()) {
                            buffer.append("\n")
                        }
                        buffer.append(label).append(": ").append(value)
                        unit?.let { buffer.append(it) }
                    }
                }

                fun appendCount(label: String, value: Int) {
                    if (value > 0) {
                        if (buffer.isNotEmpty()) {
                            buffer.append("\n")
                        }
                        buffer.append(label).append(": ").append(value)
                    }
                }

                // A missing list or a short list throws here. The text then keeps only the rows
                // appended before the failure.
                try {
                    val xAxisTime = model!!.x_axis!![index]
                    // Uses the same at-or-before test as createBarData, so the marker rows match
                    // the bar segments.
                    if (xAxisTime <= cutoffTime) {
                        // 当前及过去时间：计划、执行、各延误区间、取消、正常率
                        val series = model!!.series!!
                        appendCount(context.getString(R.string.plan_flight), Utils.parseInt(series.plan!![index]))
                        appendCount(context.getString(R.string.execute_flight), Utils.parseInt(series.actual!![index]))
                        appendCount(context.getString(R.string.delay_1hour), Utils.parseInt(series.delay1!![index]))
                        appendCount(context.getString(R.string.delay_12hour), Utils.parseInt(series.delay12!![index]))
                        appendCount(context.getString(R.string.delay_24hour), Utils.parseInt(series.delay24!![index]))
                        appendCount(context.getString(R.string.delay_4h), Utils.parseInt(series.delay4h!![index]))
                        appendCount(context.getString(R.string.cancel), Utils.parseInt(series.cancel!![index]))
                        val normalRate = Utils.parseFloat(series.normal_rate!![index])
                        // The rate passes through Utils.holdOneNumBehindPoint before it is shown
                        // with a percent sign.
                        appendValue(context.getString(R.string.normal_rate), Utils.holdOneNumBehindPoint(normalRate.toDouble()).toFloat(), "%")
                    } else {
                        // 未来时间：计划、预计执行、取消、预计正常率
                        val series = model!!.series!!
                        appendCount(context.getString(R.string.plan_flight), Utils.parseInt(series.plan!![index]))
                        // For future points the actual series is shown under the estimate label.
                        appendCount(context.getString(R.string.estimate_execute), Utils.parseInt(series.actual!![index]))
                        appendCount(context.getString(R.string.cancel), Utils.parseInt(series.cancel!![index]))
                        val normalRate = Utils.parseFloat(series.normal_rate!![index])
                        appendValue(context.getString(R.string.estimate_normal_rate), Utils.holdOneNumBehindPoint(normalRate.toDouble()).toFloat(), "%")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val tvContent = findViewById<TextView>(R.id.tv_info)
                tvContent.text = buffer.toString()
                // Runs only after the text is set, so the marker is drawn with the new content.
                super.refreshContent(e, highlight)
            }
        }
    }
}
