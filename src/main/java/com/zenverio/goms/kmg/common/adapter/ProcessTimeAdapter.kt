/*
 * Binds time-range rows (ElectronicProcessModel.TimeModel) into a multitype RecyclerView list.
 * Each row shows a start time, an end time, a duration and an add/delete button, or only a prompt
 * when the item asks for one. Tapping a time checks the item's permissions, opens
 * TimePickerHelper, validates the pick with checkTimeRange, and only then writes the new seconds
 * value, refreshes the row and notifies the listener. The add/delete button edits the adapter's
 * item list in place. setOnTimeChangeListener must be called before any accepted pick or
 * add/delete tap, and the two flag setters affect only rows created afterwards.
 */
package com.zenverio.goms.kmg.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel
import com.zenverio.goms.kmg.util.TimePickerHelper
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.item_node_time_part.view.*

class ProcessTimeAdapter : ItemViewBinder<ElectronicProcessModel.TimeModel, ProcessTimeAdapter.TimeViewHolder>() {

    // lateinit, so an accepted pick or an add/delete tap before setOnTimeChangeListener throws
    // UninitializedPropertyAccessException.
    private lateinit var timeChangeListener: OnTimeChangeListener

    /**
     * 节点时间编辑权限
     */
    private var timeEditEnable: Boolean? = null

    /**
     * 输入流程节点提示
     */
    private var enterProcessHint: Boolean? = null

