/*
 * Binds one airline normal-rate chart item in a MultiType list. Each bind clears the line chart,
 * plots the model's y values against their index, and attaches a marker that finds the label and
 * rate for a touched point through the index stored in each Entry. A switch button is shown only
 * when switchVisible is set and reflects selectedType. It opens a drop-down of two options, and
 * choosing one updates selectedType, informs the listener and rebinds the same row so the button
 * text follows. The setters only store state, so they take effect at the next bind.
 */
package com.zenverio.goms.kmg.module.statistics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.framework.app.view.RateLineChart
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.model.PopupModel
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.dialog.view.PopupListHelper
import com.zenverio.goms.kmg.module.statistics.data.AirlineNormalRateModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.session.SelectPopupAdapter
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.drakeet.multitype.ItemViewBinder
import java.util.ArrayList
import java.util.HashMap

/**
 * 航空公司航班正常率趋势图表 Adapter
 */
class AirlineRateChartAdapter : ItemViewBinder<AirlineNormalRateModel.ChartModel, AirlineRateChartAdapter.AirlineRateViewHolder>() {

    /** 显示模式，由父组件设置 */
    private var displayMode: Int = 0

    /** 当前选中的航空公司类型 "1"=全部航空公司, "2"=基地航空公司 */
    private var selectedType: String = "1"

    /** 切换按钮是否可见 */
    private var switchVisible: Boolean = true

    /** 切换类型回调 */
    private var listener: AirlineTypeSelectListener? = null

    /**
     * Stores the value only, so the button text changes at the next bind of the row; any value
     * other than "1" shows the base-airline label.
     */
    fun setSelectedType(type: String) {
        selectedType = type
    }

    /**
     * Read at bind time to decide both the button's visibility and whether its text and click
     * handler are set.
     */
    fun setSwitchVisible(visible: Boolean) {
        switchVisible = visible
    }

    fun setListener(listener: AirlineTypeSelectListener) {
        this.listener = listener
    }

    fun setDisplayMode(mode: Int) {
        displayMode = mode
    }

