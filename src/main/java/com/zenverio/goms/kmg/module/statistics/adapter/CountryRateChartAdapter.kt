/*
 * Binds one chart item that plots up to three normal-rate series (airport, domestic and
 * international) over a shared list of Long time points. Each bind clears the chart and stops if
 * the model reports no data. Otherwise it attaches a marker holding all three lists, finds the
 * index whose time equals the current period start for timeZone, and adds each non-empty series as
 * its own coloured line. The x-axis formatter maps an index back to its time, labels the current
 * one with the now string and draws a single reference line there. timeZone must be set before
 * binding.
 */
package com.zenverio.goms.kmg.module.statistics.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.framework.app.view.RateLineChart
import com.zenverio.goms.acdm.R
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.drag.DateRangeUtil
import com.zenverio.goms.kmg.module.statistics.data.CountryNormalRateModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.drakeet.multitype.ItemViewBinder
import java.util.ArrayList
import java.util.HashMap

/**
 * 国际正常率趋势 Adapter
 * 3条折线：机场正常率、内陆地区正常率、国际地区正常率
 */
class CountryRateChartAdapter : ItemViewBinder<CountryNormalRateModel.ChartModel, CountryRateChartAdapter.CountryRateViewHolder>() {

    /**
     * Passed to DateRangeUtil both to compute the current period start and to format the axis
     * labels.
     */
    private var timeZone = 0

    fun setTimeZone(timeZone: Int) {
        this.timeZone = timeZone
    }

