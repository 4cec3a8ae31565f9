/*
 * Shows one pager page per flight segment, inflating layout_flight_detail for each and filling it
 * from that segment and the shared flight model. instantiateItem inflates and attaches the page,
 * fills it, and wires click handlers that open the flight chart, airport detail, a two-time-zone
 * dialog or a delay report. destroyItem removes that same view, and isViewFromObject matches by
 * identity because the page view itself is the key. Times arrive as epoch seconds and are
 * multiplied by 1000 before formatting. Delay status is computed only for the first segment of an
 * outbound flight with a positive departure deadline.
 */
package com.zenverio.goms.kmg.common.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.zenverio.android.util.StringUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail
import com.zenverio.goms.kmg.activity.ActivityFlightChartMsg
import com.zenverio.goms.kmg.model.json.ModelFlightDetails
import com.zenverio.goms.kmg.module.flight.ui.animation.ReleaseSituationDialog
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.dialog.SimpleDialog
import kotlin.math.abs

class FlightDetailPagerAdapter(mcontext: Context,
                               list: List<ModelFlightDetails.FlightSegmentsBean>,
                               detailModel: ModelFlightDetails,
                               private val isInteractive: Boolean) : PagerAdapter() {

    /**
     * The page count is read from this list's size on each getCount call, and position indexes
     * into it directly.
     */
    private val segments = list
    private val context = mcontext
    private val model = detailModel

    override fun getCount(): Int = segments.size

    /**
     * Returns "--" when the Chinese name is null, empty or the literal "null". Names longer than
     * four characters are cut to four plus "...", so a five-character name becomes its first four
     * characters followed by "...".
     */
    private fun formatAirportName(airport: ModelFlightDetails.FlightSegmentsBean.ForgInfoBean): String {
        var airportName = "--"
        if (airport.airport_name_cn != null && "" != airport.airport_name_cn &&
                "null" != airport.airport_name_cn) {
            if (airport.airport_name_cn.length > 4) {
                airportName = airport.airport_name_cn.substring(0, 4) + "..."
            } else {
                airportName = airport.airport_name_cn
            }
        }
        // Types 3 and 4 append a bracketed label even to the "--" placeholder; every other type
        // leaves the name unchanged.
        when (airport.airport_type) {
            3 -> airportName = airportName + "(" + context.getString(R.string.alternate_2) + ")"
            4 -> airportName = airportName + "(" + context.getString(R.string.back) + ")"
            else -> Unit
        }
        return airportName
    }

    /**
     * instantiateItem returns the page view itself as its key, so reference identity is enough
     * here.
     */
    override fun isViewFromObject(`object`: View, currentObject: Any): Boolean = `object` === currentObject

    /**
     * The returned dialog is ignored because buildTimeDialog has already shown it.
     */
    private fun showTimeDetail(airport: ModelFlightDetails.FlightSegmentsBean.ForgInfoBean, title: String) {
        buildTimeDialog(airport, title)
    }

    /**
     * Builds and shows a two-row dialog: the native row uses the zone for offset 0, and the local
     * row uses the zone derived from the airport's jetlag offset.
     */
    private fun buildTimeDialog(airport: ModelFlightDetails.FlightSegmentsBean.ForgInfoBean, title: String): SimpleDialog {
        val layout: View = LayoutInflater.from(context).inflate(R.layout.view_local_and_target_time, null)
        val tz = DateUtil.getTimeZoneByDiff(airport.jetlag_second_minuend.toLong())
        layout.findViewById<TextView>(R.id.tv_title).text = title
        layout.findViewById<TextView>(R.id.tv_native_time).text = DateUtil.getTimeZoneByDiff(0).displayName
        layout.findViewById<TextView>(R.id.tv_local_time).text = tz.displayName
        // The planned time is always filled, even when scheduled_time is 0.
        layout.findViewById<TextView>(R.id.tv_native_plan_time).text = DateUtil.formatTime("MM-dd HH:mm", airport.scheduled_time * 1000L)
        layout.findViewById<TextView>(R.id.tv_local_plan_time).text = DateUtil.formatInZone(airport.scheduled_time * 1000L, "MM-dd HH:mm", tz)
        // Precedence for the second row is actual time, then estimated time. If both actual and
        // scheduled are 0, the layout's default texts remain.
        if (airport.actual_time > 0) {
            layout.findViewById<TextView>(R.id.tv_native_actual_time).text = DateUtil.formatTime("MM-dd HH:mm", airport.actual_time * 1000L)
            layout.findViewById<TextView>(R.id.tv_local_actual_time).text = DateUtil.formatInZone(airport.actual_time * 1000L, "MM-dd HH:mm", tz)
        } else {
            if (airport.scheduled_time > 0) {
                // Both row labels switch to the estimate string so the row is not mistaken for an
                // actual time.
                layout.findViewById<TextView>(R.id.tv_native_actual_time_text).text = context.getString(R.string.estimate)
                layout.findViewById<TextView>(R.id.tv_local_actual_time_text).text = context.getString(R.string.estimate)
                layout.findViewById<TextView>(R.id.tv_native_actual_time).text = DateUtil.formatTime("MM-dd HH:mm", airport.estimated_time * 1000L)
                layout.findViewById<TextView>(R.id.tv_local_actual_time).text = DateUtil.formatInZone(airport.estimated_time * 1000L, "MM-dd HH:mm", tz)
            }
        }
        val dialog = SimpleDialog(context)
        dialog.setView(layout)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        // The listeners are attached after show(); the views already exist in the inflated layout,
        // so the order does not matter to them.
        layout.findViewById<View>(R.id.btn_confirm).setOnClickListener(ConfirmClickListener(dialog))
        // Tapping anywhere on the dialog content also dismisses it, matching the outside-touch
        // cancel set above.
        layout.setOnClickListener(DismissClickListener(dialog))
        return dialog
    }

    private class ConfirmClickListener(private val dialog: SimpleDialog) : View.OnClickListener {

        /**
         * Plain let (not ?.let) runs even when view is null, so the dialog is dismissed in every
         * case.
         */
        override fun onClick(view: View?) {
            view.let {
                dialog.dismiss()
            }
        }

    }

    private class DismissClickListener(private val dialog: SimpleDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            view.let {
                dialog.dismiss()
            }
        }

    }


    /**
     * Removes exactly the view that instantiateItem added for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * Each call inflates a fresh view, so underlines and listeners set below never carry over from
     * another segment.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View
        view = View.inflate(context, R.layout.layout_flight_detail, null)
        container.addView(view)
        val segment = segments[position]
        view.findViewById<TextView>(R.id.aircraftNum).text = FlightDisplayUtils.valueOrNoData(segments[position].aircraft_num)
        view.findViewById<TextView>(R.id.aircraftType).text = FlightDisplayUtils.valueOrNoData(segment.aircraft_model)
        view.findViewById<TextView>(R.id.shippingSpaceType).text = FlightDisplayUtils.valueOrNoData(segment.aircraft_seat_type)
        // Opens the flight chart screen for this segment's fid, not the whole flight's.
        view.findViewById<RelativeLayout>(R.id.flightChartLayout).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                context.startActivity(ActivityFlightChartMsg.getIntent(context,segment.fid))
            }
        })
        val fids: MutableList<String> = ArrayList()
        val airports: MutableList<String> = ArrayList()
        val segsSize = segments.size
        for (i in 0 until segsSize) {
            if (i == 0) {
                val forgAirport = segments[i].forg_info
                airports.add(formatAirportName(forgAirport))
                fids.add(segments[i].forg_info.airport_iata)
            }
            val fdstAirport = segments[i].fdst_info
            airports.add(formatAirportName(fdstAirport))
            fids.add(segments[i].fdst_info.airport_iata)
        }

        // Exactly "out" counts as outbound; any other value, including null, skips the delay badge
        // below.
        val isOut = model.flight_info.in_or_out == "out"

        //起飞时间
        if (segment.forg_info.actual_time > 0) {
            // A positive actual departure takes precedence. Otherwise the label shows
            // estimated_time_source, or is blank when that is null.
            view.findViewById<TextView>(R.id.forgtimeDescrime).text = context.getString(R.string.real_time)
            view.findViewById<TextView>(R.id.forgTime).text = FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("HH:mm", 1000L * segment.forg_info.actual_time))
        } else {
            view.findViewById<TextView>(R.id.forgtimeDescrime).text = segment.forg_info.estimated_time_source ?: ""
            view.findViewById<TextView>(R.id.forgTime).text = FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("HH:mm", 1000L * segment.forg_info.estimated_time))
        }
        //降落时间
        if (segment.fdst_info.actual_time > 0) {
            view.findViewById<TextView>(R.id.fdstTimeDescrime).text = context.getString(R.string.real_time)
            view.findViewById<TextView>(R.id.fdstTime).text = FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("HH:mm", 1000L * segment.fdst_info.actual_time))
        } else {
            // The arrival estimate label gets "ADSB" appended when the arrival source is ADS-B.
            view.findViewById<TextView>(R.id.fdstTimeDescrime).text = if (segment.fdst_info.isSource_is_adsb()) context.getString(R.string.estimate) + "ADSB" else context.getString(R.string.estimate)
            view.findViewById<TextView>(R.id.fdstTime).text = FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("HH:mm", 1000L * segment.fdst_info.estimated_time))
        }

        // Scheduled times use a longer "HH:mm MM/dd" pattern with their own no-data fallback.
        view.findViewById<TextView>(R.id.scheduledFdsArrtime).text=FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("HH:mm MM/dd",(1000L * segment.fdst_info.scheduled_time)))
        view.findViewById<TextView>(R.id.scheduledForgTime).text=FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("HH:mm MM/dd",(1000L * segment.forg_info.scheduled_time)))

        // The ADSB badge follows the departure airport's source only.
        if (segment.forg_info.isSource_is_adsb()) {
            view.findViewById<TextView>(R.id.adsb).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.adsb).visibility = View.GONE
        }

        //两地时间
        if (segment.fdst_info.jetlag_second_minuend != 0) view.findViewById<TextView>(R.id.fdstTime).apply {
            // A non-zero jetlag means the airport's zone differs, so the time is underlined and
            // made tappable to open the two-zone dialog.
            this.setPaintFlags(this.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
            view.findViewById<TextView>(R.id.fdstTime).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showTimeDetail(segment.fdst_info, this@FlightDetailPagerAdapter.context.getString(R.string.arrive_time))
                }
            })
        }
        if (segment.forg_info.jetlag_second_minuend != 0) view.findViewById<TextView>(R.id.forgTime).apply {
            // Same as the arrival case, setting the underline flag through the paint object
            // directly.
            this.paint.flags = this.paint.flags or Paint.UNDERLINE_TEXT_FLAG
            view.findViewById<TextView>(R.id.forgTime).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showTimeDetail(segment.forg_info, this@FlightDetailPagerAdapter.context.getString(R.string.depart_time))
                }
            })
        }

        //延误状态：仅出港航班的第一段，按截止时间计算
        run {
            if (isOut) {
                // Forcing 0 for any position other than 0 makes every later segment fall through
                // to the grey icon.
                val depDeadline = if (position == 0) StringUtils.toLong(model.flight_info.dep_deadline) else 0L
                if (depDeadline > 0) {
                    // CTOT is looked up by name case-insensitively; when it is absent, 0 disables
                    // it.
                    val ctotBean = model.flight_info.computing_data.find { it.name.equals("ctot", ignoreCase = true) }
                    val ctot = if (ctotBean != null)  ctotBean.value else 0L
                    // Delay in minutes uses actual time first, then CTOT, then estimated time,
                    // minus the deadline, divided by 60 with truncation. For example, with no
                    // actual or CTOT and an estimate 600 s past the deadline, the delay is 10
                    // (delayed). At 59 s late it is 0, which counts as on time.
                    val fDelay = segment.forg_info.let {
                        val actualTime = it.actual_time
                        val isCtot = ctot > 0
                        (if (actualTime > 0) actualTime - depDeadline else if (isCtot) ctot - depDeadline else it.estimated_time - depDeadline) / 60
                    }
                    view.findViewById<ImageView>(R.id.ivFlightStatus).also {
                        // Only a strictly positive delay gets the delay icon and yellow text; zero
                        // or negative shows the on-time icon in green.
                        if (fDelay > 0) {
                            it.setImageResource(R.drawable.ic_fd_delay)
                            view.findViewById<TextView>(R.id.tvFlightStatus).apply {
                                visibility = View.VISIBLE
                                setTextColor(ContextCompat.getColor(this@FlightDetailPagerAdapter.context,R.color.yellow_e49205))
                            }
                        } else {
                            it.setImageResource(R.drawable.ic_fd_ontime)
                            view.findViewById<TextView>(R.id.tvFlightStatus).apply {
                                visibility = View.VISIBLE
                                setTextColor(ContextCompat.getColor(this@FlightDetailPagerAdapter.context,R.color.green_05b386))
                            }
                        }
                    }
                    // With neither an actual time nor a CTOT, the value is only a prediction, so a
                    // word label replaces the minute count.
                    if (segment.forg_info.actual_time <= 0L && ctot <= 0L) {
                        view.findViewById<TextView>(R.id.tvFlightStatus).text =
                            context.getString(if (fDelay > 0) R.string.estimated_delay else R.string.estimated_normal)
                    }else{
                        // The sign is dropped, so 5 minutes early and 5 minutes late both read
                        // "5min"; the icon and colour carry the direction.
                        view.findViewById<TextView>(R.id.tvFlightStatus).text = String.format("%dmin", abs(fDelay))
                    }
                    // One listener is shared by the icon and the text, passing the same four times
                    // used in the calculation to the report dialog.
                    val l = object: View.OnClickListener{
                        override fun onClick(v: View?) {
                            ReleaseSituationDialog.DelayReportBuilder(context).setActualTime(segment.forg_info.actual_time).setScheduleTime(depDeadline).setCtotTime(ctot).setPlannedTime(segment.forg_info.estimated_time).build().refresh()
                        }
                    }
                    view.findViewById<ImageView>(R.id.ivFlightStatus).setOnClickListener(l)
                    view.findViewById<TextView>(R.id.tvFlightStatus).setOnClickListener(l)
                    // Skips the grey fallback below once the badge has been set.
                    return@run
                }
            }
            // Reached for inbound flights, non-first segments, or a missing or non-positive
            // deadline.
            view.findViewById<ImageView>(R.id.ivFlightStatus).setImageResource(R.drawable.ic_airplane_gray)
            view.findViewById<TextView>(R.id.tvFlightStatus).visibility = View.GONE
        }
        view.findViewById<LinearLayout>(R.id.forgAirportLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The code comes from segment, but the name comes from model.flight_segments at
                // the same position, so that list must have at least as many entries as segments.
                context.startActivity(ActivityWAirdromeDetail.getIntent(context, segment.forg_info.airport_iata, model.flight_segments[position].forg_info.airport_name_cn))
            }
        })
        view.findViewById<LinearLayout>(R.id.fdstAirportLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context.startActivity(ActivityWAirdromeDetail.getIntent(context, segment.fdst_info.airport_iata, model.flight_segments[position].fdst_info.airport_name_cn))
            }
        })
        return view
    }

}
