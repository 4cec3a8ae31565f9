/*
 * Binds a time-range setting row: a label, an optional custom-range text and a nested four-column
 * grid of time-type buttons. One binder instance keeps the nested adapter, its item list,
 * decoration, click listener and the most recently bound model, and every row it binds shares
 * them. Tapping a button runs selectItem, which marks that button selected. It then either applies
 * a preset whole-day range or opens an hour-range picker, and finally asks the outer list to
 * rebind the row so the new text shows.
 */
package com.zenverio.goms.kmg.common.adapter

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingSingle
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeRange
import com.zenverio.goms.kmg.util.FlightListSettings
import com.zenverio.goms.kmg.view.picker.HourRangePicker
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.android.synthetic.main.item_flight_list_setting.view.*
import java.util.Calendar

class TimeRangeSettingAdapter : ItemViewBinder<ModelFlightListSettingTimeRange, TimeRangeSettingAdapter.TimeRangeViewHolder>() {

    /**
     * Set on each bind; selectItem casts it back to the time-range model, so a tap acts on
     * whichever row was bound last.
     */
    private lateinit var mModel:ModelFlightListSettingSingle

    override fun onBindViewHolder(holder: TimeRangeViewHolder, model: ModelFlightListSettingTimeRange) {
        this.mModel = model

        holder.itemView.tv_label.text = model.label
        if (!TextUtils.isEmpty(model.customValue)) {
            holder.itemView.tv_custom_value.visibility = View.VISIBLE
            holder.itemView.tv_custom_value.text = model.customValue
        } else {
            holder.itemView.tv_custom_value.visibility = View.GONE
        }

        // Type 1 is set by the preset branch of applyTimeType, so preset ranges hide this text
        // even though setTimeRange has filled it.
        if(model.typeDateRange == 1){
            holder.itemView.tv_custom_value.visibility = View.GONE
        }

        holder.itemView.recycler_view.let {
            bindList(it, model)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup):
        TimeRangeSettingAdapter.TimeRangeViewHolder {


        val view = inflater.inflate(R.layout.item_flight_list_setting, parent, false)
        return TimeRangeViewHolder(view)
    }

    class TimeRangeViewHolder(view: View) : RecyclerView.ViewHolder(view)


    /**
     * Created on the first bindList call and reused afterwards; items is the same list the adapter
     * reads, so refilling it and calling notifyDataSetChanged updates the grid.
     */
    private var mAdapter: MultiTypeAdapter? = null
    private var items: ArrayList<Any>? = null
    private var clickListener: RecyclerItemClickListener? = null
    private  var decoration: RecyclerView.ItemDecoration? = null

    class SpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Applied on all four sides, so two neighbouring buttons end up two d5 widths apart.
            val space = recyclerView.context.resources.getDimensionPixelSize(R.dimen.d5)
            outRect.left = space
            outRect.top = space
            outRect.right = space
            outRect.bottom = space
        }
    }

    private fun bindList(recyclerView: RecyclerView, single: ModelFlightListSettingSingle) {
        // A null or empty list hides the grid and leaves the adapter, decoration and listener
        // untouched.
        if (single.list == null || single.list!!.size == 0) {
            recyclerView.visibility = View.GONE
            return
        }

        recyclerView.visibility = View.VISIBLE

        if (mAdapter == null) {
            mAdapter = MultiTypeAdapter()
            mAdapter!!.register(ModelFlightListSettingBtnItem::class.java, FlightListSettingBtnAdapter())

            items = ArrayList()
            items!!.addAll(single.list!!)
            mAdapter!!.items = items!!
        } else {
            items!!.clear()
            items!!.addAll(single.list!!)
            mAdapter!!.notifyDataSetChanged()
        }

        // A new four-column GridLayoutManager is set on every bind.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.adapter = mAdapter

        if (decoration == null) {
            decoration = SpacingDecoration(recyclerView)
            recyclerView.addItemDecoration(decoration!!)
        } else {
            // Removing before re-adding keeps exactly one copy on a reused grid; adding the same
            // decoration twice would double the spacing.
            recyclerView.removeItemDecoration(decoration!!)
            recyclerView.addItemDecoration(decoration!!)
        }

        if (clickListener == null) {
            clickListener = object : RecyclerItemClickListener(recyclerView.getContext()) {
                override fun onItemClick(view: View, position: Int) {
                    selectItem(recyclerView.context, position);
                }
            }
        } else {
            // For the same reason, the listener is removed first so a reused grid holds a single
            // registration.
            recyclerView.removeOnItemTouchListener(clickListener!!)
        }
        recyclerView.addOnItemTouchListener(clickListener!!)
    }

    fun selectItem(context: Context, position: Int) {
        //更改选中状态
        val item = mModel as ModelFlightListSettingTimeRange
        // Only the tapped index ends up selected; e.g. tapping position 2 of 4 clears positions 0,
        // 1 and 3.
        val size: Int = items!!.size
        for (i in 0 until size) {
            (items!!.get(i) as ModelFlightListSettingBtnItem).isSelected = i == position
            if(i == position){
                applyTimeType((items!!.get(i) as ModelFlightListSettingBtnItem).timeType, context, item)
            }
        }
        // adapter is the outer list this binder is registered in; rebinding the row at
        // item.position refreshes the label, custom text and grid.
        adapter.notifyItemChanged(item.position)
    }

    private fun applyTimeType(timeType:Int, context: Context,item:ModelFlightListSettingTimeRange){
        when (timeType){
            // All three preset types map to hours 0–23 with end-day type 0 and set typeDateRange
            // to 1. Any other type opens the picker and sets 2 right away, before the user picks.
            FlightListSettings.timeTypeProduce,
            FlightListSettings.timeTypeNatural,
            FlightListSettings.timeTypeExecution -> {
                val startHour = 0
                val endHour = 23
                val endDayType = 0
                setTimeRange(context, item, startHour, endHour, endDayType)
                item.typeDateRange = 1;
            }
            else -> {
                showDatePicker(context,item)
                item.typeDateRange = 2
            }
        }
    }

    private fun showDatePicker(context: Context,item:ModelFlightListSettingTimeRange){
        var startTime = item.startTime
        var endTime = item.endTime
        // A negative start hour means no range has been chosen yet, so both ends are seeded with
        // the current hour from DateUtil.getShanghaiCalendar. For example, at 14:xx the start and
        // end both become 14, and the text uses today_to_today.
        if (startTime < 0) {
            val calendar = DateUtil.getShanghaiCalendar()
            startTime = calendar[Calendar.HOUR_OF_DAY]
            endTime = calendar[Calendar.HOUR_OF_DAY]
            item.startTime = startTime
            item.endTime = endTime
            item.customValue = context.getString(R.string.today_to_today, startTime, endTime)
        }

        // The picker starts from the stored hours and end-day type; its callback writes the chosen
        // values back through setTimeRange and rebinds the row.
        HourRangePicker(context, startTime, endTime, item.endDayType)
            .setOnTimeSelectedListener(object : HourRangePicker.OnTimeSelectedListener {
                override fun onTimeSelected(startHour: Int, endHour: Int, endDay: Int) {
                    item.startTime = startHour
                    item.endTime = endHour
                    item.endDayType = endDay

                    setTimeRange(context, item, startHour, endHour, endDay)

                    adapter.notifyItemChanged(item.position)
                }
            })
    }

    private fun setTimeRange(context: Context, item: ModelFlightListSettingTimeRange, startTime: Int, endTime: Int, endDayType: Int) {
        item.startTime = startTime
        item.endTime = endTime
        item.endDayType = endDayType
        // The text combines the start hour, the end-day label from getEndDayTypeStr and the end
        // hour; a preset yields start 0, end 23 and the label for end-day type 0.
        item.customValue = context.getString(
            R.string.setting_time_description,
            startTime, item.getEndDayTypeStr(item.endDayType), endTime
        )
    }

}