    class CountryRateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflate: LayoutInflater, parent: ViewGroup): CountryRateViewHolder {
        val view = inflate.inflate(R.layout.item_country_normal_rate_chart, parent, false)
        return CountryRateViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryRateViewHolder, data: CountryNormalRateModel.ChartModel) {
        val context = holder.itemView.context

        // 设置图例颜色
        holder.itemView.findViewById<ImageView>(ViewIds.ivAirport).setColorFilter(context.resources.getColor(R.color.green_00c97c), PorterDuff.Mode.SRC_IN)
        holder.itemView.findViewById<ImageView>(ViewIds.ivDomestic).setColorFilter(context.resources.getColor(R.color.yellow_fda50c), PorterDuff.Mode.SRC_IN)

        val chart = holder.itemView.findViewById<RateLineChart>(ViewIds.lineChart)
        // Cleared before the hasData check so that a recycled holder shows no lines from a
        // previous item when this item has none.
        chart.clear()

        if (!data.hasData()) return

        val marker = CountryRateMarkerView(context).apply {
            setData(data.series?.airport, data.series?.domestic, data.series?.international)
        }
        // Giving the marker its chart lets the chart library's offset logic keep the marker within
        // the chart's bounds.
        marker.setChartView(chart)
        chart.setMarkerView(marker)

        // Compared by exact equality with the x values, so they must be period starts in the same
        // unit. If none matches, currentXValue is not set here, and with duplicates the last
        // matching index wins.
        val currentDate = DateRangeUtil.companion.startOfDayOrMonth(timeZone)
        // 定位当前值位置
        data.x_axis?.forEachIndexed { index, time ->
            if (time == currentDate) {
                chart.currentXValue = index.toFloat()
            }
        }

        // 3条折线：机场正常率
        addSeries(chart, data.x_axis, data.series?.airport, context.resources.getColor(R.color.green_00c97c))
        // 3条折线：内陆地区正常率
        addSeries(chart, data.x_axis, data.series?.domestic, context.resources.getColor(R.color.yellow_fda50c))
        // 3条折线：国际地区正常率
        addSeries(chart, data.x_axis, data.series?.international, context.resources.getColor(R.color.blue_299aff))

        // Labels come from truncating the axis value to an index, e.g. 3.9 gives index 3, while
        // negative or out-of-range values give an empty label.
        chart.xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val index = value.toInt()
                return if ((data.x_axis?.size ?: 0) > index && value >= 0)
                    data.x_axis!![index].let {
                        // 当前时间点显示为“现在”，并画出参考线
                        if (it == currentDate) {
                            // Whenever the current index is labelled, all limit lines are removed
                            // before one is added, so the axis keeps a single line there however
                            // often labels are redrawn.
                            chart.xAxis.removeAllLimitLines()
                            LimitLine(value).apply {
                                lineWidth = 0.5f
                                lineColor = BaseApplication.getContext().resources.getColor(R.color.chart_limit_line)
                            }.let { chart.xAxis.addLimitLine(it) }
                            return@let context.getString(R.string.now)
                        }
                        // Every other point is formatted by DateRangeUtil for the chosen time
                        // zone.
                        DateRangeUtil.companion.formatTime(context, it, timeZone)
                    }
                else ""
            }
        }
    }

    /**
     * 添加一条系列
     */
    private fun addSeries(chart: RateLineChart, xAxisValues: ArrayList<Long>?, yValues: ArrayList<Float>?, color: Int) {
        // A series is skipped when either list is null or empty, so its colour does not appear.
        // The number of points follows yValues rather than xAxisValues, and each Entry keeps its
        // index for the marker.
        if (xAxisValues.isNullOrEmpty() || yValues.isNullOrEmpty()) return
        val entries = ArrayList<Entry>()
        yValues.forEachIndexed { index, y -> entries.add(Entry(index.toFloat(), y, index)) }
        chart.appendData(entries, color, false)
    }

    /**
     * Marker View — 显示国际正常率3条数据
     */
    class CountryRateMarkerView(context: Context) : MarkerView(context, R.layout.chart_view_line_marker) {
        private var airportValues: List<Float>? = null
        private var domesticValues: List<Float>? = null
        private var internationalValues: List<Float>? = null

        /**
         * This is the same lazy id-to-view cache as the airline marker: a found view is reused and
         * a missing one is searched again.
         */
        private var viewCache: HashMap<Int, View>? = null
        private fun getCachedView(viewId: Int): View? {
            if (viewCache == null) {
                viewCache = HashMap()
            }
            var view: View? = viewCache!![viewId]
            if (view == null) {
                view = findViewById(viewId)
                viewCache!![viewId] = view
            }
            return view
        }

        /**
         * Allows three lines of marker text, one per series.
         */
        fun setData(airport: List<Float>?, domestic: List<Float>?, international: List<Float>?) {
            this.airportValues = airport
            this.domesticValues = domestic
            this.internationalValues = international
            val tv = getCachedView(ViewIds.tv_info) as TextView
            tv.maxLines = 3
        }

        override fun getOffset(): MPPointF {
            return MPPointF(-(width / 2).toFloat(), (-height).toFloat())
        }

        /**
         * Reads the same index from all three lists, so touching any line shows every series at
         * that x position, and a missing list shows 0.
         */
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val data = e?.data
            if (data is Int) {
                val index = data
                try {
                    // Each value is rounded by roundOneDecimal and turned into text before it is
                    // joined with the localized series name.
                    val formattedAirport = FlightDisplayUtils.roundOneDecimal(airportValues?.get(index) ?: 0f).toString()
                    val formattedDomestic = FlightDisplayUtils.roundOneDecimal(domesticValues?.get(index) ?: 0f).toString()
                    val formattedInternational = FlightDisplayUtils.roundOneDecimal(internationalValues?.get(index) ?: 0f).toString()

                    val content = StringBuffer()
                        .append(context.getString(R.string.airdrom)).append(": ").append(formattedAirport).append("%\n")
                        .append(context.getString(R.string.internal)).append(": ").append(formattedDomestic).append("%\n")
                        .append(context.getString(R.string.international)).append(": ").append(formattedInternational).append("%")
                    val tv = getCachedView(ViewIds.tv_info) as TextView
                    tv.text = content.toString()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                super.refreshContent(e, highlight)
            }
        }
    }
}
