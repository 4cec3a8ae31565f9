/*
 * Binds Task models to RecyclerView rows in a multitype list. onCreateViewHolder inflates a row,
 * and TaskViewHolder looks up its child views once; onBindViewHolder then fills them from the task
 * and its flight data. A task with no flight shows only its time and type, and its click handlers
 * are cleared. Clicks go out through TaskActionListener: a row tap asks for details, and the
 * receive button triggers the action. The notice view opens the notice list directly. The row root
 * is a RadarLayout, whose animation runs only for new tasks.
 */
package com.zenverio.goms.task

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.task.cache.TextFormatter
import com.zenverio.goms.task.model.Task
import com.zenverio.goms.task.view.RadarLayout
import com.drakeet.multitype.ItemViewBinder
import com.zenverio.goms.task.TaskExtensionsKt.arriveTypeLabel
import com.zenverio.goms.task.TaskExtensionsKt.formatArriveTime
import com.zenverio.goms.task.TaskExtensionsKt.formatTakeOffTime
import com.zenverio.goms.task.TaskExtensionsKt.getRemainingMinutes as remainingMinutes
import com.zenverio.goms.task.TaskExtensionsKt.isNew
import com.zenverio.goms.task.TaskExtensionsKt.isReceivedByUser
import com.zenverio.goms.task.TaskExtensionsKt.takeOffTypeLabel

