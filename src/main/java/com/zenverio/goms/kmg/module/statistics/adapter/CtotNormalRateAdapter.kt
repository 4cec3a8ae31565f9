/*
 * Draws the two CTOT normal-rate bar charts in one list row, and in grouped mode lets a bar tap
 * open a flight list. onBindViewHolder feeds each chart block of the model into bindChart with its
 * own query type. bindChart checks for empty data, styles the axes, builds up to two data sets,
 * and then hands layout to setupGroupedBars or setupSingleBars. Single mode shows values through
 * LineMarkerView. Grouped mode prints values on the bars and reads tags stored in each entry to
 * choose the launch target. lastClickTime belongs to the binder instance, so every chart it binds
 * shares one 500 ms click window.
 */
package com.zenverio.goms.kmg.module.statistics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.flight.ui.CorridorAndAirRouteFlightActivity
import com.zenverio.goms.kmg.module.statistics.data.CtotNormalRateModel
import com.zenverio.goms.kmg.module.statistics.view.ChartMarker
import com.zenverio.goms.kmg.module.statistics.view.CustomBarChart
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.ViewPortHandler
import com.drakeet.multitype.ItemViewBinder
import kotlin.math.abs

/**
 * CTOT正常率柱状图适配器
 */
class CtotNormalRateAdapter : ItemViewBinder<CtotNormalRateModel, CtotNormalRateAdapter.ChartViewHolder>() {
    
    // 500毫秒内只能点击一次，防止多次点击冲突
    private var lastClickTime: Long = 0
    
