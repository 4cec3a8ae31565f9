/*
 * Binds one hourly flight-statistics card in a MultiType list. The card shows delay and cancel
 * counts, a direction switch, and a scrollable line chart of hourly flight counts. The binder-wide
 * `inOrOut` flag holds the outbound/inbound choice. `onBindViewHolder` pushes that flag into the
 * model, fills the views, then calls `drawChart`, which turns each model list into chart entries
 * through `buildEntries`. Flipping the switch updates the flag and rebinds the item, so every
 * redraw goes back through `onBindViewHolder`. `HourMarkerView` is an inner class so its tooltip
 * can read the same flag.
 */
package com.zenverio.goms.kmg.module.statistics.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.view.TextSwitchButton
import com.zenverio.goms.kmg.databinding.FragmentDelayStatisticsBinding
import com.zenverio.goms.kmg.module.statistics.data.HourFlightModel
import com.zenverio.goms.kmg.module.statistics.view.FillLineChart
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.drakeet.multitype.ItemViewBinder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * @title: 时刻处理能力
 */
class HourFlightAdapter : ItemViewBinder<HourFlightModel, HourFlightAdapter.HourViewHolder>() {

    /**
     * True means outbound, shown as the left side of the switch. All items bound by this binder
     * and their markers share this one flag, and it starts on outbound.
     */
    private var inOrOut = true

    /**
     * Set in onCreateViewHolder() on each inflate, so it always refers to the binding of the most
     * recently created holder, not necessarily this holder's.
     */
    private lateinit var binding: FragmentDelayStatisticsBinding