class TaskAdapter(
    private val activity: Activity,
    val listener: TaskActionListener?
) : ItemViewBinder<Task, TaskAdapter.TaskViewHolder>()  {

    /**
     * onTaskDetailClick fires on a tap on the row body. onTaskActionClick fires from the receive
     * button through TaskActionClickListener.
     */
    interface TaskActionListener {
        fun onTaskActionClick(task: Task)
        fun onTaskDetailClick(task: Task)
    }

    /**
     * Holds the child view lookups so that rebinding a recycled row needs no further findViewById
     * calls.
     */
    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutItem: LinearLayout = itemView.findViewById(TaskIds.layout_item)
        val timeLayout: RelativeLayout = itemView.findViewById(TaskIds.item_layout_time)
        val dateView: TextView = itemView.findViewById(TaskIds.item_date)
        val timeView: TextView = itemView.findViewById(TaskIds.item_time)
        val vipIcon: ImageView = itemView.findViewById(TaskIds.item_vip)
        val aircraftNumberView: TextView = itemView.findViewById(TaskIds.item_flight_aircraft_number)
        val taskTypeView: TextView = itemView.findViewById(TaskIds.item_task_type)
        val takeOffView: TextView = itemView.findViewById(TaskIds.item_take_off)
        val takeOffTypeView: TextView = itemView.findViewById(TaskIds.item_take_off_type)
        val departureView: TextView = itemView.findViewById(TaskIds.item_departure)
        val tvTypeView: TextView = itemView.findViewById(TaskIds.item_tv_type)
        val arriveView: TextView = itemView.findViewById(TaskIds.item_arrive)
        val arriveTypeView: TextView = itemView.findViewById(TaskIds.item_arrive_type)
        val destinationView: TextView = itemView.findViewById(TaskIds.item_destination)
        val flightIcon: ImageView = itemView.findViewById(TaskIds.item_iv_flight)
        val aircraftPositionView: TextView = itemView.findViewById(TaskIds.item_aircraft_position)
        val turntableView: TextView = itemView.findViewById(TaskIds.item_turntable)
        val noticeView: TextView = itemView.findViewById(TaskIds.item_notice)
        val taskView: TextView = itemView.findViewById(TaskIds.task)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, model: Task) {
        // Binding stops here when taskBO is null, so no view of the row is updated.
        val task = model.taskBO ?: return
        val taskFlight = model.taskFlightBO

        // assignTime为0时，用lut代替
        val timeMillis = if (task.assignTime == 0L) task._lut else task.assignTime*1000

        // timeMillis is assignTime in seconds scaled to milliseconds (for example, 90 becomes
        // 90000). When assignTime is 0, it is _lut, taken as already in milliseconds.
        holder.dateView.text = DateUtil.formatTime("yyyy-MM-dd  HH:mm", timeMillis)
        // A negative remaining time is shown as it is, for example -5min.
        holder.timeView.text = remainingMinutes(model).toString() + "min"


        // When the remaining time is zero or more, the primary colour is used for both the time
        // strip and the task type text. A negative value, such as -1, switches both to the overdue
        // colour.
        val timeBgColor = if (remainingMinutes(model) >= 0) TaskColors.primary else TaskColors.overdue
        holder.timeLayout.setBackgroundColor(ContextCompat.getColor(activity, timeBgColor))
        holder.taskTypeView.setTextColor(ContextCompat.getColor(activity, timeBgColor))

        holder.taskTypeView.setText(model.taskTypeText)

        // 航班信息
        if (taskFlight == null) {
            // Handlers are cleared because a recycled holder may still carry ones bound to an
            // earlier flight task. The radar animation is stopped for the same reason.
            holder.layoutItem.setOnClickListener(null)
            holder.noticeView.setOnClickListener(null)
            holder.taskView.setOnClickListener(null)
            (holder.itemView as RadarLayout).stop()
            return
        }

        // VIP航班
        holder.vipIcon.visibility = if (taskFlight.isVIP == 1) View.VISIBLE else View.GONE

        holder.aircraftNumberView.text = "${taskFlight.fnum}/${TextFormatter.getFormattedRegistration(taskFlight.anum)}"

        holder.takeOffView.text = formatTakeOffTime(taskFlight)

        holder.takeOffTypeView.text = takeOffTypeLabel(taskFlight)

        holder.arriveView.text = formatArriveTime(taskFlight)

        holder.arriveTypeView.text = arriveTypeLabel(taskFlight)

        // Both route fields are cleared first, so a path with fewer than two entries leaves them
        // blank rather than showing text from a recycled row.
        holder.departureView.text = ""
        holder.destinationView.text = ""
        if (!taskFlight.flightPath.isEmpty()) {
            val flightPath = taskFlight.flightPath
            // Only the first two entries are used, index 0 as departure and index 1 as
            // destination; any further entries are ignored.
            if (flightPath != null && flightPath.size > 1) {
                holder.departureView.text = flightPath[0]
                holder.destinationView.text = flightPath[1]
            }
        }

        val atd = taskFlight.atd
        val ata = taskFlight.ata
        // Null and 0 both mean an actual time is unset. Neither set gives the plan label, and only
        // atd above 0 gives take-off. Any other combination, such as a set ata, gives arrive.
        if ((atd == null || atd == 0L) && (ata == null || ata == 0L)) {
            holder.tvTypeView.text = "计划"
            holder.tvTypeView.background = ContextCompat.getDrawable(activity, TaskDrawables.planLabelBackground)
            holder.flightIcon.setImageDrawable(ContextCompat.getDrawable(activity, TaskDrawables.planIcon))
        } else if (atd != null && atd > 0 && (ata == null || ata == 0L)){
            holder.tvTypeView.text = "起飞"
            holder.tvTypeView.background = ContextCompat.getDrawable(activity, TaskDrawables.takeOffLabelBackground)
            holder.flightIcon.setImageDrawable(ContextCompat.getDrawable(activity, TaskDrawables.takeOffIcon))
        }else{
            holder.tvTypeView.text = "到达"
            holder.tvTypeView.background = ContextCompat.getDrawable(activity, TaskDrawables.arriveLabelBackground)
            holder.flightIcon.setImageDrawable(ContextCompat.getDrawable(activity, TaskDrawables.arriveIcon))
        }

        // Stand and carousel get their suffix only when present. Otherwise they are set to empty,
        // so a recycled row's text does not remain.
        if (!TextUtils.isEmpty(taskFlight.stand)){
            holder.aircraftPositionView.text = "${taskFlight.stand}机位"
        }else{
            holder.aircraftPositionView.text = ""
        }

        holder.turntableView.text = if (!TextUtils.isEmpty(taskFlight.carousel)) "${taskFlight.carousel}转盘" else ""

        // A row tap asks the listener for details; with no listener, the tap does nothing.
        holder.layoutItem.setOnClickListener {
            listener?.onTaskDetailClick(model)
        }

        holder.noticeView.setOnClickListener{
            // The notice list receives the flight number under the extra name flightNumber.
            var intent = Intent(activity, ActivityTaskNoticeList::class.java)
            intent.putExtra("flightNumber", taskFlight.fnum)
            activity.startActivity(intent)
        }

        // The inflated row root must be a RadarLayout, or this cast throws.
        if (isNew(task)) {
            (holder.itemView as RadarLayout).start()
        } else {
            (holder.itemView as RadarLayout).stop()
        }

        // Unreceived tasks show the receive button in the primary colour. A new click handler is
        // attached only when a listener exists.
        if (!isReceivedByUser(task)) {
            holder.taskView.visibility = View.VISIBLE
            holder.taskView.text = BaseApplication.getContext().getString(TaskStrings.receiveTask)
            holder.taskView.setBackgroundColor(ContextCompat.getColor(activity, TaskColors.primary))
            listener?.also {
                holder.taskView.setOnClickListener(TaskActionClickListener(it, holder, model))
            }

        } else {
            // Received tasks hide the button; a view that is GONE receives no clicks.
            holder.taskView.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, root: ViewGroup): TaskViewHolder {
        // The row is inflated without attaching it to root, because RecyclerView adds the row
        // itself.
        val itemView = inflater.inflate(TaskLayouts.taskItem, root, false)
        return TaskViewHolder(itemView)
    }
}
