/*
 * Binds one flight-date setting row in a settings list: a label, a text of the resolved date, and
 * a four-column grid of preset buttons. Binding fills the grid and marks which button is selected.
 * It then computes the displayed date from the selected button's time type and stores it back in
 * the model. Tapping a button makes it the only selected one and re-binds the row through the
 * outer adapter, which recomputes the date. A tap on the custom button also opens a calendar
 * picker. Adapter, list, decoration, listener and model live on the binder, so every row it binds
 * shares them.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.activity.ActivityCalendar
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingFlightDate
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingSingle
import com.zenverio.goms.kmg.util.FlightListSettings
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import java.util.Calendar

class FlightDateSettingBinder : ItemViewBinder<ModelFlightListSettingFlightDate, FlightDateSettingBinder.FlightDateViewHolder>() {

    private var itemDecoration: RecyclerView.ItemDecoration? = null

    private var clickListener: RecyclerItemClickListener? = null

    private var mAdapter: MultiTypeAdapter? = null

    private var items: ArrayList<Any>? = null

    /**
     * Set on every bind and read by onItemSelected, so taps act on the model bound most recently.
     */
    private lateinit var mModel: ModelFlightListSettingSingle

    override fun onBindViewHolder(holder: FlightDateViewHolder, item: ModelFlightListSettingFlightDate) {
        mModel = item
        holder.itemView.findViewById<TextView>(ViewIds.tv_label).text = item.label
        if (!TextUtils.isEmpty(item.customValue)) {
            holder.itemView.findViewById<TextView>(ViewIds.tv_custom_value).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(ViewIds.tv_custom_value).text = item.customValue
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.tv_custom_value).visibility = View.GONE
        }
        // A range-type row hides the value text even when customValue is set.
        if (item.typeDateRange == 1) {
            holder.itemView.findViewById<TextView>(ViewIds.tv_custom_value).visibility = View.GONE
        }
        val recyclerView = holder.itemView.findViewById<RecyclerView>(ViewIds.recycler_view)
        bindList(recyclerView, item)
        // If no button is selected this yields null, and resolveDateText falls through to the
        // stored dateTime.
        val currentTimeType = (items!!.find { (it as ModelFlightListSettingBtnItem).isSelected } as ModelFlightListSettingBtnItem?)?.timeType
        // The computed text overwrites customValue, so the model carries the date that is shown.
        item.customValue = resolveDateText(holder.itemView.context, item, currentTimeType)
        holder.itemView.findViewById<TextView>(ViewIds.tv_custom_value).text = item.customValue
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FlightDateViewHolder {
        val itemView = inflater.inflate(R.layout.item_flight_list_setting, parent, false)
        return FlightDateViewHolder(itemView)
    }

    /**
     * Reuses one MultiTypeAdapter and one backing list: on the first call the list is created and
     * handed to the adapter, and later calls refill the same list in place and notify.
     */
    private fun bindList(recyclerView: RecyclerView, model: ModelFlightListSettingSingle) {
        if (model.list == null || model.list.size == 0) {
            recyclerView.visibility = View.GONE
            return
        }
        recyclerView.visibility = View.VISIBLE
        if (mAdapter == null) {
            mAdapter = MultiTypeAdapter()
            mAdapter!!.register(ModelFlightListSettingBtnItem::class.java, FlightListSettingBtnAdapter())
            items = ArrayList<Any>()
            items!!.addAll(model.list)
            mAdapter!!.items = items!!
        } else {
            items!!.clear()
            items!!.addAll(model.list)
            mAdapter!!.notifyDataSetChanged()
        }
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.adapter = mAdapter
        // The decoration and the touch listener are removed before being added again, so
        // re-binding never stacks duplicates; a second listener would fire onItemSelected twice
        // per tap.
        if (itemDecoration == null) {
            itemDecoration = ItemSpacingDecoration(recyclerView)
        } else {
            recyclerView.removeItemDecoration(itemDecoration!!)
        }
        recyclerView.addItemDecoration(itemDecoration!!)
        if (clickListener == null) {
            clickListener = object : RecyclerItemClickListener(recyclerView.context) {
                override fun onItemClick(view: View, position: Int) {
                    onItemSelected(recyclerView.context, position)
                }
            }
        } else {
            recyclerView.removeOnItemTouchListener(clickListener!!)
        }
        recyclerView.addOnItemTouchListener(clickListener!!)
    }

    private fun formatDate(time: Long): String = DateUtil.format("yyyy/MM/dd", time)


    /**
     * Leaves exactly one button selected: the one at position is set and every other is cleared.
     */
    fun onItemSelected(context: Context, position: Int) {
        val tmpItems = items!!

        for (itemPosition in items!!.indices) {
            val item = tmpItems[itemPosition] as ModelFlightListSettingBtnItem
            item.isSelected = itemPosition == position
        }
        // Custom date: open the calendar picker, starting at the current setting (or today)
        if ((items!![position] as ModelFlightListSettingBtnItem).timeType == FlightListSettings.timeTypeCustom) {
            // A dateTime of 0 means no date was set, so the picker opens on today.
            val time = if (mModel.dateTime == 0L) System.currentTimeMillis() else mModel.dateTime
            val calendar = DateUtil.getShanghaiCalendar()
            calendar.timeInMillis = time
            val activity = context as Activity
            // Calendar.MONTH is zero-based, so March (2) is passed as 3. The model's type is used
            // as the request code.
            activity.startActivityForResult(
                ActivityCalendar.getIntent(context, calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH]),
                mModel.type
            )
        }
        // Asks the outer adapter to re-bind this row, which re-runs onBindViewHolder and refreshes
        // the date text for the new selection.
        adapter.notifyItemChanged(mModel.position)
    }

    class FlightDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Today, yesterday and tomorrow are computed from the current time, shifting a Shanghai-zone
     * calendar by one day, so yesterday on 2024/03/01 gives 2024/02/29. Any other type, including
     * null, formats the stored dateTime, or now when it is 0.
     */
    private fun resolveDateText(context: Context, item: ModelFlightListSettingSingle, currentTimeType: Int?): String =
        when (currentTimeType) {
            FlightListSettings.timeTypeToday -> formatDate(System.currentTimeMillis())
            FlightListSettings.timeTypeYesterday -> formatDate(DateUtil.getShanghaiCalendar().apply {
                add(Calendar.DAY_OF_MONTH, -1)
            }.timeInMillis)

            FlightListSettings.timeTypeTomorrow -> formatDate(DateUtil.getShanghaiCalendar().apply {
                add(Calendar.DAY_OF_MONTH, 1)
            }.timeInMillis)

            else -> formatDate(if (item.dateTime == 0L) System.currentTimeMillis() else item.dateTime)
        }

    private class ItemSpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {


        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every side of every cell gets the same d5 inset, so adjacent buttons end up two
            // insets apart.
            val spacing: Int = recyclerView.context.resources.getDimensionPixelSize(R.dimen.d5)
            outRect.left = spacing
            outRect.top = spacing
            outRect.right = spacing
            outRect.bottom = spacing
        }
    }
}