    class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: TimeViewHolder, item: ElectronicProcessModel.TimeModel) {
        with(holder) {
            with(itemView) {
                val context = context
                val visibility = item.isEnterProcessHintVisibility()
                tvDuration.visibility = if (visibility) View.GONE else View.VISIBLE
                tvNoTimeHint.visibility = if (visibility) View.VISIBLE else View.GONE
                layoutTime.visibility = if (visibility) View.GONE else View.VISIBLE
                btnAddOrDelete.visibility = if (visibility) View.GONE else View.VISIBLE

                // Returning from the inner with skips every later text update and listener setup,
                // so only the prompt toast is wired for this row.
                if (visibility) {
                    btnAddOrDelete.setOnClickListener {
                        Toast.makeText(context, context.getString(R.string.enter_process_time), Toast.LENGTH_LONG).show()
                    }
                    return@with
                }

                tvDuration.text = item.getTimeValue(context)
                // Position 0 always gets the add icon; later rows of type 2 get the delete icon.
                btnAddOrDelete.setImageResource(if (isDeletable(item, holder.adapterPosition)) R.drawable.delete_circle else R.drawable.add_circle)
                btnAddOrDelete.contentDescription = context.getString(if (isDeletable(item, holder.adapterPosition)) R.string.delete else R.string.add)

                // Times are stored in seconds and multiplied by 1000 for the millisecond
                // formatter; a value of 0 or less counts as unset and shows the prompt text.
                tvStartTime.text = if (item.node_start_time > 0) DateUtil.formatHourMinute(item.node_start_time * 1000, false) else context.getString(R.string.enter_start_time)
                tvEndTime.text = if (item.node_end_time > 0) DateUtil.formatHourMinute(item.node_end_time * 1000, false) else context.getString(R.string.enter_end_time)

                tvStartTime.setOnClickListener {
                    if (item.mEnterEnable) {
                        if (item.isTimeEditEnable()) {
                            // The picker opens on the current value in milliseconds. A null date
                            // becomes 0 seconds, for example 1,700,000,000,123 ms becomes
                            // 1,700,000,000 s.
                            TimePickerHelper.showTimePicker(context, item.node_start_time * 1000) { date, _ ->
                                val startSeconds = (date?.time ?: 0L) / 1000
                                // The pick is checked against the current end time before anything
                                // is written, so a rejected pick leaves the item unchanged.
                                if (checkTimeRange(context, startSeconds, item.node_end_time)) {
                                    item.node_start_time = startSeconds
                                    // Rebinding refreshes the time texts and the duration from the
                                    // updated item.
                                    adapter.notifyItemChanged(holder.adapterPosition)
                                    timeChangeListener.onTimeValueChanged()
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.process_node_time_non_edit), Toast.LENGTH_LONG).show()
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_permission_for_node), Toast.LENGTH_LONG).show()
                    }
                }

                tvEndTime.setOnClickListener {
                    if (item.mEnterEnable) {
                        if (item.isTimeEditEnable()) {
                            TimePickerHelper.showTimePicker(context, item.node_end_time * 1000) { date, _ ->
                                val endSeconds = (date?.time ?: 0L) / 1000
                                if (checkTimeRange(context, item.node_start_time, endSeconds)) {
                                    item.node_end_time = endSeconds
                                    adapter.notifyItemChanged(holder.adapterPosition)
                                    timeChangeListener.onTimeValueChanged()
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.process_node_time_non_edit), Toast.LENGTH_LONG).show()
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_permission_for_node), Toast.LENGTH_LONG).show()
                    }
                }

                btnAddOrDelete.setOnClickListener {
                    if (item.mEnterEnable) {
                        // The position is read at click time, not at bind time, because earlier
                        // removals shift rows.
                        val position = holder.adapterPosition
                        if (isDeletable(item, position)) {
                            (adapter.items as ArrayList<Any>).removeAt(position)
                            adapter.notifyItemRemoved(position)
                        } else {
                            (adapter.items as ArrayList<ElectronicProcessModel.TimeModel>).add(buildNewTimeModel())
                            adapter.notifyItemInserted(adapter.itemCount - 1)
                        }
                        // Called after both a removal and an insertion.
                        timeChangeListener.onTimeListChanged()
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_permission_for_node), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private fun buildNewTimeModel(): ElectronicProcessModel.TimeModel {
        // New rows start unset (0/0) with type 2, so they show the delete icon at any position
        // above 0.
        val model = ElectronicProcessModel.TimeModel(0L, 0L, 2)
        // A null edit flag defaults to true; the hint flag is passed as it is, null included.
        model.initData(enterProcessHint, timeEditEnable
                ?: true)
        return model
    }

    /**
     * 是否可以删除节点
     */
    private fun isDeletable(model: ElectronicProcessModel.TimeModel, position: Int): Boolean {
        // The type == 2 test already rejects null. The position > 0 test keeps the first row from
        // being deleted.
        return model.type != null && model.type == 2 && position > 0
    }

    /**
     * 校验时间段
     */
    private fun checkTimeRange(context: Context, start: Long, end: Long): Boolean {
        // 86,400 seconds.
        val oneDay = 24 * 60 * 60L
        val nowSeconds = System.currentTimeMillis() / 1000

        // Each time may be at most one day ahead of now. Past and unset times pass, because their
        // difference is negative. Example: now 1,000,000 and start 1,090,000 give 90,000 > 86,400,
        // so the pick is rejected.
        val isWithinOneDay = start - nowSeconds <= oneDay && end - nowSeconds <= oneDay
        if (!isWithinOneDay) {
            Toast.makeText(context, context.getString(R.string.not_ahead_of_time_one_day), Toast.LENGTH_SHORT).show()
            return false
        }
        // With either side unset, no ordering check is possible, so the range is accepted.
        if (start <= 0 || end <= 0) return true

        // The comparison is done in whole minutes. Start 3,659 s and end 3,600 s both give 60, so
        // the range is accepted.
        val startMinutes = start / 60
        val endMinutes = end / 60

        return if (startMinutes <= endMinutes) true else {
            Toast.makeText(context, context.getString(R.string.invalid_time), Toast.LENGTH_SHORT).show()
            false
        }
    }

    fun setOnTimeChangeListener(listener: OnTimeChangeListener) {
        this.timeChangeListener = listener
    }

    fun setTimeEditEnable(value: Boolean?) {
        this.timeEditEnable = value
    }

    fun setEnterProcessHint(value: Boolean?) {
        this.enterProcessHint = value
    }

    // attachToRoot is false because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TimeViewHolder {
        return TimeViewHolder(inflater.inflate(R.layout.item_node_time_part, parent, false))
    }

    // onTimeListChanged fires after a row is added or removed; onTimeValueChanged fires after an
    // accepted time change.
    interface OnTimeChangeListener {
        fun onTimeListChanged()
        fun onTimeValueChanged()
    }
}
