/*
 * Drives the ADS-B radar map screen: it builds a ParkingMapController over the map view, wires the
 * controller's camera, label, route, plane, parking and mode callbacks back into this fragment,
 * and feeds it data from AirportViewModel LiveData, a local parking broadcast and a Room airport
 * lookup. A tap on an airborne plane resolves it through the view model, loads destination
 * coordinates off the main thread, shows a card fragment plus track, and then refreshes that card
 * every 60 seconds until the card is closed or the fragment pauses. When launched through
 * newInstance with a track JSON, the fragment enters flight detail mode, which hides search and
 * parking, auto-starts weather radar unless the flight is more than a day in the past or future,
 * and requests labels for the route airports instead of the visible area. onViewCreated must run
 * before the other members, because they dereference mMapHelper with !!.
 */
package com.zenverio.goms.kmg.module.adsb.view

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.zenverio.adsb.util.TrackTimeUtil
import com.zenverio.adsb.util.Util
import com.zenverio.android.map.AdsbSocketClient
import com.zenverio.android.map.MarkerAnimator
import com.zenverio.android.adsb.modules.AdsbPlane
import com.zenverio.android.adsb.modules.DrawRouteFlowEvent
import com.zenverio.android.adsb.modules.FlightRoute
import com.zenverio.android.adsb.modules.ModelTrackParam
import com.zenverio.android.util.DisplayUtils
import com.zenverio.android.util.JsonUtils
import com.zenverio.android.util.StatusBarUtils
import com.zenverio.android.util.StringUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.session.DialogHelper
import com.zenverio.goms.session.MessageDialog
import com.zenverio.goms.appbase.session.user.BasicInfo
import com.zenverio.goms.util.ActivityUtils
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.Logger
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.view.loading.LoadingDialog
import com.zenverio.goms.appfmk.view.map.AirportMapUtils
import com.zenverio.goms.kmg.activity.ActivityFlightQuery
import com.zenverio.goms.kmg.activity.ActivityMain
import com.zenverio.goms.kmg.activity.MapSettingActivity
import com.zenverio.goms.kmg.activity.WebViewActivity
import com.zenverio.goms.kmg.application.RadarMessageCache
import com.zenverio.goms.kmg.common.fragment.FragmentAirportLabelDetail
import com.zenverio.goms.kmg.common.service.ServiceParkingPlace
import com.zenverio.goms.kmg.database.AppDatabase
import com.zenverio.goms.kmg.adsb.AdsbFilterConfig
import com.zenverio.goms.kmg.adsb.AirportViewModel
import com.zenverio.goms.kmg.adsb.FilterFlags
import com.zenverio.goms.kmg.f.flightcolor.ParkingMapController
import com.zenverio.goms.kmg.model.AdsbModelAdapter
import com.zenverio.goms.kmg.model.green.BaseAirport
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic
import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace
import com.zenverio.goms.kmg.model.json.ModelFlightDetails
import com.zenverio.goms.kmg.module.adsb.model.AirportLabelBO
import com.zenverio.goms.kmg.module.adsb.model.AirportLabelDetailBO
import com.zenverio.goms.kmg.module.adsb.model.FlightPlane
import com.zenverio.goms.kmg.module.flight.ui.ActivityFlightSearch
import com.zenverio.goms.kmg.dialog.MapLayerPopup
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.StatusBarHelper
import com.zenverio.goms.kmg.view.map.MapTypePreference
import com.zenverio.goms.kmg.view.map.MyMapView
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

class FragmentRadar : BaseFragment<AirportViewModel>(), View.OnClickListener {
    /**
     * Created in onViewCreated and dereferenced with !! in most members, so any method that
     * touches the map may only run after the view exists.
     */
    private var mMapHelper: ParkingMapController? = null
    /**
     * True only when a track JSON argument parsed to a non-null ModelTrackParam. It suppresses
     * parking places, the travel buttons, airport detail queries and label refetching on camera
     * moves.
     */
    private var mIsFlightDetailMode: Boolean = false
    /**
     * Track parsed from the fragment arguments. It drives detail mode, the route airport codes,
     * the history and future checks, and route flow drawing.
     */
    private var mModelTrackParam: ModelTrackParam? = null
    /**
     * Aircraft parsed from the arguments; it is shown on the card when the track has segments.
     */
    private var mModelAreaAircraft: ModelAreaAircraft? = null
    /**
     * The aircraft whose card is showing. hideAllExtraView clears it unless the call comes from
     * the radar button.
     */
    var selectedAirPlaneModel: ModelAreaAircraft? = null
        private set
    private var mBroadcastReceiver: ParkingBroadcastReceiver? = null
    /**
     * Parsed from the flight argument; getAirportType reads its segments to tag route airports in
     * the labels.
     */
    private var flightDetails: ModelFlightDetails? = null
    private var mFlightPlane: FlightPlane? = null
    /**
     * The card fragment currently placed in air_plane_detail. It is kept so that 60-second
     * refreshes and ADS-B position updates can update it in place instead of replacing it.
     */
    private var mAirFlight: FragmentNewAreaAirFlight? = null

    /**
     * Read from the from_flight_detail argument, which newInstance sets when the flight JSON is
     * not blank. It hides the bottom placeholder and is passed to each new card fragment.
     */
    private var fromFlightDetail: Boolean = false
    private var mAdapter: PlaneFragmentAdapter? = null

    private var parkingPlanesCache: List<ModelAreaParkingDynamic>? = null //机位图停机数据缓存
    private var airportApronRequestTime: Long = 0 //机位图停机数据请求时间 - 一分钟内不刷新
    private var mapLayerPopWindow: MapLayerPopup? = null // 地图图层切换弹窗

    private var adsbFilterParam: FilterFlags? = null
    private var requestAiportLabelDefault: Boolean = false //true-地图缩放级别不大于 6
    /**
     * True when the flight landed more than a day ago or is scheduled more than a day ahead. It
     * blanks special_info in airport labels and keeps weather radar from auto-starting.
     */
    private var historyOrFutureFlight: Boolean = false

    /**
     * Visibility chosen once in initView for the travel and scan buttons. onMapClicked only
     * toggles those buttons when this is VISIBLE, so otherwise they stay hidden.
     */
    private var mDidiVisible: Int? = null

    private val MAX_RECORD_COUNT = 15
    private val DEFAULT_ZOOM = 9

