/*
 * Shows a detail card for one aircraft in the area, built from a serialized ModelAreaAircraft, an
 * optional FlightPlane and a flag passed through newInstance. onCreate reads these arguments,
 * onCreateView binds the model, and onViewCreated fills the views through initView, wires the tap
 * to open flight detail, and asks the view model to load that flight's detail. The fields
 * mAircraft, depTime and arrTime are shared between initView, the first-layout progress
 * calculation and later updates. After that, update applies live ADS-B height and speed for the
 * matching aircraft number, and updateMsg swaps in a new model and refills the views without
 * repeating the one-time setup.
 */
package com.zenverio.goms.kmg.module.adsb.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zenverio.android.adsb.modules.AdsbPlane
import com.zenverio.android.util.StringUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.databinding.AreaAircraftBinding
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft
import com.zenverio.goms.kmg.module.adsb.model.FlightPlane
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.FlightNavigator
import com.zenverio.goms.kmg.util.InstanceHolder
import com.zenverio.goms.kmg.util.SoftConfigHelper
import com.zenverio.goms.kmg.view.custom.FlightHorizontalProgressBar
import com.zenverio.goms.kmg.view.map.FlightProgressView
import com.zenverio.goms.kmg.adsb.AirportViewModel

/**
 * The view model is created per fragment through obtainViewModel, and the base class exposes it as
 * the nullable viewModel.
 */
class FragmentNewAreaAirFlight : BaseFragment<AirportViewModel>() {

    /**
     * This model is replaced by updateMsg and partly overwritten by the flight detail observer in
     * subscribeUi.
     */
    private var mAircraft: ModelAreaAircraft? = null
    /**
     * Departure and arrival times are in milliseconds, computed in initView and read later by
     * onViewFinish and setUnflyDistance.
     */
    private var depTime: Long = 0
    private var arrTime: Long = 0
    /**
     * The VIP level and AOC confirmation are taken from the model read in onCreate and written
     * back onto mAircraft in every initView, including models passed to updateMsg.
     */
    private var mVipLevel: Int? = null
    private var mAocConfirm: Int? = null
    private var flight: FlightPlane? = null
    private var binding: AreaAircraftBinding? = null
    /**
     * When true, tapping the card does nothing, so a card shown from flight detail does not open
     * flight detail again.
     */
    private var fromFlightDetail = false