    override fun onBindViewHolder(holder: HourViewHolder, model: HourFlightModel) {

        val view = holder.itemView
        val context = view.context
        // Shadows the field, so the switch callback below updates this holder's own binding. The
        // `!!` throws if the view was not inflated through DataBindingUtil, as
        // `onCreateViewHolder` does.
        val binding = DataBindingUtil.getBinding<FragmentDelayStatisticsBinding>(view)!!


        // Every bind re-applies the binder-wide direction before `initData()`, so a model rebound
        // after a switch on any item picks up the current choice.
        model.setInOrOut(inOrOut)
        model.initData()

        binding.setDelayReleased(model.hadDepDelayData())

        if (model.isOutFlight) {
            view.findViewById<TextSwitchButton>(R.id.tsb_select_in_or_out_flight).selectLeft()
        } else {
            view.findViewById<TextSwitchButton>(R.id.tsb_select_in_or_out_flight).selectRight()
        }

        view.findViewById<TextSwitchButton>(R.id.tsb_select_in_or_out_flight).setOnSwitchListener(object : TextSwitchButton.OnSwitchListener {
            override fun onSwitched() {
                // Reads the new side straight from the switch and stores it in the shared flag, so
                // every later bind and every marker tooltip follows it.
                inOrOut = view.findViewById<TextSwitchButton>(R.id.tsb_select_in_or_out_flight).isLeftSelected

                model.setInOrOut(inOrOut)
                // Rebinding this item re-runs onBindViewHolder(), which pushes the new direction into
                // the model and redraws the chart.
                adapter.notifyItemChanged(holder.adapterPosition)

                // 刷新后延迟更新绑定状态
                Observable.timer(200L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            binding.setStatusActive(inOrOut)
                        }


            }

        })


        (view.findViewById<TextView>(R.id.tvCurrentDelay)).let {
            it.text = model.getDelayCount().toString()
        }
        (view.findViewById<TextView>(R.id.tvCancel)).let {
            it.text = model.getCancelCount().toString()
        }
        (view.findViewById<TextView>(R.id.tvTodaySituation)).let {
            // Shows the model's `opinfo` text, or the "no data" text from `FlightDisplayUtils`
            // when it is missing.
            it.text = FlightDisplayUtils.valueOrNoData(model.opinfo)
        }

        (view.findViewById<ImageView>(R.id.t_penetration_normal)).setColorFilter(context.resources.getColor(R.color.green_00c97c))
        (view.findViewById<ImageView>(R.id.t_release_normal)).setColorFilter(context.resources.getColor(R.color.yellow_FFA100))
        (view.findViewById<ImageView>(R.id.t_cancel_delay)).setColorFilter(context.resources.getColor(R.color.yellow_FFCB5C))

        val chart: FillLineChart = view.findViewById(R.id.chart)

        // marker 中显示的总数
        val marker = HourMarkerView(context)
        marker.setData(model.times, model.totalFlights, model.delayFlights, model.spicalPointModel)
        // The outbound departure-delay list is handed over whatever the direction is;
        // `refreshContent` only shows it while `inOrOut` is true.
        marker.dep_delay = model.chart?.dep_delay_out

        // MarkerView uses the chart reference to keep the tooltip within the chart's bounds.
        marker.chartView = chart
        chart.setMarker(marker)

        drawChart(context, chart, model)

        chart.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // The x value is cut to an integer index, so a special point at x = 3.5 gets the
                // label for index 3.
                return model.getXValueText(context, value.toInt())
            }
        })

        // The explanation text is chosen once per bind, so the dialog matches the model's
        // departure-delay state at that moment.
        val explain = if (model.hadDepDelayData()) {
            context.resources.getString(R.string.hour_flight_explain_2)
        } else {
            context.getResources().getString(R.string.hour_flight_explain)
        }

        view.findViewById<LinearLayout>(R.id.ll_statistics_delay_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AlertDialog
                        .Builder(context)
                        .setMessage(explain)
                        .setNegativeButton(R.string.i_know, null).show()


            }
        })

        // 根据情况，显示出港离港延误总数
        model.count?.let { count ->
            count.dep_delay?.let { totalDepDelay ->
                var totalDepDelay = totalDepDelay.toInt()

                // The row is only made visible, and only for outbound; for inbound its visibility
                // is left as it is.
                if (inOrOut) {
                    (view.findViewById<LinearLayout>(R.id.layout_dep_delay)).setVisibility(View.VISIBLE)

                    (view.findViewById<TextView>(R.id.tv_dep_delay)).let {
                        it.text = totalDepDelay.toString()
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HourViewHolder {
        // Inflates `item_hour_flight` through data binding so that `onBindViewHolder` can later
        // get the binding back from the root view.
        binding = DataBindingUtil.inflate<FragmentDelayStatisticsBinding>(inflater, R.layout.item_hour_flight, parent, false) as FragmentDelayStatisticsBinding
        // New holders start with the status that matches the current direction.
        binding.setStatusActive(inOrOut)
        val view = binding.root
        return HourViewHolder(view)
    }

    class HourViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Draws up to three series: actual counts in green, delays in FFA100 and the third series in
     * FFCB5C. Any series whose data is missing or whose length differs from `times` comes back
     * empty from `buildEntries` and is left out.
     */
    private fun drawChart(context: Context, chart: FillLineChart, model: HourFlightModel) {

        /**
         * The same chart view is reused on every rebind, so old series are cleared before new ones
         * are added.
         */
        chart.clear()

        val times = model.times

        val penetration_normal = buildEntries(times, model, false, false)

        /**
         * When there is no special point, -1f is passed as the split x value.
         */
        val mxValueOfSpecialPoint = model.mXValueOfSpecialPoint ?: -1f

        if (!penetration_normal.isEmpty()) {
            val depColor = ContextCompat.getColor(context, com.zenverio.goms.acdm.R.color.green_00c97c)
            chart.addSplitData(penetration_normal, mxValueOfSpecialPoint, depColor, depColor, 178, 102)
        }


        val release_normal = buildEntries(times, model, true, false)
        if (!release_normal.isEmpty()) {
            val depColor = ContextCompat.getColor(context, com.zenverio.goms.acdm.R.color.yellow_FFA100)
            chart.addSplitData(release_normal, mxValueOfSpecialPoint, depColor, depColor, 178, 102)
        }

        val canceled_delay = buildEntries(times, model, true, true)

        if (!canceled_delay.isEmpty()) {
            val depColor = ContextCompat.getColor(context, com.zenverio.goms.acdm.R.color.yellow_FFCB5C)
            chart.addSplitData(canceled_delay, mxValueOfSpecialPoint, depColor, depColor, 178, 102)
        }

        // 设置显示坐标值的范围
        chart.setVisibleXRangeMaximum(8f)
        /**
         * Setting both the minimum and the maximum to 8 fixes the visible window at exactly 8 x
         * units. Longer data therefore scrolls horizontally.
         */
        chart.setVisibleXRangeMinimum(8f)

        // 设置 X 轴显示的 label 数量
        val xAxis = chart.xAxis
        xAxis.setLabelCount(8);


        // 设置当前时间对应的 X 值
        chart.setCurrentXValue(model.xValueOfCurrentTime)
    }


    /**
     * @param list 所有点存在的除特殊点外的X轴位置
     */
    private fun buildEntries(list: ArrayList<Long>?, model: HourFlightModel, delay: Boolean, cancelOrDepDelay: Boolean): ArrayList<Entry> {


        // Picks the y list for this series. For inbound, `cancelOrDepDelay` is ignored, so the
        // third series reads `delay_in`, the same list as the delay series.
        val doIt: () -> ArrayList<Int>? = {

            if (model.isOutFlight) {
                if (cancelOrDepDelay) {
                    model.chart?.dep_delay_out
                } else {
                    if (delay) {
                        model.chart?.delay_out
                    } else {
                        model.chart?.actual_out
                    }
                }
            } else {
                if (delay) {
                    model.chart?.delay_in
                } else {
                    model.chart?.actual_in
                }
            }
        }

        val yValues = ArrayList<com.github.mikephil.charting.data.Entry>()

        var yList = doIt()

        // Only `list`'s size is used, not its values. A missing list or a length mismatch yields
        // an empty result, which `drawChart` skips.
        if (yList == null || list == null || yList.size != list.size)
            return yValues

        // 每个点的数据为其下标，供 marker 取值
        list.forEachIndexed { i, _ ->

            val ourValue = i.toFloat()

            val xAxisValue = ourValue

            // The x value and the attached data are both the index `i`. The marker uses that data
            // to look up the times and counts for the same hour.
            val entry = Entry(xAxisValue, yList[i].toFloat(), i)

            yValues.add(entry)
        }

        if (yValues.isNotEmpty() && model.mXValueOfSpecialPoint != null) {

            var realTotalFlightCount =
                    if (delay) {
                        // For the third series `delay` is true, so the special point also takes
                        // its y value from `spicalPointModel.delay`. A missing value is drawn as
                        // 0.
                        model.spicalPointModel?.delay
                    } else {
                        model.spicalPointModel?.actual
                    }
            // The special point's data is SPECIAL_POINT_INDEX instead of an index, which lets
            // `refreshContent` tell it apart.
            val entry = Entry(model.mXValueOfSpecialPoint!!,
                    realTotalFlightCount?.toFloat() ?: 0f,
                    HourFlightModel.SPECIAL_POINT_INDEX)
            // 把特殊点强行加入
            yValues.add(model.mXValueOfSpecialPoint!!.toInt() + 1, entry)
        }


        return yValues
    }

    /**
     * Tooltip for a highlighted chart entry. `setData` must be called before it is shown, because
     * `refreshContent` reads the stored lists by the entry's index.
     */
    inner class HourMarkerView(context: Context) : MarkerView(context, R.layout.chart_view_line_marker) {

        private var times: List<Long>? = null
        private var totalFlights: List<Int>? = null
        private var delayFlights: List<Int>? = null
        private var specialPoint: HourFlightModel.TimeModel? = null
        var dep_delay: List<Int>? = null

        fun setData(times: List<Long>?, totalFlights: List<Int>?, delayFlights: List<Int>?, specialPoint: HourFlightModel.TimeModel?) {
            this.times = times
            this.totalFlights = totalFlights
            this.delayFlights = delayFlights
            this.specialPoint = specialPoint

            (findViewById<TextView>(R.id.tv_info)).setMaxLines(4)

        }

        override fun getOffset(): MPPointF {
            // Centres the tooltip horizontally over the point and places it entirely above it.
            return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
        }


        private fun buildTimeText(timestamp: Long?, specialPoint: Boolean): String {
            if (timestamp == null) return ""

            val calendar = Calendar.getInstance()
            // Timestamps are in seconds and converted to milliseconds.
            calendar.setTimeInMillis(timestamp * 1000)

            val nextHourMinute = calendar.get(Calendar.HOUR_OF_DAY)
            // The displayed slot is the hour that ends at the timestamp's hour. For example, 14:00
            // gives "13:00-13:59", and for a special point at 14:25 the text is "13:25-14:25".
            // Hours are not zero-padded, so 9:00 gives "8:00-8:59".
            calendar.add(Calendar.HOUR_OF_DAY, -1)
            val currentHourMinute = calendar.get(Calendar.HOUR_OF_DAY)

            val estimateStr =
                    if (timestamp * 1000 > System.currentTimeMillis()) {
                        context.getString(R.string.estimate)
                    } else {
                        ""
                    }

            val sb = StringBuffer()
            if (specialPoint) {
                // Subtracting an hour leaves the minute unchanged, so both ends of the
                // special-point range share it.
                var minute = calendar.get(Calendar.MINUTE)
                var minuteStr = if (minute < 10) "0$minute" else minute.toString()

                sb.append(currentHourMinute).append(":").append(minuteStr).append("-").append(nextHourMinute).append(":").append(minuteStr)
            } else {
                // 以整点来显示信息
                sb.append(currentHourMinute).append(":00-").append(currentHourMinute).append(":59").append(estimateStr)
            }

            sb.append("\n")
            return sb.toString()
        }


        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            // Entries without an Int index leave the tooltip unchanged and skip
            // `super.refreshContent`.
            if (e == null || e.data == null || e.data !is Int) {
                return
            }

            val index: Int = e!!.data as Int

            var isSpecialPoint = index == HourFlightModel.SPECIAL_POINT_INDEX
            var totalFlight =
                    if (isSpecialPoint) {
                        specialPoint?.actual.toString()
                    } else {
                        totalFlights?.get(index)?.toString() ?: ""
                    }

            var delay = if (isSpecialPoint) {
                specialPoint?.delay.toString()
            } else {
                delayFlights?.get(index)?.let { it.toString() } ?: ""
            }


            val time =
                    if (isSpecialPoint) {
                        specialPoint?.time
                    } else {
                        times?.get(index)
                    }

            val depDelayList = dep_delay
            val depDelayText: String? =
                    if (depDelayList != null && index >= 0 && index < depDelayList.size)
                        depDelayList[index].toString()
                    else null


            val sb = StringBuffer()

            sb.append(buildTimeText(time, isSpecialPoint))
            sb.append(context.getString(R.string.execution)).append(": ").append(FlightDisplayUtils.appendOrDash(totalFlight, context.getString(R.string.sortie_per_hour))).append("\n")
            // Reads the adapter's current direction, not the model's, to choose between the
            // release-delay and the inbound delay label.
            if (inOrOut) {
                sb.append(context.getString(R.string.release_delay))
            } else {
                sb.append(context.getString(R.string.flight_status_4))
            }
            sb.append(": ").append(FlightDisplayUtils.appendOrDash(delay, context.getString(R.string.sortie_per_hour)))

            // 离港才显示的离港延误
            if (inOrOut && depDelayText != null && depDelayText.isNotEmpty()) {
                sb.append("\n").append(context.getString(R.string.dep_delay)).append(": ").append(FlightDisplayUtils.appendOrDash(depDelayText, context.getString(R.string.sortie_per_hour)))
            }

            (findViewById<TextView>(R.id.tv_info)).let {
                it.text = sb.toString()
            }

            super.refreshContent(e, highlight)
        }

    }


}