    /**
     * Draws parking stands from the area.parking.place JSON held in ConfigStore when it parses to
     * a list, then shows parking dynamics. Otherwise it asks ServiceParkingPlace to fetch the
     * data, and ParkingBroadcastReceiver calls this method again when a result of -1 is broadcast.
     */
    private fun initParkingData() {
        if (!AirdromeFlags.isParkingPlaceSupported() || mIsFlightDetailMode) {
            //航班详情不显示停机位
            return
        }

        val areaParkingPlace = ConfigStore.getAppValue("area.parking.place", "") as String
        // The cast is to a nullable list, so a null parse result falls through to the service
        // request below rather than throwing.
        val list = JsonUtils.fromJsonByType(areaParkingPlace, object : TypeToken<List<ModelAreaParkingPlace>>() {}.type) as List<ModelAreaParkingPlace>?

        if (list != null) { //已拿到数据
            // Callers are the camera callback set up in initView, the broadcast receiver,
            // onResumeEvent and the controller's refresh listener, all of which run after
            // mMapHelper exists.
            mMapHelper!!.drawParkingPlaces(list)
            displayParkingPlaceDynamic(true)
        } else {
            //机场动态数据
            val carIntent = Intent(activity, ServiceParkingPlace::class.java)
            // The service's reply comes back as the area.parking.place local broadcast registered
            // in initView.
            carIntent.putExtra("action", "area.parking.place")
            activity!!.startService(carIntent)
        }
    }

    private fun hideRadar() {
        if (requireView().findViewById<View>(R.id.layout_radar).isShown) {
            requireView().findViewById<View>(R.id.layout_radar).visibility = View.GONE
        }
    }

    private fun gotoFlightSearch() {
        val intent = if (AirdromeFlags.isNotInMainList()) {
            Intent(context, ActivityFlightSearch::class.java)
        } else {
            Intent(context, ActivityFlightQuery::class.java)
        }
        startActivity(intent)
    }

    /**
     * Applies whatever map type MapTypePreference currently holds; the type itself is chosen
     * elsewhere.
     */
    fun changeMapSatellite() {
        val myMapView = requireView().findViewById<MyMapView>(R.id.map_view)
        myMapView.setMapType(MapTypePreference.getMapType())
    }

    /**
     * Reapplies the stored map type, then derives isDarkMode from it. For Normal_Light or Normal,
     * the back button is marked selected and StatusBarHelper is told to use a dark status bar.
     * Runs at the end of initView and whenever the layer popup reports a mode.
     */
    fun changeMapNormal() {
        val myMapView = requireView().findViewById<MyMapView>(R.id.map_view)
        myMapView.setMapType(MapTypePreference.getMapType())

        //切换底图
        val isDarkMode = MapTypePreference.getMapType() == "Normal_Light" ||
                MapTypePreference.getMapType() == "Normal"

        requireView().findViewById<ImageButton>(R.id.btn_back).isSelected = isDarkMode

        StatusBarHelper.setStatusBarDark(requireActivity(), isDarkMode)
    }