    companion object {
        /**
         * The model travels as JSON under "json" and the flight as a Serializable, so both can be
         * rebuilt after the fragment is recreated; flight may be null.
         */
        fun newInstance(flight: FlightPlane?, model: ModelAreaAircraft, fromFlightDetail: Boolean): FragmentNewAreaAirFlight {
            val bundle = Bundle()
            bundle.putString("json", InstanceHolder.getInstance().toJson(model))
            bundle.putBoolean("from_flight_detail", fromFlightDetail)
            bundle.putSerializable("flight", flight)
            val fragment =
                FragmentNewAreaAirFlight()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun obtainViewModel(): AirportViewModel = ViewModelProviders.of(this).get(AirportViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            flight = args.getSerializable("flight") as FlightPlane?
        }

        // The fragment must be created through newInstance, because arguments is dereferenced with
        // !! here and below; if the JSON gives null, initView returns early and the card stays
        // unfilled.
        val json = InstanceHolder.getInstance().fromJson(arguments!!.getString("json"), ModelAreaAircraft::class.java)
        mAircraft = json
        if (mAircraft != null) {
            mVipLevel = mAircraft!!.vip_level
            mAocConfirm = mAircraft!!.aoc_confirm
        }
        fromFlightDetail = arguments!!.getBoolean("from_flight_detail", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_new_area_air_plane_detail, container, false)
        // The layout reads mAircraft through data binding; subscribeUi and updateMsg call this
        // setter again after they change the model.
        binding!!.setAreaAircraft(mAircraft)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run here and not in onCreateView, because initView finds its views through
        // requireView, which needs the root view to have been returned.
        initView(false)
        view.setOnClickListener {
            // Navigation needs a non-null, non-blank fid and is skipped when the card was opened
            // from flight detail.
            if (flight != null && flight!!.fid != null && !fromFlightDetail && !StringUtils.isBlank(flight!!.fid)) {
                FlightNavigator.openFlightDetail(requireContext(), flight!!.fid)
            }
        }

        // The observer is registered before loadFlightDetail is called, so its result is delivered
        // to subscribeUi.
        subscribeUi()
        if (flight != null && flight!!.fid != null) {
            if (viewModel != null) {
                viewModel!!.loadFlightDetail(flight!!.fid)
            }
        }

        val iata = SessionManager.getAirportIata()
        binding!!.setAreaName(iata)
    }

    /**
     * With isUpdate false, the first pass also fills the aircraft number, model, height and speed
     * and schedules onViewFinish; updateMsg passes true to skip those parts.
     */
    private fun initView(isUpdate: Boolean) {
        if (mAircraft == null) return
        mAircraft!!.vip_level = mVipLevel ?: 0
        mAircraft!!.aoc_confirm = mAocConfirm ?: 0

        // 航班号
        val tvFlightNum = requireView().findViewById<TextView>(ViewIds.tv_flight_num)
        tvFlightNum.text = FlightDisplayUtils.valueOrNoData(mAircraft!!.fnum)
        // When only PVG is selected, the VIP row depends on the model's PVG VIP flag and the
        // permission model; otherwise a simple "V" badge follows is_vip == 1.
        if (AirdromeFlags.isPvgSelectedOnly()) {
            if (mAircraft!!.isPvgVipFlight && SoftConfigHelper.getPermissionModel().vipFlightEnable()) {
                val linearLayout = requireView().findViewById<LinearLayout>(ViewIds.vipFlightLayout)
                linearLayout.visibility = View.VISIBLE
                val vipLevel = requireView().findViewById<TextView>(ViewIds.tvVipLevel)
                vipLevel.text = mAircraft!!.vipLevel
                // A red tint on the level background comes from redMarker(); neither the
                // confirmation icon nor the tint is hidden again if a later model clears them.
                if (mAircraft!!.isAocConfirm) {
                    val aocVerify = requireView().findViewById<ImageView>(ViewIds.imgAcoConfirm)
                    aocVerify.visibility = View.VISIBLE
                }
                if (mAircraft!!.redMarker()) {
                    val vipLevelBg = requireView().findViewById<ImageView>(ViewIds.imgVipLevelBg)
                    vipLevelBg.setColorFilter(resources.getColor(R.color.flight_status_red))
                }
            }
        } else {
            //是否vip
            if (mAircraft!!.is_vip == 1) {
                val isVip = requireView().findViewById<TextView>(ViewIds.tvIsVip)
                isVip.visibility = View.VISIBLE
                val isArrival = FlightDisplayUtils.isCurrentUser(mAircraft!!.fdst)
                // Arriving flights, whose destination matches the current user, get a yellow badge
                // with dark gold text; other flights get a dark badge with white text.
                val setTextColor = if (isArrival) R.color.text_bc7e11 else R.color.white
                ViewHelper.setTextDrawableLeft(isVip, requireContext(), "V", if (isArrival) R.color.bg_ffd200 else R.color.bg_3b3b3b, setTextColor)
            } else {
                val isVip = requireView().findViewById<TextView>(ViewIds.tvIsVip)
                isVip.visibility = View.GONE
            }
        }

        //出发地
        val departureCity = requireView().findViewById<TextView>(ViewIds.tvDepartureCity)
        departureCity.text = FlightDisplayUtils.valueOrNoData(mAircraft!!.forg_name)
        //目的地
        val destinationCity = requireView().findViewById<TextView>(ViewIds.tvDestinationCity)
        destinationCity.text = FlightDisplayUtils.valueOrNoData(mAircraft!!.fdst_name)

        // 停机位 进场航班
        if (FlightDisplayUtils.isCurrentUser(mAircraft!!.fdst)) {
            val desParkingLayout = requireView().findViewById<LinearLayout>(ViewIds.desParkingLayout)
            desParkingLayout.visibility = View.VISIBLE
            val depParkingLayout = requireView().findViewById<LinearLayout>(ViewIds.depParkingLayout)
            depParkingLayout.visibility = View.GONE
            val desParking = requireView().findViewById<TextView>(ViewIds.tvDesParking)
            val parking = mAircraft!!.parking
            desParking.text = FlightDisplayUtils.appendOrDash(parking, requireContext().getString(R.string.parking2))
        }

        // 停机位 出场航班
        val forg = mAircraft!!.forg
        if (isFlightOut(forg)) {
            val desParkingLayout = requireView().findViewById<LinearLayout>(ViewIds.desParkingLayout)
            desParkingLayout.visibility = View.GONE
            val depParkingLayout = requireView().findViewById<LinearLayout>(ViewIds.depParkingLayout)
            depParkingLayout.visibility = View.VISIBLE
            val depParking = requireView().findViewById<TextView>(ViewIds.tvDepParking)
            val parking = mAircraft!!.parking
            depParking.text = FlightDisplayUtils.appendOrDash(parking, requireContext().getString(R.string.parking2))
        }

        // The status text is set from flight_status_code only when status_text is blank, but its
        // color always comes from the code.
        if (StringUtils.isBlank(mAircraft!!.status_text)) {
            val statusText = requireView().findViewById<TextView>(ViewIds.tvStatus)
            statusText.text = FlightDisplayUtils.getFlightStatusText(context, mAircraft!!.flight_status_code)
        }
        val statusText = requireView().findViewById<TextView>(ViewIds.tvStatus)
        statusText.setTextColor(FlightDisplayUtils.statusBarColor(context, mAircraft!!.flight_status_code))
        // 出发时间
        if (mAircraft!!.actual_deptime > 0) {
            val depTimeTag = requireView().findViewById<TextView>(ViewIds.tvDepTimeTag)
            depTimeTag.text = resources.getString(R.string.actual)
            val depTime = requireView().findViewById<TextView>(ViewIds.tvDepTime)
            depTime.text = DateUtil.formatHourMinute(mAircraft!!.actual_deptime * 1000, true)
        } else {
            val depTimeTag = requireView().findViewById<TextView>(ViewIds.tvDepTimeTag)
            depTimeTag.text = resources.getString(R.string.estimate)
            val depTime = requireView().findViewById<TextView>(ViewIds.tvDepTime)
            depTime.text = DateUtil.formatHourMinute(mAircraft!!.estimated_deptime * 1000, true)
        }

        // 进场时间
        if (mAircraft!!.actual_arrtime > 0) {
            val arrTimeTag = requireView().findViewById<TextView>(ViewIds.tvArrTimeTag)
            arrTimeTag.text = resources.getString(R.string.actual)
            val arrTime = requireView().findViewById<TextView>(ViewIds.tvArrTime)
            arrTime.text = DateUtil.formatHourMinute(mAircraft!!.actual_arrtime * 1000, true)
        } else {
            val arrTimeTag = requireView().findViewById<TextView>(ViewIds.tvArrTimeTag)
            arrTimeTag.text = resources.getString(R.string.estimate)
            val arrTime = requireView().findViewById<TextView>(ViewIds.tvArrTime)
            arrTime.text = DateUtil.formatHourMinute(mAircraft!!.estimated_arrtime * 1000, true)
        }

        // Each time falls back from actual to estimated to scheduled before conversion. For
        // example, actual 0, estimated 0 and scheduled 3600 give 3,600,000 ms.
        depTime = (if (mAircraft!!.actual_deptime > 0) mAircraft!!.actual_deptime else if (mAircraft!!.estimated_deptime > 0) mAircraft!!.estimated_deptime else
            mAircraft!!.scheduled_deptime) * 1000L
        arrTime = (if (mAircraft!!.actual_arrtime > 0) mAircraft!!.actual_arrtime else if (mAircraft!!.estimated_arrtime > 0) mAircraft!!.estimated_arrtime else
            mAircraft!!.scheduled_arrtime) * 1000L


        //距离
        if (mAircraft!!.fly_distance > 0) {
            setUnflyDistance()
        }

        val arrivalState = mAircraft!!.actual_arrtime.compareTo(0L)
        if (!isUpdate) {
            val tvAircraftNum = requireView().findViewById<TextView>(ViewIds.tvAircraftNum)
            tvAircraftNum.text = FlightDisplayUtils.valueOrNoData(mAircraft!!.aircraft_num)
            val aircraftMode = requireView().findViewById<TextView>(ViewIds.tvAircraftModel)
            aircraftMode.text = FlightDisplayUtils.valueOrNoData(mAircraft!!.aircraft_model_short)
            val height = requireView().findViewById<TextView>(ViewIds.tvHeight)
            height.text = resources.getString(R.string.height, mAircraft!!.getAlt(context))
            val speed = requireView().findViewById<TextView>(ViewIds.tvSpeed)
            speed.text = resources.getString(R.string.speed, mAircraft!!.getSpd(context))

            // The progress bars need measured sizes, so onViewFinish waits for the first global
            // layout; the listener removes itself first, so it runs only once per initial pass.
            requireView().viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    ViewHelper.removeLayoutListener(requireView(), this)
                    onViewFinish()
                }
            })
        }
    }

    /**
     * Blank origins never count as outbound; otherwise the origin must equal the session airport
     * IATA code.
     */
    private fun isFlightOut(s: String): Boolean {
        return !TextUtils.isEmpty(s) && s == SessionManager.getAirportIata()
    }

    /**
     * Progress is drawn only once the flight has an actual departure and a valid time window where
     * arrival is later than departure.
     */
    private fun onViewFinish() {
        val current = System.currentTimeMillis()
        if (mAircraft!!.actual_deptime > 0) {
            if (depTime > 0 && arrTime > 0 && arrTime > depTime) {
                val total = arrTime - depTime
                val scale: Int
                if (arrTime > current) {
                    // The percentage is elapsed over total time, cut to whole numbers. For
                    // example, dep 1,000,000, arr 1,600,000 and now 1,300,000 give total 600,000
                    // and scale 50, so the map progress is 0.5.
                    scale = ((current - depTime) * 100 / total).toInt()
                } else {
                    // Once the arrival time has passed, the bar is held at full, even if the clock
                    // is far beyond it.
                    scale = 100
                }
                val horizontalProgress = requireView().findViewById<FlightHorizontalProgressBar>(ViewIds.flightHorizontalProgress)
                horizontalProgress.setProgress(scale, resources.getColor(R.color.gray_b6c0d4), true)
                val progressView = requireView().findViewById<FlightProgressView>(ViewIds.flightProgressView)!!
                progressView.setProgress(scale.toFloat() / 100)
            }
        }
    }

    private fun setUnflyDistance() {
        if (mAircraft!!.fly_distance > 0) {
            //计算剩余时间占总时间的比例
            val unflyDistance = (arrTime - System.currentTimeMillis()).toFloat() / (arrTime - depTime)
            val ratioState = unflyDistance.compareTo(1f)
        }
    }


    /**
     * The loaded flight detail copies five fields into mAircraft and replaces flight, so later
     * taps use the fresh fid. Only the binding is refreshed; the views filled by hand in initView
     * keep their values until updateMsg runs.
     */
    private fun subscribeUi() {
        viewModel!!.flightDetailLiveData.observe(viewLifecycleOwner, Observer<FlightPlane> { flightPlane ->
            mAircraft!!.airlines_pic = flightPlane.airlines_pic
            mAircraft!!.is_bridge = flightPlane.is_bridge
            mAircraft!!.estimated_source = flightPlane.estimated_source
            mAircraft!!.actual_arrtime = flightPlane.actual_arrtime
            mAircraft!!.actual_deptime = flightPlane.actual_deptime
            this@FragmentNewAreaAirFlight.flight = flightPlane
            binding!!.setAreaAircraft(mAircraft)
        })
    }

    fun update(adsbPlane: AdsbPlane) {
        // The update is ignored unless the fragment is added, has a model, and the ADS-B aircraft
        // number is non-empty and equals the model's aircraft_num.
        if (isAdded && mAircraft != null && !TextUtils.isEmpty(adsbPlane.anum) && adsbPlane.anum == mAircraft!!.aircraft_num) {
            try {
                // An altitude or speed equal to -9999.0 is skipped, so the previously shown value
                // stays.
                if (adsbPlane.alt != -9999.0) {
                    val height = requireView().findViewById<TextView>(ViewIds.tvHeight)
                    height.text = resources.getString(R.string.height, FlightDisplayUtils.formatOneDecimal(adsbPlane.alt))
                }
                if (adsbPlane.spd != -9999.0) {
                    val speed = requireView().findViewById<TextView>(ViewIds.tvSpeed)
                    speed.text = resources.getString(R.string.speed, FlightDisplayUtils.formatTwoDecimal(adsbPlane.spd))
                }
                setUnflyDistance()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A null model is ignored. Otherwise the new model is bound and initView(true) refills names,
     * parking, status, times and the time window, but not the aircraft number, height, speed or
     * progress bars.
     */
    fun updateMsg(aircraft: ModelAreaAircraft?) {
        if (aircraft != null) {
            mAircraft = aircraft
            binding?.setAreaAircraft(mAircraft)
            initView(true)
        }
    }
}
