/*
 * Fills one flight row in a multitype RecyclerView list from a ModelFlightItem: flight and
 * aircraft numbers, airports, two departure-time slots, arrival times, status, a safeguard note, a
 * runway/gate/baggage column and the parking stand. After that it sets the strict-control marker
 * and the reminder labels. The choice of departure times comes from timeTypes through
 * getTimeByType. The runway column comes from runwayMode, which setRunwayMode changes between
 * binds. A tap opens the flight detail. A long press opens the attention menu, and its callback
 * may remove the row (in attention mode) and send a local refresh broadcast. Rows are recycled, so
 * each branch sets or hides the views it touches rather than relying on layout defaults.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.view.rx.ViewClicks
import com.zenverio.goms.acdm.R
import com.zenverio.goms.constant.Direction
import com.zenverio.goms.constant.KeyCodeChecks
import com.zenverio.goms.constant.Priority
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.DensityUtils
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.kmg.databinding.FlightItemBinding
import com.zenverio.goms.kmg.model.json.ModelFlightItem
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightAttentionHelper
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.FlightNavigator
import com.zenverio.goms.kmg.util.MsgUndoHelper
import com.zenverio.goms.kmg.view.custom.DashedView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amulyakhare.textdrawable.TextDrawable
import com.drakeet.multitype.ItemViewBinder
import io.reactivex.functions.Consumer

class FlightListAdapter : ItemViewBinder<ModelFlightItem, FlightListAdapter.FlightViewHolder> {

    /**
     * Evaluated once, when the binder is created, from the application context. It is read only in
     * the non-PVG branch, where it changes the flight number text size.
     */
    private var isTablet = DensityUtils.isLowDensity(BaseApplication.getContext())

    /**
     * When null, the default departure layout is used: scheduled or estimated time on top, actual
     * or estimated time below. When non-null, entries 0 and 1 are read with !!, so the list must
     * hold at least two type codes from the set getTimeByType understands.
     */
    private var timeTypes: List<Int>? = null
    /**
     * Used to build the attention menu helper and as the context for LocalBroadcastManager in
     * sendRefreshBroadcast.
     */
    private val activity: Activity
    /**
     * Only the second constructor sets this, so the first leaves it false. The long-click callback
     * reads it to decide between removing the row and only broadcasting.
     */
    private var attentionMode : Boolean = false

    /**
     * attentionMode stays false, so a long-press success only broadcasts when the item becomes a
     * new attention.
     */
    constructor(activity: Activity, timeTypes: List<Int>?) {
        this.activity = activity
        this.timeTypes = timeTypes
    }

    /**
     * timeTypes stays null here, so rows use the default scheduled/estimated/actual departure
     * layout.
     */
    constructor(activity: Activity,attentionMode: Boolean){
        this.activity = activity
        this.attentionMode = attentionMode
    }

    /**
     * The binding is kept for setFlightItem; the view passed in is binding.root, as built in
     * onCreateViewHolder.
     */
    class FlightViewHolder(val binding: FlightItemBinding, view: View) :
        RecyclerView.ViewHolder(view)

    /**
     * Zero matches no case in the runway when-block, so the runway_or_gateway view keeps whatever
     * the layout or a previous bind left in it.
     */
    private var runwayMode : Int = 0

    /**
     * Only rows bound after this call see the new mode; rows already on screen change when they
     * are rebound.
     */
    fun setRunwayMode(runwayMode : Int) {
        this.runwayMode = runwayMode;
    }

    /**
     * Ignores the emitted value and opens the detail screen for the captured item's fid.
     */
    class FlightClickConsumer<T>(private val context: Context, private val item: ModelFlightItem) : Consumer<Int> {
        override fun accept(integer: Int) {
            FlightNavigator.openFlightDetail(context, item.fid)
        }
    }

    /**
     * Only the right slot is given a drawable, and the other three are cleared. Passing null
     * removes a badge left by a recycled row.
     */
    private fun setRightDrawable(view: TextView, drawable: Drawable?) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * Builds a rounded-rectangle text badge, d11 wide and high, with d9 font and d1 corner radius,
     * and puts it in the left slot. The other slots are cleared.
     */
    private fun setTagDrawable(view: TextView, context: Context, text: String, colorBg: Int, colorText: Int) {
        val dp_11 = context.resources.getDimension(R.dimen.d11).toInt()
        view.setCompoundDrawablesWithIntrinsicBounds(
                TextDrawable.builder().beginConfig().textColor(ContextCompat.getColor(context, colorText))
                        .fontSize(context.resources.getDimension(R.dimen.d9).toInt()).width(dp_11)
                        .height(context.resources.getDimension(R.dimen.d11).toInt())
                        .endConfig().buildRoundRect(text, ContextCompat.getColor(context, colorBg), context.resources.getDimensionPixelOffset(R.dimen.d1)), null, null, null)
    }

    /**
     * 绑定列表项视图
     */
    override fun onBindViewHolder(holder: FlightViewHolder, model: ModelFlightItem) {
        // Hands the model to the data-binding layout; the rest of the method then writes to views
        // directly.
        holder.binding.setFlightItem(model)
        // This position drives both the alternating row background and the lookup of the following
        // row for the confirmation frame.
        val position = holder.adapterPosition
        val context = holder.itemView.context
        // True only when forg is non-empty and equals the session airport's IATA code. It selects
        // the dark rather than the yellow VIP badge.
        val isSameForg = !FlightDisplayUtils.isEmptyOrNull(model.forg) && model.forg == SessionManager.getAirportIata()
        // Each click emitted for this row opens the flight detail for the model bound here.
        ViewClicks.clicks(holder.itemView).subscribe(FlightClickConsumer<Int>(context, model))

        // The listener captures this model, so the attention menu always acts on the flight shown
        // when the long press happens.
        holder.itemView.setOnLongClickListener(FlightLongClickListener(model,holder))
        holder.itemView.findViewById<TextView>(R.id.flight_num).text = FlightDisplayUtils.valueOrNoData(model.fnum)

        holder.itemView.findViewById<TextView>(R.id.plane_num).text = FlightDisplayUtils.valueOrNoData(model.aircraft_num)

        // When only PVG is selected, the row gets a confirmation frame and the VIP badge branch is
        // skipped entirely. Otherwise the VIP badge and flight-number size are handled, and the
        // frame views are not touched.
        if (AirdromeFlags.isPvgSelectedOnly()) {

            // The frame is drawn only when the model allows AOC confirmation; otherwise all four
            // edges are hidden below.
            if (model.aocConfirmEnable) {
                val aocConfirmed = model.aocConfirmed() // ---- 是否被确认
                // A confirmed flight gets solid green edges. An unconfirmed one gets dashed edges
                // on a transparent background, because setDashedEnable receives !aocConfirmed.
                val lineColor = context.resources.getColor(if (aocConfirmed) R.color.green_8bcf9a else R.color.transparent)
                // 从左线
                holder.itemView.findViewById<DashedView>(R.id.confirmLineLeft).visibility = View.VISIBLE; // 虚线 left
                holder.itemView.findViewById<DashedView>(R.id.confirmLineLeft).setDashedEnable(!aocConfirmed)
                holder.itemView.findViewById<DashedView>(R.id.confirmLineLeft).setBackgroundColor(lineColor)
                // -- 从顶线
                holder.itemView.findViewById<DashedView>(R.id.confirmLineTop).visibility = View.VISIBLE; // 虚线 top
                holder.itemView.findViewById<DashedView>(R.id.confirmLineTop).setDashedEnable(!aocConfirmed)
                holder.itemView.findViewById<DashedView>(R.id.confirmLineTop).setBackgroundColor(lineColor)
                // -- 从右线
                holder.itemView.findViewById<DashedView>(R.id.confirmLineRight).visibility = View.VISIBLE; // 虚线 right
                holder.itemView.findViewById<DashedView>(R.id.confirmLineRight).setDashedEnable(!aocConfirmed)
                holder.itemView.findViewById<DashedView>(R.id.confirmLineRight).setBackgroundColor(lineColor)
                // -- 从底线
                holder.itemView.findViewById<DashedView>(R.id.confirmLineBottom).visibility = View.VISIBLE; // 虚线 bottom
                holder.itemView.findViewById<DashedView>(R.id.confirmLineBottom).setDashedEnable(!aocConfirmed)
                holder.itemView.findViewById<DashedView>(R.id.confirmLineBottom).setBackgroundColor(lineColor)
                // --------------- 对底部虚线显示进行处理 ---------------
                if (position == adapter.itemCount - 1) {
                    // 如果是最后一个，强制显示底部虚线

                    holder.itemView.findViewById<DashedView>(R.id.confirmLineBottom).visibility = View.VISIBLE
                } else {
                    // 如果不是最后一个，条件显示底部虚线
                    val nextItem = adapterItems[position + 1] as ModelFlightItem // 确认下个 item 的确认状态
                    // Compares the raw aoc_confirm fields of the two rows, not the aocConfirmed()
                    // result used for colour.
                    val nextConfirm = model.aoc_confirm == nextItem.aoc_confirm
                    holder.itemView.findViewById<DashedView>(R.id.confirmLineBottom).visibility = if (nextConfirm) View.GONE else View.VISIBLE
                }
            } else {
                // All four edges are hidden so a recycled row that previously had a frame does not
                // keep it.
                holder.itemView.findViewById<DashedView>(R.id.confirmLineLeft).visibility = View.GONE
                holder.itemView.findViewById<DashedView>(R.id.confirmLineTop).visibility = View.GONE
                holder.itemView.findViewById<DashedView>(R.id.confirmLineRight).visibility = View.GONE
                holder.itemView.findViewById<DashedView>(R.id.confirmLineBottom).visibility = View.GONE
            }
        } else {
            // VIP 航班
            if (model.isVipFlight) {
                // The VIP badge shows a "V". It is dark when the flight departs from the session
                // airport and yellow when it does not.
                holder.itemView.findViewById<TextView>(R.id.flight_vip).visibility = View.VISIBLE
                // 是否是本场航班
                if (isSameForg){
                    holder.itemView.findViewById<TextView>(R.id.flight_vip).let {
                        ViewHelper.setTextDrawableLeft(it,context,"V",R.color.bg_3b3b3b,R.color.white)
                    }

                }else{
                    holder.itemView.findViewById<TextView>(R.id.flight_vip).let {
                        ViewHelper.setTextDrawableLeft(it,context,"V",R.color.bg_ffd200,R.color.text_bc7e11)
                    }
                }
                // On a low-density screen a VIP row shrinks the flight number to 10 in TextView's
                // default unit (sp).
                if (isTablet) {
                    holder.itemView.findViewById<TextView>(R.id.flight_num).textSize = 10.0f
                }
            } else {
                // Non-VIP rows restore the flight number to the pixel size of the tvTextSize view.
                // This undoes the 10sp set on a recycled VIP row.
                holder.itemView.findViewById<TextView>(R.id.flight_vip).visibility = View.GONE
                if (isTablet) {
                    holder.itemView.findViewById<TextView>(R.id.flight_num).setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.itemView.findViewById<TextView>(R.id.tvTextSize).textSize)
                }
            }
        }

        // Even positions get white and odd positions get gray. Example: position 3 gives 3 % 2 ==
        // 1, so gray. Lollipop and later use ripple drawables; older versions use flat colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.itemView.findViewById<LinearLayout>(R.id.itemLayout).setBackgroundResource(if (position % 2 == 0) R.drawable.ripple_white else R.drawable.ripple_gray_ebebeb)
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.itemLayout).setBackgroundColor(ContextCompat.getColor(context, if (position % 2 == 0) R.color.white else R.color.gray_ebebeb))
        }

        holder.itemView.findViewById<TextView>(R.id.departure_airport).text = FlightDisplayUtils.valueOrNoData(model.forg_cn)
        holder.itemView.findViewById<TextView>( R.id.destination_airport).text = FlightDisplayUtils.valueOrNoData(model.fdst_cn)

        // covid_level is compared with Priority ordinals: MEDIUM gives a yellow epidemic badge,
        // HIGH a red one, and any other value null.
        val covidLevel = model.covid_level
        var drawableCovid = when (covidLevel) {
            Priority.MEDIUM.ordinal -> {
                    val string = context.getString(R.string.epidemic)
                    ViewHelper.instance.createTextDrawable(context, string, R.color.flight_status_yellow, R.color.white)
                }
            Priority.HIGH.ordinal -> {
                    val string = context.getString(R.string.epidemic)
                    ViewHelper.instance.createTextDrawable(context, string, R.color.flight_status_red, R.color.white)
                }
            else -> null
        }
        // Outbound flights (ignoring case) get the badge on the destination; others get it on the
        // departure airport. A null drawable clears that slot.
        if (model.ftype.equals(Direction.OUT.label, true)) {
            holder.itemView.findViewById<TextView>(R.id.destination_airport).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableCovid, null)
        } else {
            holder.itemView.findViewById<TextView>(R.id.departure_airport).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableCovid, null)
        }

        // With time types set, timeTypes[0] drives the top time and timeTypes[1] the lower time,
        // so the list needs at least two entries. The type markers and the two end tags are hidden
        // first and shown again only when they apply.
        if (this.timeTypes != null) {
            holder.itemView.findViewById<TextView>(R.id.depart_time_top_type).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.depart_time_blow_type).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.depart_time_top_type_end).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.depart_time_blow_type_end).visibility = View.GONE
            // The first type code picks the top time. If that time is not positive, the code falls
            // back to the estimated departure time (type 8) in the else branch.
            if (getTimeByType(model, timeTypes!![0]) > 0) {

                when {
                    /**
                     * [7]  ->   SchDeptime  计划起飞时间
                     * [8]  ->   EstDeptime  预计起飞时间
                     * [9]  ->   Cobt        公布离场时间
                     * [10] ->   Ctot        协调释放时间
                     * [11] ->   ActDeptime  实际起飞时间
                     */
                    timeTypes!![0] == 8 -> {
                        // Estimated time: the source name is shown as a badge, in the model's
                        // marker colour, in a separate view left of the time. A non-empty
                        // limit_situation adds a yellow tag in the end view.
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).text = FlightDisplayUtils.formatTime(getTimeByType(model, timeTypes!![0]), "HHmm")
                        if (model.source != null) {
                            holder.itemView.findViewById<TextView>(R.id.depart_time_top_type).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.depart_time_top_type).let {
                                ViewHelper.setTextDrawableLeft(it,context,model.source,model.sourceMarkerColor,R.color.white)
                            }
                        } else {
                            setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_top), null)
                        }
                        //显示重大事件
                        if (model.limit_situation!=null&&model.limit_situation!!.isNotEmpty()) {
                            holder.itemView.findViewById<TextView>(R.id.depart_time_top_type_end).let {
                                it.visibility = View.VISIBLE
                                setTagDrawable(it,context,model.limit_situation,R.color.yellow_d69c00,R.color.white)
                            }
                        }
                    }
                    // COBT and CTOT share one green marker built from the "c" string resource,
                    // placed in the top type view.
                    timeTypes!![0] == 9 || timeTypes!![0] == 10 -> {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).text = FlightDisplayUtils.formatTime(getTimeByType(model, timeTypes!![0]), "HHmm")
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top_type).let {
                            it.visibility = View.VISIBLE
                            ViewHelper.setTextDrawableLeft(it,context,BaseApplication.getContext().getString(R.string.c),R.color.green_40bf6a,R.color.white)
                        }
                    }
                    // Type 12 is TOBT. Its "t" badge sits as a right drawable on the time view
                    // itself, not in the separate type view.
                    timeTypes!![0] == 12 -> {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).text = FlightDisplayUtils.formatTime(getTimeByType(model, timeTypes!![0]), "HHmm")
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).let {
                            it.setCompoundDrawablesWithIntrinsicBounds(null,null,ViewHelper.instance.createTextDrawable(context,context.getString(R.string.t),R.color.bg_429ee5,R.color.white),null)
                        }
                    }
                    else -> {
                        // Any other type shows only the time and clears drawables on the time
                        // view.
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).text = FlightDisplayUtils.formatTime(getTimeByType(model, timeTypes!![0]), "HHmm")
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
            } else {
                // Fallback when the chosen time is missing. Here ftype is compared
                // case-sensitively, unlike the ignore-case check used for the epidemic badge.
                if (model.ftype == Direction.OUT.label) {
                    if (getTimeByType(model, 8) > 0) {
                        // Outbound: the estimated time with the source badge in the type view,
                        // plus the limit_situation tag when present.
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).text = FlightDisplayUtils.formatTime(getTimeByType(model, 8), "HHmm")
                        if (model.source == null) {
                            holder.itemView.findViewById<TextView>(R.id.depart_time_top).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.depart_time_top_type).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.depart_time_top_type).let {
                                ViewHelper.setTextDrawableLeft(it,context,model.source,model.sourceMarkerColor,R.color.white)
                            }
                        }
                        //显示重大事件
                        if (model.limit_situation!=null&&model.limit_situation!!.isNotEmpty()) {
                            holder.itemView.findViewById<TextView>(R.id.depart_time_top_type_end).let {
                                it.visibility = View.VISIBLE
                                setTagDrawable(it,context,model.limit_situation,R.color.yellow_d69c00,R.color.white)
                            }
                        }

                    } else {
                        // Even with no estimated time the value is still passed to formatTime, so
                        // the text depends on how that helper formats zero or negative input.
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).text = FlightDisplayUtils.formatTime(getTimeByType(model, 8), "HHmm")
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                } else {
                    // Inbound: the estimated time carries an estimate_2 badge on the right of the
                    // time view.
                    if (getTimeByType(model, 8) > 0) {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).text = FlightDisplayUtils.formatTime(getTimeByType(model, 8), "HHmm")
                            holder.itemView.findViewById<TextView>(R.id.depart_time_top).let {
                                it.setCompoundDrawablesWithIntrinsicBounds(null, null, ViewHelper.instance.createTextDrawable(context, context.getString(R.string.estimate_2), R.color.bg_429ee5, R.color.white), null)
                            }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).text = FlightDisplayUtils.formatTime(getTimeByType(model, 8), "HHmm")
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
            }
            // The lower slot repeats the top slot's rules with timeTypes[1], writing to the
            // depart_time_blow views and the lower end tag.
            if (getTimeByType(model, timeTypes!![1]) > 0) {
                when {
                    // Lower estimated time: source badge in the lower type view and
                    // limit_situation tag in the lower end view, as in the top slot.
                    timeTypes!![1] == 8 -> {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).text = FlightDisplayUtils.formatTime(getTimeByType(model, timeTypes!![1]), "HHmm")
                            if (model.source != null) {
                                holder.itemView.findViewById<TextView>(R.id.depart_time_blow_type).visibility = View.VISIBLE
                                holder.itemView.findViewById<TextView>(R.id.depart_time_blow_type).let {
                                    ViewHelper.setTextDrawableLeft(it,context,model.source,model.sourceMarkerColor,R.color.white)
                                }
                            } else {
                                setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_blow), null);
                            }
                        //显示重大事件
                        if (model.limit_situation!=null&&model.limit_situation!!.isNotEmpty()) {
                            holder.itemView.findViewById<TextView>(R.id.depart_time_blow_type_end).let {
                                it.visibility = View.VISIBLE
                                setTagDrawable(it,context,model.limit_situation,R.color.yellow_d69c00,R.color.white)
                            }
                        }
                    }
                    // COBT or CTOT in the lower slot gets the same green "c" marker in the lower
                    // type view.
                    timeTypes!![1] == 9 || timeTypes!![1] == 10 -> {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).text = FlightDisplayUtils.formatTime(getTimeByType(model, timeTypes!![1]), "HHmm")
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow_type).let {
                            it.visibility = View.VISIBLE
                            ViewHelper.setTextDrawableLeft(it,context,BaseApplication.getContext().getString(R.string.c),R.color.green_40bf6a,R.color.white)
                        }
                    }
                    // TOBT in the lower slot gets the "t" badge as a right drawable on the lower
                    // time view.
                    timeTypes!![1] == 12 -> {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).text = FlightDisplayUtils.formatTime(getTimeByType(model, timeTypes!![1]), "HHmm")
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).let {
                            it.setCompoundDrawablesWithIntrinsicBounds(null,null,ViewHelper.instance.createTextDrawable(context,context.getString(R.string.t),R.color.bg_429ee5,R.color.white),null)
                        }
                    }
                    else -> {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).text = FlightDisplayUtils.formatTime(getTimeByType(model, timeTypes!![1]), "HHmm")
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).let {
                            setRightDrawable(it,null)
                        }
                    }
                }
            } else {
                // Fallback for a missing lower time: outbound rows show the estimated time with
                // the source badge and limit tag; inbound rows use the estimate_2 badge.
                if (model.ftype == Direction.OUT.label) {
                    if (getTimeByType(model,8) > 0) {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).text = FlightDisplayUtils.formatTime(getTimeByType(model, 8), "HHmm")
                        if (model.source == null) {
                            setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_blow), null);
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.depart_time_blow_type).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.depart_time_blow_type).let {
                                ViewHelper.setTextDrawableLeft(it,context,model.source,model.sourceMarkerColor,R.color.white)
                            }
                        }
                        //显示重大事件
                        if (model.limit_situation!=null&&model.limit_situation!!.isNotEmpty()) {
                            holder.itemView.findViewById<TextView>(R.id.depart_time_blow_type_end).let {
                                it.visibility = View.VISIBLE
                                setTagDrawable(it,context,model.limit_situation,R.color.yellow_d69c00,R.color.white)
                            }
                        }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).text = FlightDisplayUtils.formatTime(getTimeByType(model, 8), "HHmm")
                        setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_blow), null)
                    }
                } else {
                    if (getTimeByType(model, 8) > 0) {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).text = FlightDisplayUtils.formatTime(getTimeByType(model, 8), "HHmm")
                        setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_blow), ViewHelper.instance.createTextDrawable(context, context.getString(R.string.estimate_2), R.color.bg_429ee5, R.color.white))
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).text = FlightDisplayUtils.formatTime(getTimeByType(model, 8), "HHmm")
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
            }
        } else {
            // Default layout. The top slot shows the scheduled departure when positive. Otherwise
            // it shows the estimated time with a blue badge: the source for outbound flights,
            // estimate_2 for others.
            if (getTimeByType(model,7) > 0) {
                holder.itemView.findViewById<TextView>(R.id.depart_time_top).text = FlightDisplayUtils.formatTime(getTimeByType(model, 7), "HHmm")
                setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_top), null);
            } else {
                // In this layout the source badge is a right drawable on the time view itself, not
                // the separate type view used when timeTypes is set.
                if (getTimeByType(model,8) > 0) {
                    if (model.ftype == Direction.OUT.label) {
                        if (model.source == null) {
                            setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_top), null);
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.depart_time_top).let {
                                it.setCompoundDrawablesWithIntrinsicBounds(null, null, ViewHelper.instance.createTextDrawable(context,model.source,R.color.bg_429ee5,R.color.white),null)
                            }
                        }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_top).let {
                            it.setCompoundDrawablesWithIntrinsicBounds(null, null, ViewHelper.instance.createTextDrawable(context,context.getString(R.string.estimate_2),R.color.bg_429ee5,R.color.white),null)
                        }
                    }
                } else {
                    setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_top), null)
                }
                // The text is set after the badge is chosen, and always from the estimated time,
                // even when that value is zero.
                holder.itemView.findViewById<TextView>(R.id.depart_time_top).text = FlightDisplayUtils.formatTime(getTimeByType(model,8), "HHmm")
            }
            // The lower slot shows the actual departure when positive; otherwise it shows the
            // estimated time with the same badge rules as the top slot.
            if (getTimeByType(model,11) > 0) {
                holder.itemView.findViewById<TextView>(R.id.depart_time_blow).text = FlightDisplayUtils.formatTime(getTimeByType(model,11), "HHmm")
                setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_blow),null)
            } else {
                if (getTimeByType(model,8) > 0) {
                    if (model.ftype == Direction.OUT.label) {
                        if (model.source == null) {
                            setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_blow), null);
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.depart_time_blow).let {
                                it.setCompoundDrawablesWithIntrinsicBounds(null, null, ViewHelper.instance.createTextDrawable(context,model.source,R.color.bg_429ee5,R.color.white),null)
                            }
                        }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.depart_time_blow).let {
                            it.setCompoundDrawablesWithIntrinsicBounds(null, null, ViewHelper.instance.createTextDrawable(context,context.getString(R.string.estimate_2),R.color.bg_429ee5,R.color.white),null)
                        }
                    }
                } else {
                    setRightDrawable(holder.itemView.findViewById<TextView>(R.id.depart_time_blow), null)
                }
                holder.itemView.findViewById<TextView>(R.id.depart_time_blow).text = FlightDisplayUtils.formatTime(getTimeByType(model,8), "HHmm")
            }
        }

        // Arrival times are multiplied by 1000 before DateUtil.formatTime, while departure times
        // go unscaled to FlightDisplayUtils.formatTime. A non-positive scheduled arrival shows the
        // time_no_data string.
        val dateFormat = "HHmm"
        val ataTime = model.scheduled_arrtime
        holder.itemView.findViewById<TextView>(R.id.arrive_time_plan).text = if (ataTime > 0) DateUtil.formatTime(dateFormat, model.scheduled_arrtime * 1000) else context.getString(R.string.time_no_data)

        // Picks actual arrival first, then estimated, else 0. The badge rules reverse the
        // departure ones: outbound estimates get estimate_2, and inbound ones get the source badge
        // when a source exists.
        val onTime = when {
            model.actual_arrtime > 0 -> {
                setRightDrawable(holder.itemView.findViewById<TextView>(R.id.arrive_time_actual), null)
                model.actual_arrtime
            }
            model.estimated_arrtime > 0 -> {
                if (model.ftype == Direction.OUT.label) {
                    holder.itemView.findViewById<TextView>(R.id.arrive_time_actual).let {
                        it.setCompoundDrawablesWithIntrinsicBounds(null,null,ViewHelper.instance.createTextDrawable(context,context.getString(R.string.estimate_2),R.color.bg_429ee5,R.color.white),null)
                    }
                } else {
                    if (model.source != null) {
                        holder.itemView.findViewById<TextView>(R.id.arrive_time_actual).let {
                            it.setCompoundDrawablesWithIntrinsicBounds(null,null,ViewHelper.instance.createTextDrawable(context,model.source,R.color.bg_429ee5,R.color.white),null)
                        }
                    } else {
                        setRightDrawable(holder.itemView.findViewById<TextView>(R.id.arrive_time_actual), null);
                    }
                }
                model.estimated_arrtime
            }
            else -> {
                setRightDrawable(holder.itemView.findViewById<TextView>(R.id.arrive_time_actual), null);
                0L
            }
        }

        // A result of 0 from the else branch shows time_no_data, which matches how the scheduled
        // arrival is handled.
        holder.itemView.findViewById<TextView>(R.id.arrive_time_actual).text = if (onTime > 0) DateUtil.formatTime(dateFormat, onTime * 1000) else context.getString(R.string.time_no_data)
        // Status text and colour both come from flight_status_code, so a row's label and colour
        // always follow the same code.
        holder.itemView.findViewById<TextView>(R.id.flight_status).text = FlightDisplayUtils.valueOrNoData(FlightDisplayUtils.getFlightStatusText(context, model.flight_status_code))
        holder.itemView.findViewById<TextView>(R.id.flight_status).setTextColor(FlightDisplayUtils.getFlightStatusColorRes(context, model.flight_status_code))

        // A non-empty process_name takes priority. Otherwise the alternate airport is shown. If
        // both are empty the view is hidden.
        if (!FlightDisplayUtils.isEmptyOrNull(model.process_name)) {
            holder.itemView.findViewById<TextView>(R.id.safeguard_status).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.safeguard_status).text = model.process_name
        } else {
            if (FlightDisplayUtils.isEmptyOrNull(model.alternate_airport)) {
                holder.itemView.findViewById<TextView>(R.id.safeguard_status).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.safeguard_status).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.safeguard_status).text = model.alternate_airport // 保障状态
            }
        }

        /**
         * runwayMode = 1 -> runway    跑道号
         * runwayMode = 2 -> gate      登机口
         * runwayMode = 3 -> runway/gate  跑道/登机口
         * runwayMode = 4 -> baggage_turntable 行李转盘
         */
        when (runwayMode) {
            // Only modes 1 and 2 set the view visible. Modes 3 and 4 only set text, and any other
            // mode leaves the view as it was.
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.runway_or_gateway).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.runway_or_gateway).text = FlightDisplayUtils.valueOrNoData(model.runway)
            }
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.runway_or_gateway).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.runway_or_gateway).text = FlightDisplayUtils.valueOrNoData(model.gate)
            }
            3 ->
                holder.itemView.findViewById<TextView>(R.id.runway_or_gateway).text = FlightDisplayUtils.valueOrNoData(model.runway) + "/" + FlightDisplayUtils.valueOrNoData(model.gate)
            4 ->
                holder.itemView.findViewById<TextView>(R.id.runway_or_gateway).text = FlightDisplayUtils.valueOrNoData(model.baggage_turntable)
        }

        //机位
        if (!FlightDisplayUtils.isEmptyOrNull(model.parking_num)) {
            // The stand number is shown only when non-empty; the else branch below writes "--".
            holder.itemView.findViewById<TextView>(R.id.parking_num).text = FlightDisplayUtils.nullToEmpty(model.parking_num)
            // 机位属性
            val parkAttr = if (model.parking_attr != null && model.parking_attr!!.isNotEmpty()) model.parking_attr?.substring(0, 1) else null

            if (AirdromeFlags.isPvgSelectedOnly()) {
                // In PVG-only mode the attribute becomes a coloured badge, and the placeholder
                // view is made visible.
                holder.itemView.findViewById<View>(R.id.parkingPlaceholder).visibility = View.VISIBLE
                if (parkAttr != null && parkAttr.isNotEmpty()) {
                    // 桥机位 -> 绿色，其他属性 -> 蓝色
                    val drawableId = if (parkAttr == "\u6865") R.color.flight_status_green else R.color.flight_status_blue
                    holder.itemView.findViewById<TextView>(R.id.parking_type).let {
                        ViewHelper.setTextDrawableLeft(it,context,parkAttr,drawableId, R.color.white)
                    }
                    holder.itemView.findViewById<TextView>(R.id.parking_type).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.parking_type).visibility = View.GONE // 无值时不显示 View
                }
            } else {
                // Outside PVG mode the attribute is shown as plain text in full-width parentheses,
                // or as an empty string when absent.
                var parkType = ""
                if (parkAttr != null && parkAttr.isNotEmpty()) {
                    parkType = "（$parkAttr）"
                }
                holder.itemView.findViewById<TextView>(R.id.parking_type).text = FlightDisplayUtils.nullToEmpty(parkType)
            }

        } else {
            // Without a stand the number reads "--" and the type text is emptied.
            holder.itemView.findViewById<TextView>(R.id.parking_num).text = "--"
            holder.itemView.findViewById<TextView>(R.id.parking_type).text = ""
        }

        // These run last. bindAlternateLabels resets and may then shrink the plane number text, so
        // it must come after plane_num's text is set.
        bindStrictControl(holder, model)
        bindAlternateLabels(context,holder,model)
    }

    /**
     * Hides the three label views and restores plane_num's size before deciding anything, so
     * recycled rows start clean. It then fills slots in order from buildReminderLabels, skipping
     * labels already in the status text, and shrinks plane_num when two or three labels exist.
     */
    private fun bindAlternateLabels(context: Context, holder: FlightViewHolder, model: ModelFlightItem) {
        val alternateAndTurnback = holder.itemView.findViewById<TextView>(R.id.flight_status_image_1)
        val turnback = holder.itemView.findViewById<TextView>(R.id.flight_status_image_2)
        val alternate = holder.itemView.findViewById<TextView>(R.id.flight_status_image_3)
        alternateAndTurnback.visibility = View.GONE
        turnback.visibility = View.GONE
        alternate.visibility = View.GONE

        // tvTextSize is a reference view whose pixel size serves as the default plane_num size.
        holder.itemView.findViewById<TextView>(R.id.plane_num).setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.itemView.findViewById<TextView>(R.id.tvTextSize).textSize)

        // Each event time is kept only when non-zero and when the status code is not in the group
        // that KeyCodeChecks reports for it; otherwise it is passed as 0.
        val alt_time = if (model.happen_alternate_time != 0L && !KeyCodeChecks.isButtonB(model.flight_status_code)) model.happen_alternate_time else 0L // 联
        val rtn_time = if (model.happen_turnback_time != 0L && !KeyCodeChecks.isKeyGroupTwo(model.flight_status_code)) model.happen_turnback_time else 0L // 返
        val off_time = if (model.happen_slideback_time != 0L && !KeyCodeChecks.isKeyGroupOne(model.flight_status_code)) model.happen_slideback_time else 0L  // 滑

        // May return null, in which case no label is shown and plane_num keeps its default size.
        val tab_validTitles = MsgUndoHelper.buildReminderLabels(alt_time, rtn_time, off_time)
        var title_textSize = 0

        // Label i goes into slot i, so the label list must have at most three entries.
        val tabTitles = arrayOf(alternateAndTurnback, turnback, alternate)

        if (tab_validTitles != null) {
            // 处理显示
            for (i in tab_validTitles.indices) {
                // 去重：航班状态中已包含的标签无需显示
                val dup = FlightDisplayUtils.getFlightStatusText(context, model.flight_status_code).contains(tab_validTitles!![i])
                if (!dup) {
                    tabTitles[i]!!.visibility = View.VISIBLE
                    tabTitles[i]!!.let {
                        ViewHelper.setTextDrawableLeft(it, context, tab_validTitles!![i], R.color.bg_fc3c56, R.color.white)
                    }
                }
            }

            // Size counts every label returned, including hidden duplicates. Two labels give 10 or
            // 11sp and three give 5 or 7sp, the smaller on low-density screens. One label keeps
            // the reset size.
            if (tab_validTitles.size == 2) title_textSize = if (DensityUtils.isLowDensity(context)) 10 else 11
            else if (tab_validTitles.size == 3) title_textSize = if (DensityUtils.isLowDensity(context)) 5 else 7

            if (title_textSize > 0) {
                holder.itemView.findViewById<TextView>(R.id.plane_num)
                        .setTextSize(title_textSize.toFloat())
            }
        }
    }

    /**
     * 是否是限制放行航班
     */
    private fun bindStrictControl(holder: FlightViewHolder, model: ModelFlightItem) {
        val strict_ctrl = holder.itemView.findViewById<TextView>(R.id.is_strict_ctrl)
        // Zero hides the marker; any other value, including negatives, shows it.
        if (model.is_strict_ctrl == 0) {
            strict_ctrl.visibility = View.GONE
        } else {
            strict_ctrl.visibility = View.VISIBLE
        }
    }

    /**
     * 根据类型获取时间
     */
    fun getTimeByType(model: ModelFlightItem, type: Int): Long {
        // Maps the numeric time codes 7 to 12 to departure fields. Any other code returns 0, which
        // every caller treats as a missing time. Example: type 13 returns 0, so that slot falls
        // back to the estimated time.
        return when (type) {
            7 -> {
                model.scheduled_deptime  // 计划
            }
            8 -> {
                model.estimated_deptime  // 预计
            }
            9 -> {
                model.cobt
            }
            10 -> {
                model.ctot
            }
            11 -> {
                model.actual_deptime  // 实际
            }
            12 -> {
                model.tobt
            }
            else -> {
                0
            }
        }
    }

    /**
     * Sends a local broadcast with this action and no extras, through the activity's
     * LocalBroadcastManager.
     */
    private fun sendRefreshBroadcast() {
        val intent: Intent = Intent()
        intent.action = "action_refresh_refresh_attention_list"
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }

    /**
     * Inflates item_flight_list_tab without attaching it to the parent; RecyclerView adds the root
     * itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FlightViewHolder {
        val binding = DataBindingUtil.inflate<FlightItemBinding>(inflater, R.layout.item_flight_list_tab, parent, false)
        val view = binding.root
        return FlightViewHolder(binding, view)
    }

    /**
     * An inner class, so it can reach activity, attentionMode, the adapter and
     * sendRefreshBroadcast.
     */
    inner class FlightLongClickListener(private val item: ModelFlightItem,val holder: FlightViewHolder) : View.OnLongClickListener{

        /**
         * Each long press builds a new helper and callback. Returning true consumes the event, so
         * no tap is performed afterwards.
         */
        override fun onLongClick(view: View?): Boolean {
            val callback = AttentionCallback()
            FlightAttentionHelper(activity).showAttentionMenu(item,callback)
            return true
        }

        /**
         * In attention mode a success removes the row only when the flight is no longer attended
         * at all. Outside it, a refresh broadcast goes out only when the flight became a new
         * attention.
         */
        inner class AttentionCallback : FlightAttentionHelper.AttentionCallback{
            override fun onSuccess() {
                if(attentionMode){ // 在关注列表时，取消了全部关注，处理一下刷新
                    if(item.isAllNotAttention()){
                        // The position is looked up from the item when the callback runs, since
                        // the holder may have been recycled or detached since the long click.
                        val position = adapter.items.indexOf(item)
                        // This skips the removal if the item is no longer in the list or the
                        // position is at or past the end of the list.
                        if (position < 0 || position >= adapter.itemCount) return
                        (adapter.items as ArrayList<Any>).removeAt(position)
                        // Must follow the removal from items, so the adapter's count and the
                        // animation stay in step with the backing list.
                        adapter.notifyItemRemoved(position)
                    }else{
                        return
                    }
                }else{
                    if(!item.isNewAttention()){
                        return
                    }
                }

                // Reached only after a removal in attention mode or a new attention outside it;
                // every other path returns early.
                sendRefreshBroadcast() // 发送刷新广播
            }
        }
    }

    companion object
}