    class AirlineRateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflate: LayoutInflater, parent: ViewGroup): AirlineRateViewHolder {
        val view = inflate.inflate(R.layout.item_airline_normal_rate_chart, parent, false)
        return AirlineRateViewHolder(view)
    }

    override fun onBindViewHolder(holder: AirlineRateViewHolder, data: AirlineNormalRateModel.ChartModel) {
        val context = holder.itemView.context

        val chart = holder.itemView.findViewById<RateLineChart>(ViewIds.lineChart)
        bindChart(context, chart, data)

        // 显示/隐藏切换按钮
        val tvSwitch = holder.itemView.findViewById<TextView>(ViewIds.tvSwitch)
        // Visibility is set on every bind because holders are recycled, while the text and click
        // handler are only refreshed when the button is shown.
        tvSwitch.visibility = if (switchVisible) View.VISIBLE else View.GONE
        if (switchVisible) {
            holder.itemView.findViewById<TextView>(ViewIds.tvSwitch).text =
                context.getString(if (selectedType == "1") R.string.all_airline else R.string.base_airline)
            // The click handler captures this holder, so a selection in the popup later rebinds
            // the row at the holder's current adapter position.
            holder.itemView.findViewById<TextView>(ViewIds.tvSwitch).setOnClickListener {
                showTypePopup(holder, holder.itemView.findViewById<TextView>(ViewIds.tvSwitch))
            }
        }
    }

    /**
     * 绑定折线图数据
     */
    private fun bindChart(context: Context, chart: RateLineChart, data: AirlineNormalRateModel.ChartModel) {
        // The marker is attached before the empty-data check, so even an empty chart carries a
        // marker holding the possibly null lists.
        val marker = AirlineRateMarkerView(context).apply {
            setData(data.x_axis, data.y_axis)
        }
        chart.setMarkerView(marker)
        // Clearing first drops lines left from a previous item on a recycled holder; without it, a
        // row with no data would still show the old lines.
        chart.clear()

        if (data.x_axis.isNullOrEmpty() || data.y_axis.isNullOrEmpty()) return

        // The last index becomes the current x value, e.g. 7 labels give 6.
        chart.currentXValue = (data.x_axis.size - 1).toFloat()

        // 构建数据点
        val entries = ArrayList<Entry>()
        chart.xAxis.valueFormatter = XAxisDateFormatter(data)
        // Points are numbered by x label index, so y_axis needs an element at every x index, and a
        // null y value is plotted as 0. The index is also stored as each Entry's data so the
        // marker can find its label and rate.
        data.x_axis.forEachIndexed { index, _ ->
            entries.add(Entry(index.toFloat(), data.y_axis[index] ?: 0f, index))
        }
        chart.appendData(entries, context.resources.getColor(R.color.green_00c97c), false)
    }

    /**
     * Marker View
     */
    class AirlineRateMarkerView(context: Context) : MarkerView(context, R.layout.chart_view_line_marker) {
        private var labels: List<String>? = null
        private var values: List<Float>? = null

        private var viewCache: HashMap<Int, View>? = null
        /**
         * Finds a child view once and keeps it in a lazily created map; an id that is not found
         * stores null and is searched again on the next call.
         */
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
         * Keeps the lists that refreshContent reads and lets the marker text wrap to two lines.
         */
        fun setData(labels: List<String>?, values: List<Float>?) {
            this.labels = labels
            this.values = values
            val tv = getCachedView(ViewIds.tv_info) as TextView
            tv.maxLines = 2
        }

        /**
         * Centres the marker horizontally over the point and puts its bottom edge on the point,
         * e.g. a 200 by 80 marker is offset by (-100, -80).
         */
        override fun getOffset(): MPPointF {
            return MPPointF(-(width / 2).toFloat(), (-height).toFloat())
        }

        /**
         * Only entries whose data is an Int index, as bindChart builds them, update the text; for
         * any other entry the parent refresh is skipped too.
         */
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val data = e?.data
            if (data is Int) {
                val index = data
                try {
                    val time = labels?.get(index) ?: ""
                    val rate = values?.get(index) ?: 0f
                    // A missing label becomes empty and a missing rate 0, and the rate goes
                    // through roundOneDecimal before being shown as label: rate%.
                    val formattedRate = FlightDisplayUtils.roundOneDecimal(rate)

                    val tv = getCachedView(ViewIds.tv_info) as TextView
                    tv.text = "$time: ${formattedRate}%"

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                super.refreshContent(e, highlight)
            }
        }
    }

    /**
     * 构建航空公司类型选项
     */
    private fun buildTypeOptions(context: Context): ArrayList<PopupModel> {
        // The option whose value equals selectedType is flagged as selected, so at most one of the
        // two is marked, and with any other value neither is.
        val list = ArrayList<PopupModel>()
        list.add(PopupModel(context.getString(R.string.all_airline), "1", selectedType == "1"))
        list.add(PopupModel(context.getString(R.string.base_airline), "2", selectedType == "2"))
        return list
    }

    /**
     * 显示航空公司类型选择弹窗
     */
    private fun showTypePopup(holder: AirlineRateViewHolder, anchorView: View) {
        val popupItemClickListener = object : SelectPopupAdapter.OnItemClickListener2 {
            override fun onItemClick(item: PopupModel) {
                // The new type is stored before the rebind so the button label reads it; a null
                // value is stored as an empty string.
                selectedType = item.value ?: ""
                listener?.onTypeSelected(item.value ?: "")
                // 更新按钮文字
                adapter.notifyItemChanged(holder.adapterPosition)
            }
        }
        val popupListHelper = PopupListHelper()
        popupListHelper.showDropDown(holder.itemView.context, buildTypeOptions(holder.itemView.context), anchorView, 5, popupItemClickListener)
    }

    /**
     * 航空公司类型选择回调接口
     */
    interface AirlineTypeSelectListener {
        fun onTypeSelected(type: String)
    }
}
