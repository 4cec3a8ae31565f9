/*
 * Binds Result flight records into item_search_flight_list rows for a RecyclerView. Each row shows
 * the flight and aircraft numbers, the cities, the stand with a bridge icon, a coloured status,
 * departure and arrival times with an actual or estimate label, and an arrival offset. A tap opens
 * the flight detail. A long press opens the attention menu, and when the change succeeds for a new
 * attention it sends a local broadcast so the attention list refreshes. The theme flag and the two
 * icons are loaded once at construction and shared by all rows.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.util.DateFormatUtil
import com.zenverio.android.util.DisplayUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.kmg.module.flight.model.data.Result
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightAttentionHelper
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.FlightNavigator
import common.list.adapter.BaseAdapter2

class FlightListAdapter2(context: Context) : BaseAdapter2<Result, FlightListAdapter2.ViewHolder>() {

    private val mContext: Context
    /**
     * Both icons are given 10dp square bounds once in init, because setCompoundDrawables draws
     * with the bounds already set on the drawable.
     */
    private val bridgeIcon: Drawable
    private val noBridgeIcon: Drawable
    /**
     * Read only at construction, so a later change to the theme flag does not reach an existing
     * adapter.
     */
    private val useNewStatusLogic: Boolean

    init {
        mContext = context
        useNewStatusLogic = AirdromeFlags.isDarkFidsTheme()

        val drawableSize = DisplayUtils.dpToPxInt(context, 10)

        bridgeIcon = context.resources.getDrawable(R.drawable.ic_brige)
        bridgeIcon.setBounds(0, 0, drawableSize, drawableSize)

        noBridgeIcon = context.resources.getDrawable(R.drawable.ic_nobrige)
        noBridgeIcon.setBounds(0, 0, drawableSize, drawableSize)
    }

    /**
     * A positive difference gets a leading "+", for example 15 becomes "+15", and -3 stays "-3"; a
     * zero difference gives an empty string so nothing is shown.
     */
    private fun formatTimeDifference(startTimeMs: Long, endTimeMs: Long): String {
        val difference = DateFormatUtil.difference(startTimeMs, endTimeMs)
        return when {
            difference > 0 -> "+$difference"
            difference < 0 -> difference.toString()
            else -> ""
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app registered for this action
     * get it.
     */
    private fun sendRefreshBroadcast() {
        val intent = Intent()
        intent.action = "action_refresh_refresh_attention_list"
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    /**
     * The bridge icon is used only when is_bridge equals 1; any other value shows the no-bridge
     * icon.
     */
    private fun setParkingDrawable(tvFlightStand: TextView, result: Result) {
        val parkingDrawable = if (result.is_bridge() == 1) bridgeIcon else noBridgeIcon
        tvFlightStand.setCompoundDrawables(parkingDrawable, null, null, null)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_search_flight_list, parent, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: ViewHolder, item: Result) {
        holder.flightNoView.text = String.format(mContext.getString(R.string.change_line),
                FlightDisplayUtils.valueOrNoData(item.fnum), FlightDisplayUtils.valueOrNoData(item.aircraft_num))

        holder.depCityView.text = FlightDisplayUtils.valueOrNoData(item.dep_city_name)
        holder.arrCityView.text = FlightDisplayUtils.valueOrNoData(item.arr_city_name)

        // Only "in" counts as an arrival and shows the destination stand; any other value,
        // including null, shows the origin stand.
        val isArrival = "in" == item.in_or_out
        when {
            isArrival -> {
                // Clearing the drawable keeps a recycled row from showing the icon of the flight
                // it last held.
                if (FlightDisplayUtils.isEmptyOrNull(item.dst_parking)) {
                    holder.standView.text = mContext.getString(R.string.no_data_2)
                    holder.standView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    holder.standView.text = item.dst_parking
                    setParkingDrawable(holder.standView, item)
                }
            }
            else -> {
                if (FlightDisplayUtils.isEmptyOrNull(item.org_parking)) {
                    holder.standView.text = mContext.getString(R.string.no_data_2)
                    holder.standView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    holder.standView.text = item.org_parking
                    setParkingDrawable(holder.standView, item)
                }
            }
        }

        // The dark FIDS theme colours the status by its code, the pstatus flag and the direction;
        // other themes colour it by the status code only.
        holder.statusView.setTextColor(if (useNewStatusLogic) FlightDisplayUtils.statusTextColorWithFlags(item.flight_status_code, item.pstatus == 1, isArrival)
            else FlightDisplayUtils.getFlightStatusColorRes(mContext, item.flight_status_code))
        holder.statusView.text = FlightDisplayUtils.valueOrNoData(item.flight_status)

        // A zero timestamp means the time is absent; the stored values are in seconds and are
        // multiplied by 1000 before formatting.
        val timeDepActual = item.actual_deptime != 0L
        val timeDepEstimate = item.estimated_deptime != 0L
        val timeArrActual = item.actual_arrtime != 0L
        val timeArrEstimate = item.estimated_arrtime != 0L

        val timeStatusStr: String
        // Departure uses the actual time first, then the estimated time, then the scheduled time,
        // and the scheduled time also gets the estimate label; with all three at zero the label is
        // cleared and a no-data text is shown.
        timeStatusStr = when {
            timeDepActual -> {
                ViewHelper.setActualTimeLabel(holder.depTimeView, mContext)
                DateUtil.format("HHmm", item.actual_deptime * 1000L)
            }
            timeDepEstimate -> {
                ViewHelper.setEstimateTimeLabel(holder.depTimeView, mContext)
                DateUtil.format("HHmm", item.estimated_deptime * 1000L)
            }
            item.scheduled_deptime != 0L -> {
                ViewHelper.setEstimateTimeLabel(holder.depTimeView, mContext)
                DateUtil.format("HHmm", item.scheduled_deptime * 1000L)
            }
            else -> {
                holder.depTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                mContext.getString(R.string.time_no_data)
            }
        }
        holder.depTimeView.text = timeStatusStr

        // Keeps the chosen arrival time in milliseconds for the offset worked out below.
        var time = 0L
        val timeStr: String
        timeStr = when {
            timeArrActual -> {
                ViewHelper.setActualTimeLabel(holder.arrTimeView, mContext)
                time = item.actual_arrtime * 1000L

                DateUtil.format("HHmm", time)
            }
            // The estimated arrival is used before the scheduled one, and both get the estimate
            // label.
            timeArrEstimate || item.scheduled_arrtime != 0L -> {
                ViewHelper.setEstimateTimeLabel(holder.arrTimeView, mContext)
                val t = if (timeArrEstimate) item.estimated_arrtime else item.scheduled_arrtime

                time = t * 1000L
                DateUtil.format("HHmm", time)
            }
            else -> {
                holder.arrTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                mContext.getString(R.string.time_no_data)
            }
        }
        holder.arrTimeView.text = timeStr

        // The offset is set only when an actual arrival and a scheduled departure both exist, and
        // it compares the scheduled departure against the actual arrival in milliseconds;
        // otherwise the empty string resets a recycled row.
        var timeAddStr = ""
        if (timeArrActual && item.scheduled_deptime != 0L) {
            timeAddStr = formatTimeDifference((item.scheduled_deptime * 1000L), time)
        }

        holder.arrTimePlusView.text = timeAddStr
        // The listeners are set again on every bind and capture the current item, so a recycled
        // row acts on the flight it now shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                FlightNavigator.openFlightDetail(mContext, item.fid)
            }
        })

        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // The list refresh is broadcast only when the item reports a new attention.
                val attentionCallback: FlightAttentionHelper.AttentionCallback = object : FlightAttentionHelper.AttentionCallback {
                    override fun onSuccess() {
                        if (item.isNewAttention()) {
                            sendRefreshBroadcast()
                        }
                    }
                }

                // The cast throws if the adapter was built with a context that is not an Activity.
                FlightAttentionHelper(mContext as Activity).showAttentionMenu(item, attentionCallback)
                return true
            }
        })
    }

    /**
     * Looks up each row view once per holder, so binding does no further view searches.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flightNoView: TextView = itemView.findViewById(R.id.tvFlight)
        val depCityView: TextView = itemView.findViewById(R.id.tvFlightDepCity)
        val arrCityView: TextView = itemView.findViewById(R.id.tvFlightArrCity)
        val depTimeView: TextView = itemView.findViewById(R.id.tvFlightDepTime)
        val arrTimeView: TextView = itemView.findViewById(R.id.tvFlightArrTime)
        val arrTimePlusView: TextView = itemView.findViewById(R.id.tvArrFlightTimePlus)
        val standView: TextView = itemView.findViewById(R.id.tvFlightStand)
        val statusView: TextView = itemView.findViewById(R.id.tvFlightStatus)
    }
}
