/*
 * Binds one editable time-range cell in a MultiType-driven RecyclerView list. Start and end times
 * are held on the item as epoch seconds and shown as hour:minute. Tapping a time opens a picker,
 * and the chosen value must pass checkTimeRange before it is written to the item; the row is then
 * rebound and the listener notified. The toggle icon on the first row appends an empty cell to the
 * adapter's list, and on any other row it removes that row. The listener must be set before any
 * edit succeeds, because it is lateinit and reading it unset throws.
 */
package com.zenverio.goms.kmg.module.hfebill.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.TimePickerHelper
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel

import com.drakeet.multitype.ItemViewBinder
import com.bigkoo.pickerview.listener.OnTimeSelectListener

import kotlinx.android.synthetic.main.item_hfe_node_time_part.view.*

import java.util.ArrayList
import java.util.Date

class TimeCellViewBinder : ItemViewBinder<HfeBillModel.TimeCellModel, TimeCellViewBinder.ViewHolder>() {

    /**
     * Every click handler checks this flag; when it is false, the tap only shows a no-permission
     * toast.
     */
    private var editable = false
    private lateinit var mOnTimeChangeListener: OnTimeChangeListener

    fun setOnTimeChangeListener(listener: OnTimeChangeListener) {
        mOnTimeChangeListener = listener
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    /**
     * Only the format is carried over from the source cell, with an empty label and zero times, so
     * the new row shows the input prompts and no clear button.
     */
    private fun buildEmptyCell(cell: HfeBillModel.TimeCellModel): HfeBillModel.TimeCellModel {
        return HfeBillModel.TimeCellModel("", 0, 0, null, null, cell.format)
    }

    interface OnTimeChangeListener {
        fun onTimeChanged()

        fun onCellToggled()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, item: HfeBillModel.TimeCellModel) {
        val context = holder.itemView.context

        /**
         * A null or empty label hides both label views.
         */
        if (item.label.isNullOrEmpty()) {
            holder.itemView.tvTopLabel.visibility = View.GONE
            holder.itemView.tvBottomLabel.visibility = View.GONE
        } else {
            // The label sits on top once both times are set, below otherwise
            val isTop = (item.startTime ?: 0L) > 0 && (item.endTime ?: 0L) > 0
            holder.itemView.tvTopLabel.visibility = if (isTop) View.VISIBLE else View.GONE
            holder.itemView.tvBottomLabel.visibility = if (isTop) View.GONE else View.VISIBLE
            val lab = if (isTop) holder.itemView.tvTopLabel else holder.itemView.tvBottomLabel
            lab.text = FlightDisplayUtils.valueOrNoData(item.label)
        }

        /**
         * A null time counts as 0, so the clear button appears once either time is positive.
         */
        holder.itemView.btnClear.visibility = if ((item.startTime ?: 0L) > 0 || (item.endTime ?: 0L) > 0) View.VISIBLE else View.GONE
        holder.itemView.btnClear.setOnClickListener {
            if (editable) {
                item.startTime = 0
                item.endTime = 0
                // The item is changed in place, so rebinding the row refreshes the label position,
                // the prompts and the clear button.
                adapter.notifyItemChanged(holder.adapterPosition)
                mOnTimeChangeListener.onTimeChanged()
            } else {
                Toast.makeText(context, context.getString(R.string.no_permission_for_node), Toast.LENGTH_LONG).show()
            }
        }
        holder.itemView.tvDuration.text = item.getCellTimeRangeText(context)
        /**
         * The icon is chosen from the position at bind time: position 0 gets add and every later
         * row gets delete.
         */
        holder.itemView.iv_hfe_time_toggle.setImageResource(if (holder.adapterPosition > 0) R.drawable.delete_circle else R.drawable.add_circle)
        holder.itemView.iv_hfe_time_toggle.contentDescription = context.getString(if (holder.adapterPosition > 0) R.string.delete else R.string.add)
        /**
         * Seconds are multiplied by 1000 for formatting, so a stored 1700000000 is passed as
         * 1700000000000 milliseconds.
         */
        holder.itemView.tvStartTime.text = if ((item.startTime ?: 0L) > 0) DateUtil.formatHourMinute(item.startTime!! * 1000, false) else context.getString(R.string.enter_start_time)
        holder.itemView.tvEndTime.text = if ((item.endTime ?: 0L) > 0) DateUtil.formatHourMinute(item.endTime!! * 1000, false) else context.getString(R.string.enter_end_time)
        holder.itemView.tvStartTime.setOnClickListener {
            if (editable) {
                TimePickerHelper.companion.showTimePicker(context, (item.startTime ?: 0L) * 1000, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, view: View?) {
                        // The picker's milliseconds are converted back to seconds, and a null date
                        // becomes 0.
                        val time = (date?.time ?: 0L) / 1000
                        // The new start is checked against the current end before it is stored, so
                        // a rejected pick leaves the item untouched.
                        if (checkTimeRange(context, time, item.endTime ?: 0L)) {
                            item.startTime = time
                            adapter.notifyItemChanged(holder.adapterPosition)
                            mOnTimeChangeListener.onTimeChanged()
                        }
                    }
                })
            } else {
                Toast.makeText(context, context.getString(R.string.no_permission_for_node), Toast.LENGTH_LONG).show()
            }
        }
        holder.itemView.tvEndTime.setOnClickListener {
            if (editable) {
                TimePickerHelper.companion.showTimePicker(context, (item.endTime ?: 0L) * 1000, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, view: View?) {
                        val time = (date?.time ?: 0L) / 1000
                        // This mirrors the start handler: the new end is validated against the
                        // stored start.
                        if (checkTimeRange(context, item.startTime ?: 0L, time)) {
                            item.endTime = time
                            adapter.notifyItemChanged(holder.adapterPosition)
                            mOnTimeChangeListener.onTimeChanged()
                        }
                    }
                })
            } else {
                Toast.makeText(context, context.getString(R.string.no_permission_for_node), Toast.LENGTH_LONG).show()
            }
        }
        // The first cell adds a new empty cell, every other cell removes itself
        holder.itemView.iv_hfe_time_toggle.setOnClickListener {
            if (editable) {
                val pos = holder.adapterPosition
                if (pos > 0) {
                    (adapter.items as ArrayList<Any>).removeAt(pos)
                    adapter.notifyItemRemoved(pos)
                } else {
                    (adapter.items as ArrayList<HfeBillModel.TimeCellModel>).add(buildEmptyCell(item))
                    // The new cell goes to the end of the list, so after adding to three items the
                    // inserted index is 3.
                    adapter.notifyItemInserted(adapter.itemCount - 1)
                }
                // This is called for both an add and a remove.
                mOnTimeChangeListener.onCellToggled()
            } else {
                Toast.makeText(context, context.getString(R.string.no_permission_for_node), Toast.LENGTH_LONG).show()
            }
        }
    }

    // Times are in epoch seconds; rejects times more than a day ahead and an end not after the start (minute precision)
    private fun checkTimeRange(context: Context, start: Long, end: Long): Boolean {
        // Current time in seconds, matching the stored times.
        val now = System.currentTimeMillis() / 1000
        val msg = when {
            // A time more than 86400 seconds ahead is rejected. With now at 1000, a start of 88401
            // is 87401 ahead and fails. An unset time of 0 passes this check.
            start - now > 24 * 3600 || end - now > 24 * 3600 -> context.getString(R.string.not_ahead_of_time_one_day)
            // Only whole minutes are compared, and only when both times are set: a start of 600
            // and an end of 659 are both minute 10, so they are rejected.
            start > 0 && end > 0 && start / 60 >= end / 60 -> context.getString(R.string.invalid_time)
            else -> {
                return true
            }
        }
        // On rejection the caller gets false and leaves the item as it was.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        return false
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.item_hfe_node_time_part, parent, false)
        return ViewHolder(view)
    }
}
