/*
 * Binds each IceTaskItemModel into item_kmg_ice_task through ViewHolder, taking backgrounds, the
 * badge, the text color and visibility from the item's own checks. The constructor sets the mode.
 * receiveListener decides whether the receive button can appear. fragment, reasonList and
 * requestCode are handed to IceTaskDetailActivity.start on a tap.
 */
package com.zenverio.goms.kmg.module.ice.kmg.ui.node

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.ice.kmg.data.IceConfigModel
import com.zenverio.goms.kmg.module.ice.kmg.data.IceTaskItemModel
import com.zenverio.goms.kmg.module.ice.kmg.ui.IceTaskDetailActivity

/**
 * De-icing task card (flight, aircraft, stand, departure/CTOT time, process). In the task list
 * the receive button hands the task to the listener and a tap opens the task detail with the
 * release reasons and request code; in the detail screen (no fragment) the card is display only.
 */
class IceTaskAdapter(
    private val receiveListener: ReceiveListener?,
    private val fragment: Fragment? = null,
    private val reasonList: ArrayList<IceConfigModel.ReasonModel>? = null,
    private val requestCode: Int = 0
) : ItemViewBinder<IceTaskItemModel, IceTaskAdapter.ViewHolder>() {

    /**
     * Receives the item's mission_id as aTaskCode.
     */
    interface ReceiveListener {
        fun onReceive(aTaskCode: String)
    }

    /**
     * Every view is looked up once when the holder is created, so rebinding a recycled card only
     * sets values.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topLayout: View = itemView.findViewById(R.id.iceTaskTopLayout)
        val bottomLayout: View = itemView.findViewById(R.id.iceTaskBottomLayout)
        val tvFlightNum: TextView = itemView.findViewById(R.id.tvIceTaskFlightNum)
        val tvAircraft: TextView = itemView.findViewById(R.id.tvIceTaskAircraft)
        val tvParking: TextView = itemView.findViewById(R.id.tvIceTaskParking)
        val tvDepTime: TextView = itemView.findViewById(R.id.tvIceTaskDepTime)
        val tvCtot: TextView = itemView.findViewById(R.id.tvIceTaskCtot)
        val tvProcess: TextView = itemView.findViewById(R.id.tvIceTaskProcess)
        val tvStatus: TextView = itemView.findViewById(R.id.tvIceTaskStatus)
        val btnReceive: TextView = itemView.findViewById(R.id.btnIceTaskReceive)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_kmg_ice_task, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IceTaskItemModel) {
        val context = holder.itemView.context
        holder.topLayout.setBackgroundResource(item.getTopBackgroundResourceId())
        holder.bottomLayout.setBackgroundResource(item.getBottomBackgroundResourceId())
        holder.tvFlightNum.text = valueOrNoData(item.fnum)
        // Passing 0 for a side means no drawable, so a non-VIP card drops a badge left over from a
        // recycled VIP card.
        holder.tvFlightNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.isVip()) R.drawable.ic_vip else 0, 0)
        holder.tvAircraft.text = "${valueOrNoData(item.aircraft_num)}/${valueOrNoData(item.aircraft_model)}"
        holder.tvParking.text = valueOrNoData(item.parking_num)
        holder.tvDepTime.text = formatTime(item.scheduled_deptime)
        // Visibility and text are both set on every bind, so a recycled card never keeps another
        // task's CTOT.
        holder.tvCtot.visibility = if (item.ctotTimeEnable()) View.VISIBLE else View.GONE
        holder.tvCtot.text = formatTime(item.ctot)
        holder.tvProcess.text = valueOrNoData(item.process_name)
        // Both branches set a color, so a card that was red is reset to the normal text color when
        // reused.
        holder.tvProcess.setTextColor(context.resources.getColor(if (item.redColorEnable()) R.color.red_c70000 else R.color.text_333945))
        val status = item.getTaskStatus(context)
        // When getTaskStatus gives null the view is hidden, and setting the null text clears the
        // old status.
        holder.tvStatus.visibility = if (status == null) View.GONE else View.VISIBLE
        holder.tvStatus.text = status

        // The button shows only when a listener was given and the item allows receiving, so a
        // binder built without a listener never shows it.
        holder.btnReceive.visibility = if (receiveListener != null && item.receiveButtonEnable()) View.VISIBLE else View.GONE
        holder.btnReceive.setOnClickListener {
            // A null mission_id sends nothing.
            item.mission_id?.let { receiveListener?.onReceive(it) }
        }
        holder.itemView.setOnClickListener {
            // Every card gets the click listener, but start runs only when a fragment was given;
            // mission_id is passed on even when null.
            fragment?.let { IceTaskDetailActivity.start(it, item.mission_id, reasonList, requestCode) }
        }
    }

    /**
     * Both null and empty text become --.
     */
    private fun valueOrNoData(value: String?): String = if (value.isNullOrEmpty()) "--" else value

    /** Times come in seconds; a missing time shows the no-data mark. */
    private fun formatTime(seconds: Long?): String {
        // Null, zero and negative values all count as absent, so 0 shows -- rather than a time at
        // the epoch.
        if (seconds == null || seconds <= 0L) return "--"
        // DateFormat uses the device time zone; for example, 3600 becomes 3600000 ms, which is
        // 01:00 UTC and is shifted by the local offset.
        return DateFormat.format("HH:mm", seconds * 1000).toString()
    }
}