    /**
     * Single handler for every view registered in initView; each branch below reads or flips the
     * button's own selected state.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_edit -> gotoFlightSearch()
            R.id.btn_ground_and_air_mode -> mMapHelper!!.toggleMode()
            R.id.btn_wind -> {
                val softConfigBO = BasicInfo.getSoftConfig()
                if (softConfigBO != null) {
                    // Opens the soft config's typhoon page in a web view; nothing happens when no
                    // soft config is stored.
                    startActivity(WebViewActivity.getIntent(context, getString(R.string.typhoon), softConfigBO.typhoon_wap))
                }
            }
            R.id.btn_radar -> {
                val cbRadar = requireView().findViewById<ImageButton>(R.id.btn_radar)
                // The button's selected state doubles as the radar on/off flag. It is flipped
                // first, and every later step in this branch reads the new value.
                cbRadar.isSelected = !cbRadar.isSelected
                if (cbRadar.isSelected) {
                    // Passing true for both flags keeps the open plane card and the selected
                    // aircraft while the radar panel appears; only the stand pager and the
                    // keyboard are hidden.
                    hideAllExtraView(true, true)
                    mMapHelper!!.startPlayback("", "0")
                    requireView().findViewById<View>(R.id.layout_radar).visibility = View.VISIBLE
                } else {
                    mMapHelper!!.stopPlayback()
                    requireView().findViewById<View>(R.id.layout_radar).visibility = View.GONE
                }
                Toast.makeText(context, if (cbRadar.isSelected) getString(R.string.weather_radar_on) else getString(R.string.weather_radar_close), Toast.LENGTH_LONG).show()
                // Persisted so that onViewCreated can restore the radar state when the screen is
                // next created.
                AdsbFilterConfig.setWeatherRadarFlag(cbRadar.isSelected)
            }
            R.id.btn_flight_mark -> {
                val cbAirportLabel = requireView().findViewById<ImageButton>(R.id.btn_flight_mark)
                cbAirportLabel.isSelected = !cbAirportLabel.isSelected
                // Stored before the request so that the camera listener, which checks
                // isAirportLabelEnabled, starts or stops refetching labels on later map moves.
                AdsbFilterConfig.setAirportLabelFlag(cbAirportLabel.isSelected)
                if (cbAirportLabel.isSelected) {
                    getAirportLabel()
                } else {
                    mMapHelper?.removeLabelMarkers()
                    viewModel?.cancelAirportRequest()
                    hideAllExtraView(false)
                }
            }
            R.id.btn_map_layer -> {
                // The popup is created once and reused. Its dismiss listener clears the layer
                // button's selected state.
                if (mapLayerPopWindow == null) {
                    mapLayerPopWindow = MapLayerPopup(context).apply {
                        setOnDismissListener { requireView().findViewById<ImageButton>(R.id.btn_map_layer).isSelected = false }
                    }
                }

                mapLayerPopWindow!!.setListener(mapThemeClickListener)
                val location = IntArray(2)
                requireView().findViewById<ImageButton>(R.id.btn_map_layer).getLocationOnScreen(location)
                // Places the popup's left edge contentWidth pixels left of the button's screen x,
                // level with the button's top, so it opens beside the button. For example, a
                // button at x=900 with a 600 px wide popup puts the popup at x=300.
                mapLayerPopWindow!!.showAtLocation(requireView().findViewById<ImageButton>(R.id.btn_map_layer), Gravity.NO_GRAVITY, location[0] - (mapLayerPopWindow!!.contentWidth), location[1])

            }
            R.id.btn_map_setting -> {
                // hideLabel is true when the controller's viewMode is 0. The result comes back to
                // onActivityResult under SETTING_REQ_CODE.
                val hideLabel = mMapHelper!!.viewMode == 0
                startActivityForResult(MapSettingActivity.getIntent(requireContext(), hideLabel), SETTING_REQ_CODE)
            }

            R.id.iv_travel -> ActivityUtils.startActivityIfResolvable(requireContext(), "com.zenverio.goms.travel.user_protocol")

            R.id.iv_scan_code -> {
                val context = requireActivity()
                // The scan screen opens only when both storage and camera permissions are granted;
                // otherwise a message dialog says they are missing.
                RxPermissions(context)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe { success: Boolean? ->
                            if (success!!) {
                                ActivityUtils.startActivityIfResolvable(requireContext(), "com.zenverio.goms.travel.scan_code")
                            } else {
                                MessageDialog().show(getContext(), getString(R.string.no_storage_or_camera_permission))
                            }
                        }
            }

            R.id.btn_back -> {
                requireActivity().finish()
            }
        }
    }

    /**
     * Runs from onViewCreated after mMapHelper is built and mIsFlightDetailMode is set, because
     * the parking load, travel-button visibility and label request all branch on that flag.
     */
    private fun initView(view: View) {
        //状态栏高度加到顶部搜索栏的外边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context != null) {
            // Pushes the search bar below the status bar by adding the status bar height to its
            // existing top margin.
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext())
            val layoutTop = requireView().findViewById<RelativeLayout>(R.id.layout_edit)
            ((layoutTop.layoutParams) as RelativeLayout.LayoutParams).topMargin += statusBarHeight
        }
        requireView().findViewById<ImageButton>(R.id.btn_radar).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_travel).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_scan_code).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_map_setting).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_map_layer).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_wind).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_back).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_edit).setOnClickListener(this)

        requireView().findViewById<ImageButton>(R.id.btn_flight_mark).setOnClickListener(this)

        if (AirdromeFlags.isGroundEnabled()) {
            requireView().findViewById<ImageView>(R.id.btn_ground_and_air_mode).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.btn_ground_and_air_mode).setOnClickListener(this)
        }

        // Binds the weather radar layout to the controller before onViewCreated may start
        // playback.
        mMapHelper!!.bindView(requireView().findViewById(R.id.layout_radar), "0", false, true)

        mBroadcastReceiver = ParkingBroadcastReceiver()
        // Registered with LocalBroadcastManager, so only in-process broadcasts with these two
        // actions reach ParkingBroadcastReceiver. onDestroyView unregisters it.
        val intentFilter = IntentFilter()
        intentFilter.addAction("area.car.info")
        intentFilter.addAction("area.parking.place")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mBroadcastReceiver!!, intentFilter)

        //缩放地图到当前机场
        mMapHelper!!.animateCamera(AirportMapUtils.getAirportLatLng(BasicInfo.getUser()!!.airport_info), DEFAULT_ZOOM.toFloat(), object : AMap.CancelableCallback {
            // Parking data is loaded only after the camera settles, whether the zoom-9 animation
            // finishes or is cancelled.
            override fun onFinish() {
                initParkingData()
            }

            override fun onCancel() {
                // A cancelled animation jumps straight to the airport at zoom 12, not
                // DEFAULT_ZOOM, before loading parking data.
                mMapHelper!!.moveCamera(AirportMapUtils.getAirportLatLng(BasicInfo.getUser()!!.airport_info), 12f)
                initParkingData()
            }
        })
        // The travel and scan buttons show only when the airdrome enables travel and this is not a
        // flight detail view.
        mDidiVisible = if (AirdromeFlags.isTravelEnabled() && !mIsFlightDetailMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_travel).visibility = mDidiVisible ?: View.GONE
        requireView().findViewById<ImageView>(R.id.iv_scan_code).visibility = mDidiVisible ?: View.GONE

        // The distance rings are drawn and the LiveData observers attached in subscribeUi before
        // the label and airline requests below are issued.
        addCircle()
        subscribeUi()
        // In detail mode, labels come from the route's IATA codes via getIatas and the area-mode
        // buttons are hidden. Otherwise, labels follow the visible map area when enabled, and the
        // airline filter list is requested.
        if (mIsFlightDetailMode) {
            //航班详情模式，请求航段机场的标签
            viewModel!!.requestRouteAirportLabels(1, getIatas())
            val areaModeButton = view.findViewById<View>(R.id.layout_area_btns)
            areaModeButton.visibility = View.GONE
        } else {
            if (AdsbFilterConfig.isAirportLabelEnabled()) {
                getAirportLabel()
            }

            viewModel!!.requestFilterAirlines()
        }
        // Applies the stored map type and status bar style last, after every view is wired.
        changeMapNormal()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so observers stop delivering when the view is
     * destroyed and are attached afresh for each new view.
     */
    private fun subscribeUi() {
        viewModel!!.airportLabels().observe(viewLifecycleOwner, Observer<List<AirportLabelBO>> { list ->
            val size = list.size
            for (i in 0 until size) {
                if (historyOrFutureFlight) {
                    list[i].special_info = ""

                } //历史或未来航班不展示航班信息
                // getAirportType returns 2 or 3 only for airports on the loaded flight's segments.
                // Every other airport gets 1 and keeps its airportTypeStr untouched.
                val airportType = getAirportType(list[i].iata)
                if (airportType == 2) { //是中转机场
                    list[i].airportTypeStr = requireContext().getString(R.string.transit)
                } else if (airportType == 3) {
                    list[i].airportTypeStr = requireContext().getString(R.string.flight_status_5)
                }
            }
            mMapHelper!!.updateAirportLabels(list)
        })
        viewModel!!.airportLabelDetail().observe(viewLifecycleOwner, Observer<AirportLabelDetailBO> { airport ->
            showAirportLabelDetail(airport)
        })
        viewModel!!.parkingDynamics().observe(viewLifecycleOwner, Observer<List<ModelAreaParkingDynamic>> { vals ->
            airportApronRequestTime = System.currentTimeMillis()
            parkingPlanesCache = vals
            mMapHelper!!.updateParkingDynamic(parkingPlanesCache) //显示机位图数据
        })
        viewModel!!.filterAirlines().observe(viewLifecycleOwner, Observer<List<String>> { filterList -> mMapHelper!!.setFilterAirlines(filterList) })
    }

    /**
     * Matches the IATA code, ignoring case, against the first segment's origin and each segment's
     * destination in flightDetails, and returns that airport's airport_type. With no flight
     * details or no segments it returns 1. For segments AAA to BBB and BBB to CCC, a lookup of BBB
     * matches the first segment's destination before the second segment is examined.
     */
    private fun getAirportType(airportIata: String): Int {
        if (flightDetails != null && flightDetails!!.flight_segments != null && flightDetails!!.flight_segments!!.isNotEmpty()) {
            val size = flightDetails!!.flight_segments!!.size
            for (i in 0 until size) {
                if (i == 0) {
                    if (airportIata.equals(flightDetails!!.flight_segments!![i].forg_info.airport_iata, ignoreCase = true)) {
                        return flightDetails!!.flight_segments!![i].forg_info.airport_type
                    }
                }

                if (airportIata.equals(flightDetails!!.flight_segments!![i].fdst_info.airport_iata, ignoreCase = true)) {
                    return flightDetails!!.flight_segments!![i].fdst_info.airport_type
                }
            }
        }
        return 1
    }

    /**
     * Replaces whatever card sits in air_plane_detail with an airport detail fragment.
     * commitAllowingStateLoss keeps a late LiveData delivery from throwing if state was already
     * saved.
     */
    private fun showAirportLabelDetail(airport: AirportLabelDetailBO) {
        hideAllExtraView(false)
        requireView().findViewById<FrameLayout>(R.id.layout_plane_card).visibility = View.VISIBLE
        val fragment = FragmentAirportLabelDetail()
        val bundle = Bundle()
        bundle.putSerializable("airport", airport)
        fragment.arguments = bundle
        childFragmentManager.beginTransaction().replace(R.id.air_plane_detail, fragment).commitAllowingStateLoss()
    }

    /**
     * Shows the fly-height explanation layout in a dialog with a bold title and button; the button
     * only dismisses the dialog.
     */
    private fun showExplainDialog() {
        val builder = AlertDialog.Builder(activity!!, R.style.simple_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.view_area_fly_height_explain, null)
        (view.findViewById<View>(R.id.tv_title) as TextView).paint.isFakeBoldText = true
        val btnIKnow = view.findViewById<Button>(R.id.btn_i_konw)
        btnIKnow.paint.isFakeBoldText = true
        builder.setView(view)
        val dialog = builder.show()
        btnIKnow.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Requests labels for the visible map using corner points from Util. At zoom 6 or less
     * (requestAiportLabelDefault true) it sends type 2 with the top-right and bottom-right
     * corners; otherwise it sends type 1 with the top-right and bottom-left corners.
     */
    private fun getAirportLabel() {
        if (requestAiportLabelDefault) {
            viewModel!!.requestAirportLabels(2, Util.getScreenTopRight(requireView().findViewById<MyMapView>(R.id.map_view).map), Util.getScreenBottomRight(requireView().findViewById<MyMapView>(R.id.map_view).map))
        } else {
            viewModel!!.requestAirportLabels(1, Util.getScreenTopRight(requireView().findViewById<MyMapView>(R.id.map_view).map), Util.getScreenBottomLeft(requireView().findViewById<MyMapView>(R.id.map_view).map))
        }
    }

    private val mapViewChangeListener = object : ParkingMapController.OnCameraChangeListener {
        override fun onCameraChanged(cameraPosition: CameraPosition) {
            if (!mIsFlightDetailMode) {
                // A move to zoom 6.0 sets the flag to true and a move to zoom 6.5 sets it to
                // false; getAirportLabel reads it to choose the request type.
                requestAiportLabelDefault = cameraPosition.zoom <= 6
                if (AdsbFilterConfig.isAirportLabelEnabled()) {
                    getAirportLabel()
                }
            }
        }
    }

    /**
     * 按机号查询飞机，展示飞机卡片和飞行轨迹
     * @param flightplane 机号
     * @param isRefresh 是否为定时刷新
     */
    @SuppressLint("CheckResult")
    private fun getFlightByAircraft(flightplane: String?, alt: Double, spd: Double, isMultiFlight: Boolean, isRefresh: Boolean) {
        // A user tap (isRefresh false) stops any running card timer first, while a timer tick
        // leaves the timer running.
        if (!isRefresh) {
            disEnableAirPlaneCardTimer()
        }
        // A null or empty aircraft number ends the call here, after the timer has already been
        // stopped for a user tap.
        if (flightplane.isNullOrEmpty()) {
            return
        }

        // Looks up the live plane by aircraft number. A null result on a refresh tick is ignored,
        // while on a tap it shows a toast, closes the card and stops plane tracking.
        val plane = viewModel!!.findFlightPlane(flightplane)
        if (plane != null) {
            selectedAirPlaneModel = AdsbModelAdapter.convert2ModelArea(plane)
            // Timer refresh path: when the card is still on screen and a card fragment exists, the
            // card is updated in place and the method returns without a database lookup, track
            // redraw or timer restart, so the existing interval keeps ticking.
            if (isRefresh) {
                if (requireView().findViewById<FrameLayout>(R.id.layout_plane_card).isShown) {
                    if (mAirFlight != null) {
                        mAirFlight!!.updateMsg(selectedAirPlaneModel)
                        Logger.logInfo(TAG, "updated air plane card")
                        return
                    }
                }
            }
            // Refresh ticks pass 0.0 for alt and spd, and those zeros are written here when a
            // refresh falls through to a full rebuild.
            selectedAirPlaneModel?.alt = alt
            selectedAirPlaneModel?.spd = spd

            val airportDao = AppDatabase.getDatabase(requireContext()).airportDao()
            // The destination airport's coordinates come from the Room table on the io scheduler.
            // The disposable is kept so that onDestroyView can drop a lookup that finishes after
            // the view is gone.
            mAirportLookupDisposable = Observable.create<List<BaseAirport>> { emitter ->
                emitter.onNext(airportDao.getByCode(plane.fdst))
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // When no airport row matches plane.fdst, the model keeps whatever
                        // fdst_lat and fdst_lon it already had.
                        if (!it.isNullOrEmpty()) {
                            selectedAirPlaneModel?.fdst_lat = StringUtils.toDouble(it.first().lat)
                            selectedAirPlaneModel?.fdst_lon = StringUtils.toDouble(it.first().lon)
                        }
                        val modelTrackParam = getModelTrackParam(selectedAirPlaneModel, isMultiFlight) //是单航班还是多航班
                        showAirPlaneCardAndFlyTrack(plane, selectedAirPlaneModel, modelTrackParam, isMultiFlight)
                        // The 60-second card timer starts only after the card and track are shown,
                        // and it refreshes the aircraft number of this call.
                        enableAirPlaneCardTimer(flightplane)
                    }
        } else if (!isRefresh) {
            Toast.makeText(context, resources.getString(R.string.no_this_plane_data, flightplane), Toast.LENGTH_SHORT).show()
            requireView().findViewById<FrameLayout>(R.id.layout_plane_card).visibility = View.GONE
            mMapHelper!!.stopPlaneTracking()
        }
    }

    /**
     * Builds the track request from selectedAirPlaneModel and aircraft, which the caller in this
     * file passes as the same object. Start and end times come from TrackTimeUtil according to
     * flight status. The arrival point prefers the stand position when the origin differs from the
     * user's airport and falls back to the destination coordinates. In the legacy airport set, the
     * end time becomes actual_arrtime or 0, and the arrival point is the parking_num stand only
     * when the destination is the user's airport.
     */
    private fun getModelTrackParam(aircraft: ModelAreaAircraft?, multiFlight: Boolean): ModelTrackParam {
        var captainPosition: LatLng? = null
        val startTime = TrackTimeUtil.getStartTime(selectedAirPlaneModel!!.flight_status_code, selectedAirPlaneModel!!.actual_deptime, selectedAirPlaneModel!!.before_return_dep_time)
        var endTime = TrackTimeUtil.getEndTime(selectedAirPlaneModel!!.flight_status_code,
                selectedAirPlaneModel!!.actual_arrtime, selectedAirPlaneModel!!.arr_alternate_aiport_time)
        if (AirdromeFlags.isInLegacyAirportSet()) {
            // For example, an actual_arrtime of 0 gives an endTime of 0, and any positive value is
            // used directly.
            endTime = if (aircraft!!.actual_arrtime > 0) aircraft.actual_arrtime else 0
        }

        val forg: String? = selectedAirPlaneModel!!.forg
        if (!forg.isNullOrEmpty() && forg.lowercase(Locale.getDefault()) != BasicInfo.getAirportIata().lowercase(Locale.getDefault())) {
            val parking = selectedAirPlaneModel!!.parking
            if (parking != null) {
                captainPosition = mMapHelper!!.findParkingPosition(parking)
            }
        }
        // Reached when the origin is empty or is the user's airport, when there is no parking
        // value, or when findParkingPosition returned null.
        if (captainPosition == null) {
            captainPosition = selectedAirPlaneModel!!.getFdstLatLng(context)
        }

        var modelTrackParam = ModelTrackParam()
        if (AirdromeFlags.isInLegacyAirportSet()) {
            if (aircraft!!.fdst.equals(BasicInfo.getAirportIata(), true)) {
                captainPosition = mMapHelper!!.findParkingPosition(aircraft.parking_num)

            } else {
                captainPosition = aircraft.getFdstLatLng(context)
            }
        }
        modelTrackParam.aircraftNum = selectedAirPlaneModel!!.aircraft_num
        modelTrackParam.departureActualTime = selectedAirPlaneModel!!.actual_deptime
        modelTrackParam.arrivalEstimateTime = selectedAirPlaneModel!!.estimated_arrtime
        // isArr becomes true once an actual arrival time above zero is recorded.
        modelTrackParam.isArr = selectedAirPlaneModel!!.actual_arrtime > 0

        modelTrackParam.startTime = startTime
        modelTrackParam.endTime = endTime
        modelTrackParam.depPosition = selectedAirPlaneModel!!.getForgLatLng(context)
        modelTrackParam.arrLatlng = captainPosition

        modelTrackParam.scheduledDeptime = aircraft!!.scheduled_deptime
        modelTrackParam.org = aircraft.forg
        modelTrackParam.dst = aircraft.fdst
        modelTrackParam.fnum = aircraft.fnum

        // Multi-flight tracks expect a wrapper whose segments list holds the leg. The filled param
        // therefore becomes segment 0 of a fresh ModelTrackParam, and the wrapper's own fields
        // stay at their defaults.
        if (multiFlight) { //多航班时把航段放入 segments
            val scheduledOneFlight = ArrayList<ModelTrackParam>()
            scheduledOneFlight.add(modelTrackParam)

            modelTrackParam = ModelTrackParam()
            modelTrackParam.segments = scheduledOneFlight
        }
        return modelTrackParam
    }

    private val onFlightRouteClickListener = object : ParkingMapController.OnRouteClickListener {
        override fun onRouteClick(flightRoute: FlightRoute) {
            showFlightRouteDialog(flightRoute)
        }
    }

    /**
     * Display route flow data in a dialog.
     * @param route FlightRoute
     */
    private fun showFlightRouteDialog(route: FlightRoute) {
        // The title covers the last hour: startTime is now minus 3 600 000 ms, so at 14:30 the
        // title frames the route point's name with 13:30 and 14:30. The body puts the average and
        // current flight volumes on two lines.
        val routeTitle = StringBuilder()
        val averageText = StringBuilder()
        val todayText = StringBuilder()

        val timeStart = System.currentTimeMillis()
        val startTime = timeStart - (1 * 3600 * 1000)
        val timeEnd = timeStart
        val timeStartStr = DateUtil.formatTime("HH:mm", startTime)
        val timeEndStr = DateUtil.formatTime("HH:mm", timeEnd)

        routeTitle.append(String.format(requireContext().getString(R.string.format_route_flow_title), route.routePoint.name, timeStartStr, timeEndStr))
        averageText.append(String.format(requireContext().getString(R.string.format_route_flow_average), route.avgFnumVolume))
        todayText.append(String.format(requireContext().getString(R.string.format_route_flow_today), route.currentFnumVolume))

        DialogHelper.getInstance()
                .showMessage(context, routeTitle.toString(), "$averageText\n$todayText", requireContext().getString(R.string.confirm))
    }

    /**
     * Any selected mode reapplies the map type through changeMapNormal; the mode string itself is
     * not read here.
     */
    private val mapThemeClickListener = object : MapLayerPopup.OnMapModeChangeListener {
        override fun onModeSelected(mode: String) {
            changeMapNormal()
        }
    }

    private val mapViewClickListener = object : ParkingMapController.OnMapClearListener {
        override fun onMapClick() {
            // A tap on empty map space closes cards and toggles the screen chrome.
            onMapClicked()
        }
    }

    /**
     * 飞机位置更新时刷新飞机卡片
     */
    private val planeUpdateListener = object : ParkingMapController.OnPlaneSelectListener {
        override fun onPlaneUpdate(plane: AdsbPlane) {
            onAirPlaneUpdate(plane)
        }
    }

    /**
     * 点击停机位飞机或空中飞机
     */
    private val markerClickListener = object : ParkingMapController.OnParkingSelectListener {
        override fun onParkingPlaneClick(data: ModelAreaParkingDynamic) {
            onPlaneClicked(data)
        }

        override fun onAirPlaneClick(plane: AdsbPlane) {
            // In detail mode, taps on other airborne planes are ignored so the detail flight's
            // card stays. Otherwise the tap uses the plane's current alt and spd and counts as a
            // user tap, not a refresh.
            if (!mIsFlightDetailMode) {
                getFlightByAircraft(plane.anum, plane.alt, plane.spd, false, false)
            }
        }
    }

    private val mInOrOutBtnClickListener = object : FragmentNewAreaGroundFlight.InOrOutBtnClickListener {}

    private val areaModeChangeListener = object : ParkingMapController.OnModeChangeListener {
        override fun onModeChanged(mode: Int) {
            // Switching the controller's mode closes every card and the stand pager.
            hideAllExtraView(false)
        }
    }

    private val requestGroundDynListener = object : ParkingMapController.OnDataRefreshListener {
        override fun onRequestParkingData() {
            // The controller asks for a full parking load and for a dynamics refresh through these
            // two callbacks.
            initParkingData()
        }

        override fun onShowParkingDynamic(clickMark: Boolean) {
            displayParkingPlaceDynamic(clickMark)
        }
    }

    /**
     * Fetches fresh parking dynamics when there is no cache, or when RadarMessageCache.isExpired
     * returns true for the last response time and a 60 000 ms window. Otherwise only the parking
     * plane visibility is refreshed from the data already held. The subscribeUi observer stores
     * each response and its time.
     */
    private fun displayParkingPlaceDynamic(fromClick: Boolean) {
        if (RadarMessageCache.isExpired(airportApronRequestTime, 60 * 1000L) || parkingPlanesCache == null) {
            viewModel!!.requestParkingDynamic()

        } else {
            mMapHelper!!.refreshParkingPlaneVisibility() //是否显示空停位/停机位
        }
    }

    /**
     * Shows the stand pager for a tapped parking plane. The first tap creates
     * PlaneFragmentAdapter; later taps swap the adapter's model and reassign the adapter, so the
     * ViewPager rebuilds its page from the new model.
     */
    private fun onPlaneClicked(data: ModelAreaParkingDynamic) {
        hideAllExtraView(false)
        val shown = requireView().findViewById<ViewPager>(R.id.view_pager_plane).isShown
        if (!shown) {
            requireView().findViewById<ViewPager>(R.id.view_pager_plane).visibility = View.VISIBLE
        }

        // Disposes mDisposable_1 if it is still live before the pager is refilled.
        if (mDisposable_1 != null && !mDisposable_1!!.isDisposed) {
            mDisposable_1!!.dispose()
        }
        if (mAdapter == null) {
            mAdapter = PlaneFragmentAdapter(childFragmentManager, data)
            requireView().findViewById<ViewPager>(R.id.view_pager_plane).adapter = mAdapter
        } else {
            // The 300 ms scale pulse from 1 to 0 to 1 runs only when shown was true at the check
            // above.
            if (shown) {
                val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f)
                val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f)
                ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<ViewPager>(R.id.view_pager_plane), scaleXHolder, scaleYHolder)
                        .setDuration(300)
                        .start()
            }
            mAdapter!!.updateModel(data)
            requireView().findViewById<ViewPager>(R.id.view_pager_plane).adapter = mAdapter
        }
    }

    /**
     * Single-page pager adapter: getCount is 1, so getItem is asked only for position 0 and builds
     * a ground flight fragment for the current parkingModel.
     */
    private inner class PlaneFragmentAdapter(fm: FragmentManager, model: ModelAreaParkingDynamic) : FragmentStatePagerAdapter(fm) {
        private val fragments = ArrayList<Fragment>()
        private var parkingModel: ModelAreaParkingDynamic? = model

        override fun getItem(i: Int): Fragment {
            // Position 0 gives isDep true and thus direction argument 1. In the legacy airport
            // set, the direction follows the model instead: 0 when fdst equals the user's airport
            // and 1 otherwise.
            var isDep = i % 2 == 0

            if (AirdromeFlags.isInLegacyAirportSet()) {
                isDep = !BasicInfo.getAirportIata().equals(parkingModel!!.fdst, true)
            }
            val fragment = FragmentNewAreaGroundFlight.newInstance(if (isDep) 1 else 0, parkingModel!!)

            fragment.setInOrOutBtnClickListener(mInOrOutBtnClickListener)
            // The list holds only the most recently created fragment instance.
            fragments.clear()
            if (!fragments.contains(fragment)) {
                fragments.add(fragment)
            }
            return fragment
        }

        /**
         * Only swaps the model; onPlaneClicked reassigns the adapter afterwards so that getItem
         * runs against the new model.
         */
        fun updateModel(model: ModelAreaParkingDynamic) {
            parkingModel = model
        }

        override fun getCount(): Int {
            return 1
        }
    }

    /**
     * Always clears selectedAirPlaneModel, because it passes false for the radar flag.
     */
    fun hideAllExtraView(fromMap: Boolean) {
        hideAllExtraView(fromMap, false)
    }

    /**
     * 隐藏飞机卡片和停机位卡片
     * fromMap true-保留飞机卡片
     */
    private fun hideAllExtraView(fromMap: Boolean, isRadarClick: Boolean) {
        if (!isRadarClick) { //雷达按钮点击时保留选中飞机
            selectedAirPlaneModel = null
        }

        // Only a call with fromMap false closes the plane card, and the card's refresh timer stops
        // only together with it. The stand pager is hidden and the keyboard dismissed in every
        // case.
        if (!fromMap) {
            if (requireView().findViewById<FrameLayout>(R.id.layout_plane_card).visibility == View.VISIBLE) {

                requireView().findViewById<FrameLayout>(R.id.layout_plane_card).visibility = View.GONE
                disEnableAirPlaneCardTimer()
            }
        }
        requireView().findViewById<ViewPager>(R.id.view_pager_plane).visibility = View.GONE
        FlightDisplayUtils.hideKeyboard(requireActivity())
    }

    /**
     * 地图点击后 UI相关情况
     */
    private fun onMapClicked() {
        // Closes cards and restores the radar panel if radar is on. It then toggles the search
        // bar, area buttons, bottom placeholder and, when allowed, the travel and scan buttons
        // together, and passes the same value to an ActivityMain host's navigation buttons.
        val cbRadar = requireView().findViewById<ImageButton>(R.id.btn_radar)

        hideAllExtraView(false)
        if (cbRadar.isSelected && !requireView().findViewById<View>(R.id.layout_radar).isShown) {
            requireView().findViewById<View>(R.id.layout_radar).visibility = View.VISIBLE
        }
        // The search bar's current state is the switch: if it is visible, everything goes GONE,
        // and if it is hidden, everything becomes VISIBLE, so repeated map taps alternate.
        val visible = if (requireView().findViewById<RelativeLayout>(R.id.layout_edit).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.layout_edit).visibility = visible
        requireView().findViewById<RelativeLayout>(R.id.layout_area_btns).visibility = visible
        requireView().findViewById<View>(R.id.bottomPlaceholder).visibility = visible

        if (mDidiVisible == View.VISIBLE) {
            requireView().findViewById<ImageView>(R.id.iv_scan_code).visibility = visible
            requireView().findViewById<ImageView>(R.id.iv_travel).visibility = visible
        }

        val activity = activity
        if (activity is ActivityMain) {
            (activity).setNavigationButtonVisible(visible)
        }
    }

    /**
     * 飞机位置更新时刷新飞机卡片
     * @param plane AdsbPlane
     */
    private fun onAirPlaneUpdate(plane: AdsbPlane) {
        // Forwards live ADS-B updates to the card only while the card is on screen. The safe call
        // skips the update when no card fragment has been created yet.
        if (requireView().findViewById<FrameLayout>(R.id.layout_plane_card) != null && requireView().findViewById<FrameLayout>(R.id.layout_plane_card).isShown) {
            mAirFlight?.update(plane)
        }
    }

    /**
     * 获取各航段的起降机场三字码
     * @return  List<String>
     */
    private fun getIatas(): List<String> {
        // Lists the route's airport codes in order from mModelTrackParam: the first segment's
        // origin followed by each segment's destination, so segments A-B and B-C yield [A, B, C].
        // Returns an empty list when there is no track or no segments.
        val iatas = ArrayList<String>()
        if (mModelTrackParam != null && mModelTrackParam!!.segments != null && mModelTrackParam!!.segments!!.isNotEmpty()) {
            for (i in 0 until mModelTrackParam!!.segments!!.size) {
                if (i == 0) {
                    iatas.add(mModelTrackParam!!.segments!![i].org)
                }
                iatas.add(mModelTrackParam!!.segments!![i].dst)
            }
        }
        return iatas
    }

    /**
     * 展示 飞机信息 + 飞机轨迹
     */
    private fun showAirPlaneCardAndFlyTrack(plane: FlightPlane?, aircraft: ModelAreaAircraft?, param: ModelTrackParam, isMultiFlight: Boolean) {
        // Makes the card visible, replaces the air_plane_detail content with a new card fragment
        // built from plane and aircraft, and draws the track. When aircraft is null, the previous
        // card fragment is attached again.
        requireView().findViewById<FrameLayout>(R.id.layout_plane_card).visibility = View.VISIBLE
        if (aircraft != null) {
            mAirFlight = FragmentNewAreaAirFlight.newInstance(plane, aircraft, fromFlightDetail)
        }

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.air_plane_detail, mAirFlight!!).commitAllowingStateLoss()
        mMapHelper!!.showFlightTrack(param, isMultiFlight)

        // Outside detail mode, a multi-flight track also shows a long toast about requesting the
        // track after a search.
        if (isMultiFlight && !mIsFlightDetailMode) {
            Toast.makeText(context, getString(R.string.request_fly_track_after_search), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Restarts the card refresh. The old timer is disposed first so that only one runs; the first
     * tick fires 60 s after subscription, and each tick calls getFlightByAircraft as a refresh.
     * The Disposable arrives in onSubscribe, which is why it is stored there.
     */
    private fun enableAirPlaneCardTimer(flightplane: String?) {
        //优化界面，当机型卡片显示时，每60秒刷新一次
        disEnableAirPlaneCardTimer()
        Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        mAirPlaneCardTimerDisposable = d
                    }

                    override fun onNext(tick: Long) {
                        getFlightByAircraft(flightplane, 0.0, 0.0, false, true)
                    }

                    override fun onError(e: Throwable) {
                        //ignore
                    }

                    override fun onComplete() {
                        //ignore
                    }
                })
    }

    private var mAirPlaneCardTimerDisposable: Disposable? = null

    private var mAirportLookupDisposable: Disposable? = null

    /**
     * Nulls the field after disposing, so a second call does nothing.
     */
    private fun disEnableAirPlaneCardTimer() {
        if (mAirPlaneCardTimerDisposable != null && !mAirPlaneCardTimerDisposable!!.isDisposed) {
            mAirPlaneCardTimerDisposable!!.dispose()
            mAirPlaneCardTimerDisposable = null
        }
    }

    //以机场为中心绘制距离圈
    private fun addCircle() {
        // Draws four rings of 50, 100, 150 and 200 km (radii in metres) around the user's airport.
        // Each ring gets a text label placed by offsetting the centre by that radius. It returns
        // early when the controller already reports circles, and draws nothing when user or
        // airport info is missing.
        if (!mMapHelper!!.hasNoCircles()) {
            return
        }
        val user = BasicInfo.getUser()
        if (user == null || user.airport_info == null) {
            return
        }

        val lng = AirportMapUtils.toLatLng(user.airport_info!!.airport_lat, user.airport_info!!.airport_lon)
        val REDIUS_validate = intArrayOf(50000, 100000, 150000, 200000)
        for (item in REDIUS_validate) {
            mMapHelper!!.addCircle(lng, item, 0, ContextCompat.getColor(requireContext(), R.color.gray_327b828d), DisplayUtils.dpToPxInt(requireContext(), 1))
        }
        // Labels are paired with radii by index, so both arrays must keep the same length and
        // order.
        val REDIUS_VALIDATE_STR = arrayOf("50km", "100km", "150km", "200km")
        for (item in REDIUS_VALIDATE_STR.indices) {
            val textMarker = LayoutInflater.from(context).inflate(R.layout.layout_text_marker, null) as TextView
            textMarker.text = REDIUS_VALIDATE_STR[item]

            val descriptor = BitmapDescriptorFactory.fromView(textMarker)
            mMapHelper!!.addDistanceMarker(descriptor, MarkerAnimator.offsetLatLng(lng, 0.0, REDIUS_validate[item].toDouble()))
        }
    }

    // 停机位及车辆数据广播接收器
    inner class ParkingBroadcastReceiver : BroadcastReceiver() {

        /**
         * A parking-place result of -1 re-runs initParkingData, and a car-info result other than
         * -1 dismisses the shared loading dialog. A missing result extra reads as 0.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != null) {
                when (intent.action) {
                    "area.parking.place" -> if (intent.getIntExtra("result", 0) == -1) {
                        initParkingData()
                    }
                    "area.car.info" -> if (intent.getIntExtra("result", 0) != -1) {
                        LoadingDialog.getInstance().dismiss()
                    }
                }
            }
        }
    }

    override fun obtainViewModel(): AirportViewModel {
        // Scoped to this fragment, so the view model outlives view recreation but not the fragment
        // itself.
        return ViewModelProviders.of(this).get(AirportViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_radar, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Filter flags are read once per fragment instance, before any view exists.
        adsbFilterParam = AdsbFilterConfig.getFilterParam(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller is created first, because every listener and all later setup go through
        // it; onMapCreate receives the saved state for the map view.
        mMapHelper = ParkingMapController(requireContext(), requireView().findViewById(R.id.map_view)).apply {
            onMapCreate(savedInstanceState)
            setCameraListener(mapViewChangeListener)
            setIataListener(airportLabelClickListener)
            setRouteListener(onFlightRouteClickListener)
            setClearListener(mapViewClickListener)
            planeSelectListener = planeUpdateListener
            setParkingSelectListener(markerClickListener)
            setModeListener(areaModeChangeListener)
            refreshListener = requestGroundDynListener
        }

        val bundle = arguments

        if (bundle != null) {
            val json = bundle.getString(KEY_TRACK_MODEL_JSON)
            val areaJson = bundle.getString(KEY_VIEW_MODEL_JSON)
            if (!json.isNullOrEmpty()) {
                mModelTrackParam = JsonUtils.fromJson(json, ModelTrackParam::class.java)
                // Detail mode depends only on the track JSON parsing to a non-null object.
                mIsFlightDetailMode = mModelTrackParam != null
            }

            if (!areaJson.isNullOrEmpty()) {
                mModelAreaAircraft = JsonUtils.fromJson(areaJson, ModelAreaAircraft::class.java)
            }

            // Computed before initView so that the label observer and the radar auto-start below
            // both see it.
            historyOrFutureFlight = isHistoryFlight() || isFutureFlight()

            fromFlightDetail = bundle.getBoolean("from_flight_detail", false)
            if (fromFlightDetail) {
                requireView().findViewById<View>(R.id.bottomPlaceholder).visibility = View.GONE
            }
            val flightDetailJsonStr = bundle.getString("flight")
            if (!StringUtils.isBlank(flightDetailJsonStr)) {
                flightDetails = JsonUtils.fromJson(flightDetailJsonStr, ModelFlightDetails::class.java)

                // For a VIP flight, the controller's airline filter is narrowed to the first
                // segment's aircraft number, when that number is present.
                if (flightDetails?.flight_info?.is_vip == true) {
                    flightDetails!!.flight_segments?.first()?.aircraft_num
                            ?.let {
                                mMapHelper?.setFilterAirlines(listOf(it))
                            }
                }

                if (flightDetails != null) {
                    mFlightPlane = AdsbModelAdapter.getFlightPlaneBo(flightDetails!!)
                }
            }
        }

        // Set before initView, which branches on the same flag.
        mMapHelper!!.setFlightDetailMode(mIsFlightDetailMode)

        initView(view)
        // A track with segments hides the search bar and radar button and shows back. The card
        // appears only when the flight details produced mFlightPlane.
        if (mModelTrackParam != null && mModelTrackParam!!.segments != null && mModelTrackParam!!.segments!!.size > 0) {
            if (mFlightPlane != null) {
                showAirPlaneCardAndFlyTrack(mFlightPlane, mModelAreaAircraft, mModelTrackParam!!, true)
            }

            requireView().findViewById<RelativeLayout>(R.id.layout_edit).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.btn_radar).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.btn_back).visibility = View.VISIBLE
        }

        /*
        天气雷达和机场标签按保存的开关状态显示
         */
        val filter = AdsbFilterConfig
        // Weather radar starts when it was left on, or always in detail mode, but never for
        // flights more than a day in the past or future.
        if ((filter.isWeatherRadarEnabled() || mIsFlightDetailMode) && !historyOrFutureFlight) {
            mMapHelper!!.startPlayback("", "0")
            requireView().findViewById<ImageButton>(R.id.btn_radar).isSelected = true
            requireView().findViewById<View>(R.id.layout_radar).visibility = View.VISIBLE
        }
        requireView().findViewById<ImageButton>(R.id.btn_flight_mark).isSelected = filter.isAirportLabelEnabled()

        // Registered here and removed in onDestroyView, so drawRouteFlowEvent only runs while a
        // view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Request code 100 and SETTING_REQ_CODE run the same four steps, in a different order.
            100 -> {
                mMapHelper!!.refreshFilterState()
                mMapHelper!!.reloadParkingConfig()
                mMapHelper!!.stopPlaneTracking()

                hideAllExtraView(false)
            }
            SETTING_REQ_CODE -> {
                mMapHelper!!.stopPlaneTracking()
                hideAllExtraView(false)
                mMapHelper!!.reloadParkingConfig()
                mMapHelper!!.refreshFilterState()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tear-down order: drop a pending airport lookup, destroy the shared socket client, stop
        // radar playback and destroy the map, then unregister the receiver and EventBus.
        mAirportLookupDisposable?.dispose()
        AdsbSocketClient.getInstance().destroy()
        stopRadar()
        mMapHelper!!.onMapDestroy()
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBroadcastReceiver!!)
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun stopRadar() {
        // Acts only when radar is on, so playback is stopped at most once.
        if (requireView().findViewById<ImageButton>(R.id.btn_radar).isSelected) {
            requireView().findViewById<View>(R.id.layout_radar).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.btn_radar).isSelected = false
            mMapHelper!!.stopPlayback()
        }
    }

    /**
     * Hide and show transactions do not call onPause or onResume, so they are mapped onto the same
     * pause and resume steps here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Logger.logInfo(TAG, "onHiddenChanged()")
            onResumeEvent()
        } else {
            onPauseEvent()
        }
    }

    override fun onPause() {
        super.onPause()
        onPauseEvent()
    }

    /**
     * Pausing stops the card refresh timer. Nothing restarts it on resume, so refreshing continues
     * only when a plane is selected again.
     */
    private fun onPauseEvent() {
        mMapHelper!!.onMapPause()
        disEnableAirPlaneCardTimer()
    }

    override fun onResume() {
        super.onResume()
        onResumeEvent()
    }

    private fun onResumeEvent() {
        // The map resumes only while the fragment is visible, so a hidden fragment keeps its map
        // paused through onResume.
        if (isVisible) {
            mMapHelper!!.onMapResume()
        }
        // When the controller still has no parking views, the parking load is retried.
        if (mMapHelper != null && mMapHelper!!.parkingViews == null) {
            initParkingData()
        }
    }

    companion object {
        private var KEY_TRACK_MODEL_JSON = "key_track_model_json"
        private var KEY_VIEW_MODEL_JSON = "key_view_model_json"
        private val SEARCH_TYPE_FLIGHT_NUM = 0
        private var SEARCH_TYPE_PLANE_NUM = 1
        private var SETTING_REQ_CODE = 119

        /**
         * Packs the track and aircraft as JSON together with the raw flight JSON.
         * from_flight_detail becomes true exactly when that flight string is not blank, and
         * onViewCreated parses all of these back.
         */
        fun newInstance(trackModel: ModelTrackParam, viewModel: ModelAreaAircraft, flightDetailJsonStr: String): FragmentRadar {
            val bundle = Bundle()
            bundle.putString(KEY_TRACK_MODEL_JSON, JsonUtils.toJson(trackModel))
            bundle.putString(KEY_VIEW_MODEL_JSON, JsonUtils.toJson(viewModel))
            bundle.putString("flight", flightDetailJsonStr)
            bundle.putBoolean("from_flight_detail", !StringUtils.isBlank(flightDetailJsonStr))
            val radar = FragmentRadar()
            radar.arguments = bundle
            return radar
        }
    }

    private val airportLabelClickListener = object : ParkingMapController.OnIataSelectedListener {
        override fun onIataSelected(iata: String) {
            if (!mIsFlightDetailMode) { //航班详情模式，不查询机场详情，只展示航班信息
                viewModel!!.requestAirportDetail(iata)
            }
        }
    }

    /**
     * 判断是否是未来航班，预定起飞时间距离当前时间 超过一天
     */
    private fun isFutureFlight(): Boolean {
        // Times are compared in seconds. With now at 1 000 000 s, a scheduledDeptime of 1 090 000
        // gives 90 000 > 86 400, so the flight counts as future; exactly 86 400 ahead does not.
        val oneDay: Long = 86400
        return mModelTrackParam != null && mModelTrackParam!!.segments != null && mModelTrackParam!!.segments!!.size != 0 &&
                mModelTrackParam!!.segments!![0].scheduledDeptime - System.currentTimeMillis() / 1000 > oneDay
    }

    /**
     * 判断是否是历史航班，实际到达时间距离当前时间 超过一天
     */
    private fun isHistoryFlight(): Boolean {
        // A zero arrivalActualTime on the last segment means no landing is recorded, so the flight
        // is not historical. Otherwise, a landing at 900 000 s with now at 1 000 000 s gives 100
        // 000 > 86 400.
        val oneDay: Long = 86400
        return mModelTrackParam != null && mModelTrackParam!!.segments != null && mModelTrackParam!!.segments!!.size != 0 &&
                mModelTrackParam!!.segments!!.last().arrivalActualTime != 0L &&
                System.currentTimeMillis() / 1000 - mModelTrackParam!!.segments!!.last()
                        .arrivalActualTime > oneDay
    }

    /**
     * Delivered on the main thread by EventBus. It draws route flow only when the last track
     * segment is not a departure.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun drawRouteFlowEvent(event: DrawRouteFlowEvent) {
        if (mModelTrackParam != null && mModelTrackParam!!.segments != null && mModelTrackParam!!.segments!!.size > 0) {
            val segment = mModelTrackParam!!.segments!![mModelTrackParam!!.segments!!.size - 1]
            if (!segment.isDeparture) {
                mMapHelper!!.drawFlightRoutes(event.list)
            }
        }
    }
}