    // Y轴百分比格式化器（单例）
    private object PercentAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            // Negative values are clamped to 0 before formatting, so the axis never shows a label
            // below 0%.
            return "${FlightDisplayUtils.formatOneDecimal(if (value < 0) 0f else value)}%"
        }
    }
    
    // X轴类目格式化器
    private class CategoryAxisFormatter(private val labels: ArrayList<String>) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            // In grouped mode the labels sit at group centres such as 0.5 and 1.5, and toInt
            // truncates those to 0 and 1. Any position outside the label list, such as the extra
            // space added when there is only one group, gets an empty label.
            val index = value.toInt()
            return if (index >= 0 && index < labels.size) {
                FlightDisplayUtils.valueOrNoData(labels[index])
            } else {
                ""
            }
        }
    }
    
    // Bar 值格式化器
    private object BarValueFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            // Negative values print as whole numbers without the sign, so -12.7 gives "12".
            // Positive values print as the raw float, so 45.5 gives "45.5". Zero gives an empty
            // string, which leaves zero-height bars unlabelled.
            return if (value < 0) {
                "${abs(value).toInt()}"
            } else if (value != 0f) {
                "$value"
            } else {
                ""
            }
        }
    }
    
    // Marker实现
    class LineMarkerView(context: Context) : ChartMarker(context, R.layout.chart_view_line_marker) {
        override fun getOffset(): MPPointF {
            // Places the marker to the right of the touched point, one sixteenth of the chart
            // width away, and raises it by its own height so it sits above the point.
            return MPPointF((chartView!!.width / 16).toFloat(), (-height.toFloat()))
        }

        override fun getOffsetRight(): MPPointF {
            // Mirror of getOffset: shifts the marker left by its own width plus the same gap,
            // which keeps it inside the chart near the right edge.
            return MPPointF((-width - chartView!!.width / 16).toFloat(), (-height.toFloat()))
        }

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            // A null entry shows as 0 with two decimals. The value is taken as already being a
            // percentage, so only "%" is appended.
            val formatValue = FlightDisplayUtils.formatTwoDecimal((e?.y ?: 0f).toDouble())
            findViewById<TextView>(R.id.tv_info).text = "$formatValue%"

            super.refreshContent(e, highlight)
        }
    }
    
    // 柱体选中监听器
    private class BarSelectionListener(private val chart: CustomBarChart) : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry, h: Highlight) {
            // Turns on bar shadows and passes the tapped category index, which is the entry's x
            // value, to the chart. onNothingSelected turns the shadows off again.
            chart.setDrawBarShadow(true)
            chart.setColumnIndex(e.x.toInt())
        }

        override fun onNothingSelected() {
            chart.setDrawBarShadow(false)
        }
    }

    override fun onBindViewHolder(holder: ChartViewHolder, item: CtotNormalRateModel) {
        // 第一个图表：航点
        holder.itemView.findViewById<TextView>(R.id.tvName_1).text = FlightDisplayUtils.valueOrNoData(item.chart1?.title)
        // Both charts use the same grouping flag from the item. The query type given here ("point"
        // here, "route" below) becomes the query_type tag on grouped entries.
        bindChart(
            holder.itemView.context,
            holder.itemView.findViewById(R.id.chart_1),
            item.isGroupBar(),
            item.chart1?.x_axis,
            item.chart1?.value,
            item.chart1?.value2,
            "point"
        )
        
        // 第二个图表：航路
        holder.itemView.findViewById<TextView>(R.id.tvName_2).text = FlightDisplayUtils.valueOrNoData(item.chart2?.title)
        bindChart(
            holder.itemView.context,
            holder.itemView.findViewById(R.id.chart_2),
            item.isGroupBar(),
            item.chart2?.x_axis,
            item.chart2?.value,
            item.chart2?.value2,
            "route"
        )
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChartViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val itemView = inflater.inflate(R.layout.item_ctot_normal_rate, parent, false)
        return ChartViewHolder(itemView)
    }

    private fun bindChart(
        context: Context,
        linechart: CustomBarChart,
        isGroupBar: Boolean,
        xAxis: ArrayList<String>?,
        yValue1: ArrayList<String>?,
        yValue2: ArrayList<String>?,
        queryType: String,
    ) {
        // A null or empty category list clears any earlier data from this recycled chart and shows
        // the no-data text instead. Value lists are never drawn without categories.
        if (xAxis.isNullOrEmpty()) {
            linechart.setNoDataText(context.getString(R.string.no_data))
            linechart.clear()
            return
        }

        //去掉描述部分
        linechart.description.isEnabled = false
        //表格的的背景颜色
        linechart.setDrawGridBackground(false)

        val legend = linechart.legend
        // modify the legend ...
        legend.formSize = 0f // set the size of the legend forms/shapes
        linechart.legend.yOffset = -2f

        //底部标签字体样式
        val bottomXAxis = linechart.xAxis
        bottomXAxis.position = XAxis.XAxisPosition.BOTTOM
        bottomXAxis.setDrawGridLines(false)
        bottomXAxis.granularity = 1f
        bottomXAxis.textColor = BaseApplication.getContext().resources.getColor(R.color.gray_9f9f9f)
        bottomXAxis.valueFormatter = CategoryAxisFormatter(xAxis)

        // Single mode hides the bar values and shows the marker instead. Grouped mode does the
        // opposite: values are drawn on the bars and no marker is attached.
        val dynamicBarWidth = !isGroupBar
        val barData = BarData()
        if (!yValue1.isNullOrEmpty()) {
            val yValues1 = ArrayList<BarEntry>()

            for ((index, value) in yValue1.withIndex()) {

                val parsed = FlightDisplayUtils.parsePercent(value)
                val barEntry = BarEntry(index.toFloat(), parsed)
                // Tags are added only in grouped mode, and only for indexes that have a category.
                // Extra values beyond the category list become bars without tags, which the click
                // listener ignores.
                if (isGroupBar && index < xAxis.size) {
                    barEntry.data = hashMapOf(
                        "query_type" to queryType,
                        "query_value" to xAxis[index]
                    )
                }
                yValues1.add(barEntry)
            }
            val set = BarDataSet(yValues1, "")
            // 设置柱状图的颜色
            val color = if (isGroupBar) R.color.flight_status_yellow else R.color.green_00c97c
            set.color = context.resources.getColor(color)
            set.setDrawValues(!dynamicBarWidth)
            barData.addDataSet(set)
        }
        if (!yValue2.isNullOrEmpty()) {
            val yValues2 = ArrayList<BarEntry>()
            for ((index, value) in yValue2.withIndex()) {

                val parsed = FlightDisplayUtils.parsePercent(value)
                val barEntry = BarEntry(index.toFloat(), parsed)
                if (isGroupBar && index < xAxis.size) {
                    barEntry.data = hashMapOf(
                        "query_type" to queryType,
                        "query_value" to xAxis[index]
                    )
                }
                yValues2.add(barEntry)
            }
            val set = BarDataSet(yValues2, "")
            //把数据线和每个点设置为左侧坐标轴
            set.axisDependency = YAxis.AxisDependency.LEFT
            // 设置柱状图的颜色
            set.color = context.resources.getColor(R.color.green_00c97c)
            set.setDrawValues(!dynamicBarWidth)
            barData.addDataSet(set)
        }
        // Data must be set before the value formatter, the group width and the visible-range
        // calls, because all of them work on the chart's current data.
        linechart.setData(barData)

        barData.setValueFormatter(BarValueFormatter)

        if (dynamicBarWidth) {
            // 非分组时使用Marker显示选中柱体的数值
            val myMarkerView = LineMarkerView(context)
            myMarkerView.chartView = linechart
            linechart.marker = myMarkerView
        }

        //右方向Y轴设置
        val rightAxis = linechart.axisRight
        rightAxis.isEnabled = false

        //左方向Y轴设置
        val leftAxis = linechart.axisLeft
        //设置坐标线的样式
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawAxisLine(false)
        // The range is fixed at 0 to 100. With a forced count of 5 labels, the ticks are 0, 25,
        // 50, 75 and 100.
        leftAxis.axisMaximum = 100f
        leftAxis.axisMinimum = 0f
        leftAxis.setLabelCount(5, true)
        leftAxis.gridColor = BaseApplication.getContext().resources.getColor(R.color.gray_d6d6d6)
        //左轴对应的字体样式
        leftAxis.textColor = BaseApplication.getContext().resources.getColor(R.color.gray_9f9f9f)
        leftAxis.valueFormatter = PercentAxisFormatter

        //柱体被点击后的操作
        linechart.setOnChartValueSelectedListener(BarSelectionListener(linechart))

        // 分组
        if (isGroupBar) {
            // This listener replaces the BarSelectionListener set just above, so grouped charts
            // navigate on tap rather than toggling bar shadows.
            setupGroupedBars(linechart, barData, xAxis)
            linechart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Entries with no tag, or with a tag that is not a Map, do nothing when
                    // tapped.
                    e?.data ?: return
                    if (e.data !is Map<*, *>) return
                    val data = e.data as Map<*, *>
                    val queryTypeValue = data["query_type"]
                    val queryValue = data["query_value"]
                    val hasQueryType = queryTypeValue is String && queryTypeValue.isNotEmpty()
                    val hasQueryValue = queryValue is String && queryValue.isNotEmpty()
                    val currentClickTime = System.currentTimeMillis()
                    // 判断时间差是否大于间隔
                    val isTimeDifferenceEnough = currentClickTime - lastClickTime > 500
                    // 满足条件：1.有查询类型 2.有查询值 3.时间差足够
                    if (hasQueryType && hasQueryValue && isTimeDifferenceEnough) {
                        // 更新最后点击时间
                        lastClickTime = currentClickTime
                        // Navigation happens only when both tags are non-empty strings and more
                        // than 500 ms have passed since the last launch from any chart of this
                        // binder.
                        CorridorAndAirRouteFlightActivity.airRouteLauncher(
                            linechart.context,
                            queryTypeValue as String,
                            queryValue as String
                        )
                    }
                }

                override fun onNothingSelected() {

                }
            })
        } else {
            setupSingleBars(linechart, barData, xAxis)
        }
    }

    /**
     * 配置分组柱状图
     */
    private fun setupGroupedBars(
        barChart: CustomBarChart,
        barData: BarData,
        xAxis: List<String>
    ) {
        val groupSpace = 0.32f   // 组之间间隔
        val barSpace = 0.02f     // 每根柱中间间隔
        val xValueCount = xAxis.size

        // 启用分组居中标签
        barChart.xAxis.setCenterAxisLabels(true)

        // 设置基础柱宽
        barData.barWidth = 0.32f

        // 设置x轴最小值为0
        barChart.xAxis.axisMinimum = 0f
        
        // 计算分组宽度
        val groupWidth = barChart.barData.getGroupWidth(groupSpace, barSpace)
        
        // 根据分组数量设置X轴最大值，只有一组时范围加倍
        val maxXAxis = 0f + (groupWidth * xValueCount) * (if (xAxis.size == 1) 2 else 1)
        barChart.xAxis.axisMaximum = maxXAxis

        // Groups start at x = 0, which matches the axis minimum, so group i spans i to i +
        // groupWidth and its centre truncates back to index i in CategoryAxisFormatter.
        barChart.groupBars(0f, groupSpace, barSpace)
        
    }

    /**
     * 配置单柱状图
     */
    private fun setupSingleBars(
        barChart: CustomBarChart,
        barData: BarData,
        xAxis: List<String>
    ) {
        barChart.xAxis.setLabelCount(7)

        //X轴文字跟图表的距离
        val axis = barChart.xAxis
        axis.yOffset = 13f
        axis.xOffset = 2f
        
        // 默认柱宽
        barData.barWidth = 0.2f
        // Half a unit of padding on the left and 0.8 on the right keep the first and last bars
        // clear of the edges. For example, 10 bars at x 0 to 9 give an axis from -0.5 to 9.8.
        barChart.xAxis.axisMinimum = barData.xMin - 0.5f
        barChart.xAxis.axisMaximum = barData.xMax + 0.8f

        // X轴标签过长时，调整宽度和范围
        var xAxisLabelOverSize = false
        // A category counts as long when it has more than 6 characters. One long label is enough
        // to switch the whole chart to narrow bars and a smaller window.
        for (i in xAxis) {
            if (i.length > 6) {
                xAxisLabelOverSize = true
            }
        }
        // This value replaces the 0.2 set above: 0.2 when any label is long, 0.4 otherwise.
        barData.barWidth = if (xAxisLabelOverSize) 0.2f else 0.4f

        // 如果标签过长，设置可见范围=3条，否则=6条
        barChart.setVisibleXRangeMinimum(if (xAxisLabelOverSize) 3f else 6f)
        // Setting the minimum and maximum to the same value fixes the window at 3 or 6 units. With
        // more categories than that, the chart scrolls sideways instead of squeezing the bars.
        barChart.setVisibleXRangeMaximum(if (xAxisLabelOverSize) 3f else 6f)
    }

    /**
     * Holds only the row view. Child views are looked up again with findViewById on every bind.
     */
    class ChartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
