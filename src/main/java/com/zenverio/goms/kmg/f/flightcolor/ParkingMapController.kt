/*
 * Drives an AMap map that shows airport stands with parked aircraft in ground mode and live ADS-B
 * traffic in airplane mode, and switches between the two as the camera moves. Stands are drawn
 * once by drawParkingPlaces into parkingViews, keyed by parking_id, and updateParkingDynamic then
 * attaches per-stand dynamic records that decide which stand number texts and parked-plane markers
 * are visible. Live planes arrive through planeMapClient, whose icon converter
 * (createPlaneStyleProvider) decides per plane whether to draw it and with which icon state, using
 * the dynamics, the filter config, the selection and the search keyword. onCameraChangeFinish
 * changes mode by zoom, resizes stand labels and changes the subscription, while marker and map
 * clicks set or clear the selected plane or stand and notify the listeners. onCreate must run
 * before anything that touches planeMapClient, and onResume/onPause register and unregister the
 * EventBus subscription.
 */
package com.zenverio.goms.kmg.f.flightcolor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Text
import com.amap.api.maps.model.TextOptions
import com.zenverio.android.adsb.modules.AdsbPlane
import com.zenverio.android.adsb.modules.FlightRoute
import com.zenverio.android.adsb.modules.ModelTrackParam
import com.zenverio.android.adsb.modules.SubParameter
import com.zenverio.android.adsb.modules.ValidateFailedEvent
import com.zenverio.android.map.AdsbMapController
import com.zenverio.android.map.AdsbSocketClient
import com.zenverio.android.map.AppConfig
import com.zenverio.android.map.IconConverter
import com.zenverio.android.map.IconHolder
import com.zenverio.android.callback.PlaneConsumer
import com.zenverio.android.map.flightpath.MapUtils
import com.zenverio.android.util.RxUtils
import com.zenverio.android.util.StringUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.Logger
import com.zenverio.goms.util.toast
import com.zenverio.goms.appfmk.view.map.AirportMapUtils
import com.zenverio.goms.kmg.adsb.AdsbFilterConfig
import com.zenverio.goms.kmg.adsb.FilterFlags
import com.zenverio.goms.kmg.adsb.PlaneIconCache
import com.zenverio.goms.kmg.airplane.map.MapLayerManager
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic
import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace
import com.zenverio.goms.kmg.model.json.ModelAreaParkingView
import com.zenverio.goms.kmg.module.adsb.model.AirportLabelBO
import com.zenverio.goms.kmg.util.AdsbTokenFetcher
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

/**
 * Map controller built on WeatherRadarMapHelper, which supplies context, aMap, moveCamera and the
 * lifecycle and camera callbacks overridden below. It registers itself as the map's click and
 * marker-click listener, so every marker tap on this map goes through onMarkerClick.
 */
class ParkingMapController(context: Context, mapView: MapView) :
    WeatherRadarMapHelper(context, mapView), AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    private val tag = ParkingMapController::class.java.simpleName

    /**
     * Current display mode. switchMode only ever assigns DISPLAY_GROUND or DISPLAY_AIRPLANE here,
     * so the other constants act as commands and are never stored. Readable from outside, but
     * changed only through switchMode.
     */
    var viewMode = DISPLAY_AIRPLANE
        private set

    /**
     * Size bucket passed to PlaneIconCache with each icon state. onCameraChangeFinish sets it to
     * 17, 18 or 19 in airplane mode and forces 19 before an automatic switch to ground.
     */
    private var zoomLevel = 18

    /**
     * Airport label markers created by addAirportMarker; each carries its AirportLabelBO as the
     * marker object, which updateAirportLabels uses to find an existing marker and onMarkerClick
     * uses to report the IATA code.
     */
    private val labelMarkers = ArrayList<Marker>()

    /**
     * Ensures the "no plane" toast timer is started by a camera change only once, on the first
     * camera change at zoom 12 or below outside detail mode.
     */
    private var isFirstLoad = true

    /**
     * Stand dynamics keyed by aircraft_num, rebuilt on every updateParkingDynamic call. The icon
     * converter and onMarkerClick use it to link a live ADS-B plane to the stand record with the
     * same aircraft number.
     */
    private val dynamicByAircraft: HashMap<String, ModelAreaParkingDynamic> by lazy {
        HashMap<String, ModelAreaParkingDynamic>()
    }

    /**
     * Live planes seen by the icon converter in ground mode, keyed by aircraft number; cleared
     * when airplane mode is entered.
     */
    private val planeByAnum: HashMap<String, AdsbPlane> by lazy { HashMap<String, AdsbPlane>() }

    /**
     * Circles added through addCircle; hasNoCircles reports whether this list is empty.
     */
    private val circles = ArrayList<Circle>()

    init {
        mapView.map.setOnMapClickListener(this)
        mapView.map.setOnMarkerClickListener(this)
    }

    /**
     * Loaded once from the app assets; used for stand number texts and handed to MapLayerManager
     * in onCreate.
     */
    private val typeface: Typeface = Typeface.createFromAsset(context.resources.assets, "fonts/HelveticaNeueLTPro-Md.otf")

    /**
     * Created in onCreate; any call that reaches it earlier throws
     * UninitializedPropertyAccessException, so onCreate must run first.
     */
    private lateinit var planeMapClient: AdsbMapController

    /**
     * Airport code taken from the session at construction. Comparing it case-insensitively with a
     * plane's or dynamic's origin is how departures are recognised and given icon state 5.
     */
    var airportIata = SessionManager.getAirportIata()
        private set

    /**
     * Zoom from the most recent camera change. At 6 or below the label ids are cleared and airport
     * labels without special info are hidden; reloadParkingConfig reapplies label ids only when
     * this is above 6.
     */
    private var lastZoom = 0f

    /**
     * Whether stand number texts were made visible by reaching zoom 15. It makes the texts visible
     * only once on crossing 15 upward and hides them once on dropping below it.
     */
    private var labelsShown = false

    /**
     * Set to true by the search command and to false by the airplane and query commands.
     */
    private var needRefresh = false

    /**
     * Zoom saved by DISPLAY_FULL_AIR and restored by DISPLAY_FULL.
     */
    private var savedZoom = 0f

    /**
     * Default subscription built from the filter config at construction; reloadParkingConfig
     * rebuilds it and subscribeDefault sends it.
     */
    private var subParameter: SubParameter = buildSubParameter()

    /**
     * Track callback replaced on every showFlightTrack call; each one captures the track request
     * it was created for.
     */
    private var trackListener: AdsbMapController.TrackCallback? = null

    /**
     * Last camera target from a followed track, reset by showFlightTrack. DISPLAY_FULL falls back
     * to it when the controller reports no selected position.
     */
    private var lastLatLng: LatLng? = null

    private var lastAircraftNum: String? = null

    /**
     * Filter snapshot used for stand and plane matching and label flags; refreshFilterState and
     * reloadParkingConfig reload it. buildSubParameter reads its own fresh copy rather than this
     * field.
     */
    private var filterConfig: FilterFlags = AdsbFilterConfig.instance.getFilterParam(context)

    /**
     * Aircraft number of the selected plane, or null when nothing is selected. It gives that plane
     * icon state 2, filters stale track results and decides which plane updates are forwarded to
     * planeSelectListener.
     */
    private var selectedAnum: String? = null

    private var lastSelectedMarker: Marker? = null

    /**
     * True between the DISPLAY_FULL_AIR and DISPLAY_FULL commands; while set, a camera change at
     * zoom 12 or below subscribes only the selected aircraft.
     */
    private var isAirMode: Boolean = false

    /**
     * Set by showFlightTrack; when true, track results select the tracked aircraft and move the
     * camera.
     */
    private var trackMode = false

    /**
     * Stand views keyed by parking_id; null until the first non-empty drawParkingPlaces call.
     */
    var parkingViews: SparseArray<ModelAreaParkingView>? = null
        private set

    /**
     * Stand whose plane marker currently has the highlighted icon; clearSelectedParking restores
     * its icon and drops it.
     */
    private var selectedParkingView: ModelAreaParkingView? = null

    /**
     * 60-second interval started on entering ground mode; disposed on entering airplane mode and
     * in onDestroy.
     */
    private var refreshTimer: Disposable? = null

    /**
     * Makes the mode setup after a camera animation run only once even if both onFinish and
     * onCancel are delivered; reset to false before every animated switch.
     */
    private var cameraAnimating: Boolean = false

    /**
     * When non-empty, matched case-insensitively as a substring of aircraft numbers by the icon
     * converter and of marker titles on click.
     */
    private var searchKeyword: String? = null

    private var planeBitmap: BitmapDescriptor? = null

    /**
     * Detail mode, set from outside. It suppresses automatic mode switches and map-click clearing,
     * keeps a subscription to the selected aircraft, and changes how track results move the
     * camera.
     */
    private var flightDetailMode = false

    /**
     * Created on first use by createPlaneBitmap.
     */
    private var iconFactory: PlaneIconCache? = null

    private var cameraListener: OnCameraChangeListener? = null

    private var iataListener: OnIataSelectedListener? = null

    private var routeListener: OnRouteClickListener? = null

    /**
     * Pending "no plane" toast timer; scheduleNoPlaneToast stores it through setDisposable2 and
     * disposes the previous one first, so at most one is pending.
     */
    private var disposable2: Disposable? = null

    /**
     * Entries compared case-insensitively with a plane's aircraft number; a match gives that plane
     * icon state 3.
     */
    private var filterAirlines: List<String>? = null

    private var clearListener: OnMapClearListener? = null

    var planeSelectListener: OnPlaneSelectListener? = null

    private var parkingSelectListener: OnParkingSelectListener? = null

    private var modeListener: OnModeChangeListener? = null

    var refreshListener: OnDataRefreshListener? = null

    private var overlayManager: MapLayerManager? = null

    private fun disposeTimer() {
        if (disposable2 != null && !disposable2!!.isDisposed()) {
            disposable2!!.dispose()
        }
    }

    /**
     * True when the track last passed to showFlightTrack starts at airportIata; in detail mode
     * every unselected, unlisted plane then gets icon state 5.
     */
    private var departsFromBase = false

    fun setCameraListener(listener: OnCameraChangeListener?) {
        this.cameraListener = listener
    }

    fun setIataListener(listener: OnIataSelectedListener?) {
        this.iataListener = listener
    }

    fun setRouteListener(listener: OnRouteClickListener?) {
        this.routeListener = listener
    }

    /**
     * Called from the toast timer's onSubscribe so that disposeTimer can cancel it later.
     */
    fun setDisposable2(disposable: Disposable?) {
        this.disposable2 = disposable
    }

    fun setFilterAirlines(airlines: List<String>?) {
        this.filterAirlines = airlines
    }

    fun setClearListener(listener: OnMapClearListener?) {
        this.clearListener = listener
    }

    fun setParkingSelectListener(listener: OnParkingSelectListener?) {
        this.parkingSelectListener = listener
    }

    fun setModeListener(listener: OnModeChangeListener?) {
        this.modeListener = listener
    }

    fun setFlightDetailMode(detailMode: Boolean) {
        this.flightDetailMode = detailMode
    }

    /**
     * Nulls the field after disposing, so repeated calls do nothing.
     */
    private fun disposeRefreshTimer() {
        if (refreshTimer != null && !refreshTimer!!.isDisposed()) {
            refreshTimer!!.dispose()
            refreshTimer = null
        }
    }

    /**
     * Handles stands that share space through parent_parking_id and a comma-separated
     * child_parking_id. With show true, the stand itself is shown; if it has children they are
     * hidden, and if it is a child, the parent's other children get their number shown with no
     * plane while the parent is hidden. With show false, only parents act: the parent number stays
     * only if no child's dynamic has a non-empty in_fid. Example: parent 10 with "11,12," and
     * in_fid on 12 hides 10 and 11 and shows only 12's number. Non-numeric ids throw
     * NumberFormatException.
     */
    private fun updateChildParking(dynamicMap: SparseArray<ModelAreaParkingDynamic>, parkingView: ModelAreaParkingView, show: Boolean) {
        val parkingId: Int
        val parentParkingId: String?
        val childParkingId: String?
        val parentId: Int

        val parkingPlace = parkingView.modelAreaParkingPlace

        // drawParkingPlaces always sets modelAreaParkingPlace, so the non-null assertion holds for
        // views it created.
        parkingId = parkingPlace!!.parking_id
        parentParkingId = parkingPlace.parent_parking_id
        parentId = if (!TextUtils.isEmpty(parentParkingId)) {
            Integer.parseInt(parentParkingId)
        } else {
            0
        }
        childParkingId = parkingPlace.child_parking_id
        if (show) {
            // A stand with a current plane that passes the filter shows both its number text and
            // its plane marker (in ground mode).
            updateParkingVisibility(parkingView, true, show)

            if (!TextUtils.isEmpty(childParkingId)) {
                // Passing -1 as the excluded id hides every listed child.
                setChildrenVisible(false, childParkingId!!, -1)
            } else if (parentId > 0) {
                val parentChildIds = parkingViews!![parentId]?.modelAreaParkingPlace?.child_parking_id
                // Shows the parent's other children (this stand's own id is skipped) with their
                // numbers but without plane markers, then hides the parent itself.
                if (!TextUtils.isEmpty(parentChildIds)) setChildrenVisible(true, parentChildIds!!, parkingId)
                updateParkingVisibility(parkingViews!![parentId], false, false)
            }

        } else {
            if (!TextUtils.isEmpty(childParkingId)) {
                // dropLastWhile removes trailing empty entries, so "11,12," becomes ["11","12"];
                // an empty entry in the middle leaves its id at 0.
                val childParkingIds = childParkingId!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val ids = IntArray(childParkingIds.size)
                var hasPlaneInChild = false
                for (i in childParkingIds.indices) {
                    if (!TextUtils.isEmpty(childParkingIds[i])) {
                        ids[i] = Integer.parseInt(childParkingIds[i])

                        val videoDynamic = dynamicMap[ids[i]]
                        if (videoDynamic != null && !TextUtils.isEmpty(videoDynamic.in_fid)) {
                            hasPlaneInChild = true
                        }
                    }
                }

                // The parent's number text is shown only when none of its children has a flight
                // in.
                updateParkingVisibility(parkingView, !hasPlaneInChild, false)

                for (i in ids.indices) {
                    val videoDynamic = dynamicMap[ids[i]]

                    if (videoDynamic != null) {
                        if (!TextUtils.isEmpty(videoDynamic.in_fid)) {
                            // show is false on this path, so the child with a flight in shows its
                            // number text but its plane marker is hidden.
                            updateParkingVisibility(parkingViews!![ids[i]], true, show)
                        } else if (hasPlaneInChild) {
                            updateParkingVisibility(parkingViews!![ids[i]], false, false)
                        } else {
                            updateParkingVisibility(parkingViews!![ids[i]], true, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks only markers currently on screen for an AdsbPlane object; used by the delayed "no
     * plane" toast.
     */
    private fun hasPlaneMarkers(): Boolean {
        val markers = aMap.mapScreenMarkers
        for (marker in markers) {
            val markerObject = marker.`object`
            if (markerObject is AdsbPlane) {
                return true
            }
        }
        return false
    }

    /**
     * Applies the same visibility to every listed child except the one whose id equals id; blank
     * entries become -1 and are skipped with non-positive ids. Plane markers of affected children
     * are always hidden.
     */
    private fun setChildrenVisible(visible: Boolean, childParkingId: String, id: Int) {
        val childParkingIds = childParkingId.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        if (childParkingIds.isNotEmpty()) {
            for (ids in childParkingIds) {
                var idInt = -1
                if (!TextUtils.isEmpty(ids)) {
                    idInt = Integer.parseInt(ids)
                }
                if (idInt > 0 && id != idInt) {
                    updateParkingVisibility(parkingViews!![idInt], visible, false)
                }
            }

        }
    }

    /**
     * Returns null when the stand has no parking_num, so parkingNum may be null on a view. Child
     * stands use their first vertex; stands with at least five vertices use
     * FlightDisplayUtils.lineIntersection of vertices 1–2 and 3–4; others use the first vertex
     * moved 0.00012 degrees north. zIndex 5 keeps the text under the plane markers at 6.
     */
    private fun createParkingNumText(parkingPlace: ModelAreaParkingPlace, markerSize: Int): Text? {
        if (TextUtils.isEmpty(parkingPlace.parking_num)) return null

        val textOption = TextOptions()

        val position: LatLng

        if (!FlightDisplayUtils.isEmptyOrNull(parkingPlace.parent_parking_id)) {
            position = parkingPlace.latLngs[0]
        } else if (parkingPlace.latLngs.size >= 5) {
            position = FlightDisplayUtils.lineIntersection(parkingPlace.latLngs[1], parkingPlace.latLngs[2],
                    parkingPlace.latLngs[3], parkingPlace.latLngs[4])
        } else {
            position = LatLng(parkingPlace.latLngs[0].latitude + 0.00012, parkingPlace.latLngs[0].longitude)
        }

        textOption.fontColor(context.resources.getColor(R.color.bg_209b9a)).text(parkingPlace.parking_num)
                .backgroundColor(Color.TRANSPARENT).fontSize(markerSize).typeface(typeface).position(position)

        textOption.zIndex(5f)

        return aMap.addText(textOption)
    }

    /**
     * Parked-plane marker for a stand, placed at the centroid of the stand outline and rotated by
     * calcRotateAngle. The view is stored as the marker object so onMarkerClick can recognise
     * stand clicks. It starts hidden with the default icon, and updateParkingDynamic and
     * updateParkingVisibility reveal it.
     */
    private fun createParkingPlaneMarker(parkingView: ModelAreaParkingView, latLngs: List<LatLng>): Marker {
        val options = MarkerOptions()

        options.icon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(0)))
                .anchor(0.5f, 0.5f)

        val position = FlightDisplayUtils.centroid(latLngs)

        options.position(position)

        options.rotateAngle(calcRotateAngle(latLngs))

        val marker = aMap.addMarker(options)

        marker.`object` = parkingView

        marker.isVisible = false

        marker.zIndex = 6f

        return marker
    }

    /**
     * Label flags for plane markers; onCameraChangeFinish passes an empty array at zoom 6 or
     * below.
     */
    private fun applyDisplayIds(ids: IntArray) {
        planeMapClient.setLabelModel(ids)
    }

    /**
     * Fetches a token and then resumes the ADS-B client; also run from initPlaneMode when the
     * socket is disconnected and on ValidateFailedEvent.
     */
    private fun resetPlaneClient() {
        AdsbTokenFetcher.fetchAdsbToken()
        planeMapClient.onResume()
    }

    /**
     * Number text is visible only when dynamicFilter is true and the mode is ground, and hidden
     * otherwise. The plane marker is shown only with hasCurrentPlane in ground mode, hidden
     * without hasCurrentPlane, and left unchanged with hasCurrentPlane outside ground mode. Each
     * marker made visible has its current position set again. A null view is ignored.
     */
    private fun updateParkingVisibility(parkingView: ModelAreaParkingView?, dynamicFilter: Boolean, hasCurrentPlane: Boolean) {
        if (parkingView == null) return

        if (dynamicFilter && viewMode == DISPLAY_GROUND) {
            val parkingNumMarker = parkingView.parkingNum
            if (parkingNumMarker != null && !parkingNumMarker.isVisible) {
                parkingNumMarker.isVisible = true
                parkingNumMarker.setPosition(parkingNumMarker.position)
            }
        } else {
            val parkingNumMarker = parkingView.parkingNum
            if (parkingNumMarker != null && parkingNumMarker.isVisible) {
                parkingNumMarker.isVisible = false
            }
        }

        val parkingPlaneMarker = parkingView.parkingPlane
        if (parkingPlaneMarker != null) {
            if (hasCurrentPlane) {
                if (viewMode == DISPLAY_GROUND && !parkingPlaneMarker.isVisible) {
                    parkingPlaneMarker.isVisible = true
                    parkingPlaneMarker.setPosition(parkingPlaneMarker.position)
                }
            } else if (parkingPlaneMarker.isVisible) {
                parkingPlaneMarker.isVisible = false
            }
        }
    }

    /**
     * A stand without dynamic data never counts as matching, so its number text stays hidden in
     * updateChildParking.
     */
    private fun matchesFilter(dynamic: ModelAreaParkingDynamic?): Boolean {
        return if (dynamic == null) false else matchesFilterStrings(dynamic.airlines_iata, dynamic.forg, dynamic.fdst)
    }

    /**
     * Two stages. A non-empty selectedItems must contain iata (case-insensitive). Then an empty
     * excludedItems passes, otherwise origin or destination must equal one of its entries.
     * Example: selectedItems [AB], excludedItems [XYZ], iata "ab", org "QQQ", dst "xyz" passes;
     * the same with dst "RRR" fails.
     */
    private fun matchesFilterStrings(iata: String?, org: String?, dst: String?): Boolean {
        if (filterConfig.selectedItems.isNotEmpty()) {
            var matched = false
            for (selected in filterConfig.selectedItems) {
                if (selected.equals(iata, ignoreCase = true)) {
                    matched = true
                    break
                }
            }
            if (!matched) return false
        }
        return if (filterConfig.excludedItems.isEmpty()) true else {
            for (excluded in filterConfig.excludedItems) {
                if (excluded.equals(dst, ignoreCase = true) || excluded.equals(org, ignoreCase = true)) {
                    return true
                }
            }
            false
        }
    }

    /**
     * Linear scan over all stands; returns the first stand whose dynamic has this aircraft number
     * (case-insensitive), or null when stands are not loaded.
     */
    private fun findViewByAircraftNum(anum: String): ModelAreaParkingView? {
        if (parkingViews != null) {
            for (i in 0 until parkingViews!!.size()) {
                val pv = parkingViews!!.valueAt(i)
                val dynamic = pv?.modelAreaParkingDynamic
                if (dynamic != null && dynamic.aircraft_num != null && dynamic.aircraft_num.equals(anum, ignoreCase = true)) {
                    return parkingViews!!.valueAt(i)
                }
            }
        }
        return null
    }

    /**
     * Restarts a 5-second window on every call. If no AdsbPlane marker is on screen when it
     * completes, a long toast is shown; timer errors are ignored.
     */
    private fun scheduleNoPlaneToast() {
        disposeTimer()
        val noPlaneTimer = Observable.timer(5, TimeUnit.SECONDS)
        RxUtils.applySchedulers(noPlaneTimer).subscribe(object : Observer<Long> {
            override fun onSubscribe(disposable: Disposable) {
                setDisposable2(disposable)
            }

            override fun onNext(aLong: Long) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                if (!hasPlaneMarkers()) {
                    Toast.makeText(context, context.getString(R.string.no_plane_visual), Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Builds the default subscription from a freshly read filter config. With no excludedItems it
     * subscribes "*" to the user's airport A, plus A to "*" when isDeparture; otherwise each entry
     * E gives E to A and, with isDeparture, A to E. Example: entries [X, Y] with isDeparture give
     * X→A, A→X, Y→A, A→Y. selectedItems are joined with single spaces, as an include list when
     * defaultSelected and an except list otherwise.
     */
    private fun buildSubParameter(): SubParameter {
        val filterConfig = AdsbFilterConfig.instance.getFilterParam(context)

        val subBuilder = SubParameter.Builder()
        val lineAndAirline = SubParameter.LineAndAirline()

        val userModel = SessionManager.getUser()
        val airportIata = userModel?.airport_info?.airport_iata

        val lines = ArrayList<SubParameter.Line>()

        if (filterConfig.excludedItems.isEmpty()) {
            val lineToAirport = SubParameter.Line()
            lineToAirport.setOrg("*")
            lineToAirport.setDst(airportIata)
            lines.add(lineToAirport)

            if (filterConfig.isDeparture) {
                val lineFromAirport = SubParameter.Line()
                lineFromAirport.setOrg(airportIata)
                lineFromAirport.setDst("*")
                lines.add(lineFromAirport)
            }
        } else {
            for (excluded in filterConfig.excludedItems) {
                val lineToExcluded = SubParameter.Line()
                lineToExcluded.setOrg(excluded)
                lineToExcluded.setDst(airportIata)
                lines.add(lineToExcluded)

                if (filterConfig.isDeparture) {
                    val lineFromExcluded = SubParameter.Line()
                    lineFromExcluded.setOrg(airportIata)
                    lineFromExcluded.setDst(excluded)
                    lines.add(lineFromExcluded)
                }
            }
        }

        lineAndAirline.setLines(lines)

        if (filterConfig.selectedItems.isNotEmpty()) {
            val selectedAirlines = StringBuilder()
            for (selected in filterConfig.selectedItems) {
                if (selectedAirlines.isNotEmpty()) {
                    selectedAirlines.append(" ")
                }
                selectedAirlines.append(selected)
            }
            if (filterConfig.defaultSelected) {
                lineAndAirline.setAirlineInclude(selectedAirlines.toString())
            } else {
                lineAndAirline.setAirlineExcept(selectedAirlines.toString())
            }
        }

        subBuilder.setLineAndAirline(lineAndAirline)

        return subBuilder.build()
    }

    /**
     * Replaces the current subscription with one that names only this aircraft.
     */
    private fun subscribeAircraft(aircraftNum: String) {
        val subBuilder = SubParameter.Builder()
        val aircraftList = ArrayList<String>()
        aircraftList.add(aircraftNum)
        subBuilder.setAircraft(aircraftList)
        sendSubParameter(subBuilder.build())
    }

    private fun subscribeDefault() {
        sendSubParameter(subParameter)
    }

    private fun sendSubParameter(parameter: SubParameter) {
        planeMapClient.subscribeWithIncrement(parameter, true)
    }

    /**
     * Builds an airport label bitmap from a layout whose root must be a TextView. A non-empty
     * special_info becomes the text with the r or y background depending on isDelayOrClosed.
     * Detail mode shows the type string plus IATA on the default background. Otherwise the
     * background follows status, and -1 returns early with grey. background selects the "_on"
     * variants; every call in this class passes false.
     */
    private fun createAirportLabelIcon(info: AirportLabelBO, background: Boolean): BitmapDescriptor {
        val view = LayoutInflater.from(context).inflate(R.layout.adsb_layout_map_point, null)
        val textView = view as TextView
        var resId: Int

        if (info.special_info != null && info.special_info!!.isNotEmpty()) {
            textView.text = info.special_info

            if (info.special_info != null) {
                val isAlert = isDelayOrClosed(info.special_info!!)
                resId = if (isAlert) {
                    if (background) R.drawable.ic_map_airport_r_on else R.drawable.ic_map_airport_r
                } else {
                    if (background) R.drawable.ic_map_airport_y_on else R.drawable.ic_map_airport_y
                }
            } else {
                resId = if (background) R.drawable.ic_map_airport_y_on else R.drawable.ic_map_airport_y
            }
        } else if (flightDetailMode) {
            textView.text = if (!StringUtils.isBlank(info.airportTypeStr)) info.airportTypeStr + info.iata else info.iata
            resId = R.drawable.ic_map_airport_default
        } else {
            val status = info.status
            if (status == -1) {
                resId = if (background) R.drawable.ic_map_airport_grey_on else R.drawable.ic_map_airport_grey
                textView.setBackgroundResource(resId)
                textView.text = info.iata
                return BitmapDescriptorFactory.fromView(textView)
            }

            // Status codes map to the label background colour
            resId = when (status) {
                200 -> if (background) R.drawable.ic_map_airport_y_s_on else R.drawable.ic_map_airport_y_s
                201 -> if (background) R.drawable.ic_map_airport_b_s_on else R.drawable.ic_map_airport_b_s
                3 -> if (background) R.drawable.ic_map_airport_y_s_on else R.drawable.ic_map_airport_y_s
                6 -> if (background) R.drawable.ic_map_airport_r_s_on else R.drawable.ic_map_airport_r_s
                // Statuses 202, 2 and 0 share the g_s resources, and 200, 3 and 4 share y_s; any
                // unlisted status falls to grey_s.
                202, 2, 0 -> if (background) R.drawable.ic_map_airport_g_s_on else R.drawable.ic_map_airport_g_s
                4 -> if (background) R.drawable.ic_map_airport_y_s_on else R.drawable.ic_map_airport_y_s
                else -> if (background) R.drawable.ic_map_airport_grey_s_on else R.drawable.ic_map_airport_grey_s
            }
        }

        textView.setBackgroundResource(resId)
        return BitmapDescriptorFactory.fromView(textView)
    }

    /**
     * Icon converter given to planeMapClient; a null result means the plane gets no icon. In
     * ground mode airborne planes are dropped, the plane is cached, a stand's static plane marker
     * is removed when shouldShowPlane allows, and the stand filter is applied using the dynamic's
     * airline or else the plane's. Then, in order: selected gives state 2, filterAirlines gives 3,
     * detail mode with departsFromBase gives 5, otherwise departures are 5 and the rest 4.
     */
    private fun createPlaneStyleProvider(): IconConverter {
        return object : IconConverter {
            override fun createIcon(plane: AdsbPlane): BitmapDescriptor? {
                val anum = plane.anum
                var state = 4

                if (viewMode == DISPLAY_GROUND) {
                    if (plane.isFly) {
                        return null
                    }
                    val dynamic = dynamicByAircraft[anum]
                    var iata: String? = null
                    if (dynamic != null) {
                        if (dynamic.forg.equals(airportIata, ignoreCase = true)) {
                            state = 5
                        }
                        iata = dynamic.airlines_iata
                    }
                    planeByAnum[anum] = plane
                    // A live ground plane that is allowed to show removes the static stand marker
                    // of the stand holding the same aircraft number.
                    if (shouldShowPlane(plane, dynamic)) {
                        val parkingView = findViewByAircraftNum(anum)
                        if (parkingView != null && parkingView.parkingPlane != null) {
                            parkingView.parkingPlane!!.remove()
                        }
                    }
                    iata = iata ?: plane.airline
                    if (!matchesFilterStrings(iata, plane.org, plane.dst)) {
                        return null
                    }
                }

                // Selection wins over every later rule, including the departure hiding below.
                if (selectedAnum != null && selectedAnum.equals(anum, ignoreCase = true)) {
                    return createPlaneBitmap(2)
                }

                if (matchesAirlineList(anum)) {
                    return createPlaneBitmap(3)
                }

                if (flightDetailMode && departsFromBase) {
                    return createPlaneBitmap(5)
                }

                if (airportIata.equals(plane.org, ignoreCase = true)) {
                    state = 5
                }

                // Outside ground mode departures are hidden unless the filter includes departures.
                // Example: origin equals airportIata, isDeparture false, airplane mode gives null.
                if (state == 5 && !filterConfig.isDeparture && viewMode != DISPLAY_GROUND) {
                    return null
                }

                // A search hit uses the fixed-size resource icon for state 1 instead of the
                // zoom-dependent cached bitmap.
                return if (!TextUtils.isEmpty(searchKeyword) && !TextUtils.isEmpty(anum) && anum!!.lowercase(Locale.getDefault()).contains(searchKeyword!!.lowercase(Locale.getDefault()))) {
                    BitmapDescriptorFactory.fromResource(getPlaneIconRes(1))
                } else createPlaneBitmap(state)
            }
        }
    }

    /**
     * Needs at least six outline vertices, otherwise 0. The angle is
     * FlightDisplayUtils.bearingBetween from the midpoint of vertices 0 and 5 to the midpoint of
     * vertices 2 and 3, plus 270. Example: a bearing of 90 gives 360.
     */
    private fun calcRotateAngle(latLngs: List<LatLng>): Float {
        if (latLngs.size < 6) return 0f

        val start = FlightDisplayUtils.midpoint(latLngs[0], latLngs[5])
        val end = FlightDisplayUtils.midpoint(latLngs[2], latLngs[3])

        return (FlightDisplayUtils.bearingBetween(start, end) + 270).toFloat()
    }

    /**
     * Icons come from PlaneIconCache keyed on zoomLevel and state, so after zoomLevel changes
     * existing markers need refreshMarkerIcons to pick up new sizes.
     */
    private fun createPlaneBitmap(state: Int): BitmapDescriptor? {
        if (iconFactory == null) {
            iconFactory = PlaneIconCache()
        }
        return iconFactory!!.getPlaneIcon(zoomLevel, state)
    }

    /**
     * State 3 gives y, 2 gives o, 1 and 4 give b, and any other state, including 0 and 5, gives g.
     */
    private fun getPlaneIconRes(state: Int): Int {
        var resId = R.mipmap.ic_plane_g_20
        when (state) {
            3 -> resId = R.mipmap.ic_plane_y_20
            2 -> resId = R.mipmap.ic_plane_o_20
            1, 4 -> resId = R.mipmap.ic_plane_b_20
        }
        return resId
    }

    private fun trackPlane(plane: AdsbPlane) {
        requestTrack(plane.anum, plane.fnum)
    }

    /**
     * Requests the last ten minutes of track for one aircraft. Example: now 1,000,000,000 ms gives
     * endTime 1,000,000 s and startTime and departureActualTime 999,400 s. The result goes to
     * whichever track callback was set last.
     */
    private fun requestTrack(anum: String, fnum: String) {
        val collectionParam = ModelTrackParam()
        val trackParam = ModelTrackParam()
        trackParam.aircraftNum = anum
        trackParam.fnum = fnum
        val now = System.currentTimeMillis()
        trackParam.endTime = now / 1000
        trackParam.startTime = trackParam.endTime - 10 * 60
        trackParam.departureActualTime = trackParam.startTime
        collectionParam.segments = listOf(trackParam)
        planeMapClient.drawTrack(collectionParam, null)
    }

    /**
     * Icon state for a parked plane: 1 for a search hit, 5 when the flight departs from
     * airportIata, otherwise 0, including when there is no dynamic.
     */
    private fun getPlaneIconState(dynamic: ModelAreaParkingDynamic?): Int {
        if (dynamic != null) {
            if (dynamic.isSearch) {
                return 1
            } else if (dynamic.forg.equals(airportIata, ignoreCase = true)) {
                return 5
            }
        }
        return 0
    }

    /**
     * Walks the points from last to first and returns the first positive spd. It returns -1 when a
     * point's time lags now, in seconds, by more than 10000 before a positive speed is found, or
     * when no point has one. Example: speeds [120, 0, 0] with recent times return 120.
     */
    private fun computeLatestSpeed(planes: List<AdsbPlane>): Double {
        val now = System.currentTimeMillis() / 1000

        for (i in planes.indices.reversed()) {
            if (now - planes[i].time > 10000) {
                return -1.0
            }
            if (planes[i].spd > 0) {
                return planes[i].spd
            }
        }

        return (-1).toDouble()
    }

    /**
     * Forwards updates of the selected plane to planeSelectListener on the main thread; updates
     * for other planes and null planes are dropped.
     */
    private fun createPlaneListener(): PlaneConsumer {
        return object : PlaneConsumer {
            override fun onPlane(plane: AdsbPlane?) {
                if (selectedAnum != null && plane != null && selectedAnum == plane.anum) {
                    Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Int> {
                        override fun accept(integer: Int?) {
                            if (planeSelectListener != null) {
                                planeSelectListener!!.onPlaneUpdate(plane)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Entry steps for ground mode: refresh the overlays, report the mode, clear plane selection
     * and planes, notify the listener with false, reset the label count, send an empty
     * subscription, then start the 60-second refresh.
     */
    private fun resetMapState() {
        if (overlayManager != null) overlayManager!!.refresh()
        if (modeListener != null) modeListener!!.onModeChanged(DISPLAY_GROUND)
        planeMapClient.clearSelection()
        planeMapClient.clearPlanes()
        if (refreshListener != null) refreshListener!!.onShowParkingDynamic(false)
        planeMapClient.setLabelCount(0)
        val emptyParameter = SubParameter.Builder().build()
        sendSubParameter(emptyParameter)
        startRefreshTimer()
    }

    private fun resetCameraState() {

    }

    /**
     * Hides every stand number text and parked-plane marker when airplane mode is entered.
     */
    private fun hideGroundData() {
        if (parkingViews != null && parkingViews!!.size() > 0) {
            Logger.logInfo(tag, "hide ground data begin")
            for (i in 0 until parkingViews!!.size()) {
                val parkingView = parkingViews!!.valueAt(i)

                val parkingNumMarker = parkingView.parkingNum
                if (parkingNumMarker != null) {
                    parkingNumMarker.isVisible = false
                    parkingNumMarker.setPosition(parkingNumMarker.position)
                }

                val parkingPlaneMarker = parkingView.parkingPlane
                if (parkingPlaneMarker != null) {
                    parkingPlaneMarker.isVisible = false
                }
            }
            Logger.logInfo(tag, "hide ground data finish")
        }
    }

    /**
     * Hides only labels without special info, so labels carrying special info stay visible at low
     * zoom.
     */
    private fun hideAirportLabels() {
        for (marker in labelMarkers) {
            val labelBO = marker.`object` as? AirportLabelBO
            if (labelBO != null && StringUtils.isBlank(labelBO.special_info)) {
                marker.isVisible = false
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setTrackCallback(trackRequest: ModelTrackParam?) {
        trackListener = object : AdsbMapController.TrackCallback {
            override fun onTrackResult(success: Boolean, anum: String?, list: List<AdsbPlane>?) {
                val adsbPlaneList = list
                if (success && adsbPlaneList != null && adsbPlaneList.size != 0) {
                    if (!flightDetailMode) {
                        if (!trackMode && selectedAnum == null) {
                            planeMapClient.clearTrack()
                            return
                        }
                        if (selectedAnum != null && !selectedAnum.equals(anum, ignoreCase = true)) {
                            return
                        }
                    } else {
                        subscribeAircraft(anum!!)
                    }

                    if (trackMode) {
                        selectedAnum = anum
                        // In detail mode the whole route is fitted when its endpoints differ; otherwise follow the latest point
                        var routeFitted = false
                        if (flightDetailMode) {
                            if (trackRequest == null || trackRequest.segments == null || trackRequest.segments!!.isEmpty()) return

                            val segment = trackRequest.segments!![0]
                            // The fitted bounds cover the departure position, every track point
                            // and the arrival position, with d30 padding.
                            if (segment.depPosition != segment.arrLatlng) {
                                val build = LatLngBounds.Builder()
                                build.include(segment.depPosition)
                                for (adsbPlane in adsbPlaneList) {
                                    build.include(adsbPlane.latLng)
                                }
                                build.include(segment.arrLatlng)
                                val bounds = build.build()
                                val padding = context.resources.getDimensionPixelOffset(R.dimen.d30)
                                MapUtils.animateCamera(aMap, CameraUpdateFactory.newLatLngBounds(bounds, padding),
                                        500, null)
                                routeFitted = true
                            }
                        }
                        if (!routeFitted) {
                            // Follows the newest point at the current zoom and remembers it for
                            // DISPLAY_FULL.
                            val position = adsbPlaneList[adsbPlaneList.size - 1].latLng
                            lastLatLng = position
                            MapUtils.moveCameraKeepZoom(aMap, position, 500)
                        }
                    }

                    if (selectedAnum == null) {
                        planeMapClient.clearTrack()
                        return
                    }

                    // Only a positive speed is forwarded. The newest point takes the last known
                    // positive speed, so a newest sample with speed 0 still reports the earlier
                    // value.
                    val latestSpeed = computeLatestSpeed(adsbPlaneList)
                    if (latestSpeed > 0) {
                        val latest = adsbPlaneList[adsbPlaneList.size - 1]
                        latest.spd = latestSpeed
                        val o = Observable.just(latest)
                        o.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Consumer<AdsbPlane?> {
                                    override fun accept(adsbPlane: AdsbPlane?) {
                                        if (planeSelectListener != null) {
                                            planeSelectListener!!.onPlaneUpdate(adsbPlane!!)
                                        }
                                    }
                                })
                    }
                } else if (flightDetailMode) {
                    if (trackRequest == null || trackRequest.segments == null || trackRequest.segments!!.isEmpty()) return

                    val build = LatLngBounds.Builder()
                    for (trackParam in trackRequest.segments!!) {
                        build.include(trackParam.depPosition)
                        build.include(trackParam.arrLatlng)
                    }
                    val bounds = build.build()
                    val padding = context.resources.getDimensionPixelOffset(R.dimen.d30)
                    MapUtils.animateCamera(aMap, CameraUpdateFactory.newLatLngBounds(bounds, padding), 500, null)
                }
            }
        }

        planeMapClient.setTrackCallback(trackListener)
    }

    /**
     * Anchored at bottom centre so the label's lower edge sits on the airport coordinates; the
     * info object is kept on the marker for lookup and click handling.
     */
    private fun addAirportMarker(info: AirportLabelBO) {
        val options = MarkerOptions()
        options.position(LatLng(info.lat, info.lon))
        options.icon(createAirportLabelIcon(info, false))
        options.anchor(0.5f, 1f)
        val marker = aMap.addMarker(options)
        marker.rotateAngle = 0f
        marker.`object` = info
        labelMarkers.add(marker)
    }

    /**
     * Exact comparison against two fixed status texts; anything else counts as not delayed or
     * closed.
     */
    private fun isDelayOrClosed(info: String): Boolean {
        return info == "延误" || info == "关闭"
    }

    private fun matchesSearchText(title: String?): Boolean {
        return !TextUtils.isEmpty(searchKeyword) && !TextUtils.isEmpty(title) &&
                title!!.lowercase(Locale.getDefault()).contains(searchKeyword!!.lowercase(Locale.getDefault()))
    }

    /**
     * A null list matches nothing; entries are compared with the aircraft number, not with an
     * airline field.
     */
    private fun matchesAirlineList(anum: String): Boolean {
        if (filterAirlines == null) return false

        for (airline in filterAirlines!!) {
            if (airline.equals(anum, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Decides whether a live ground plane replaces the static stand marker. Without a dynamic it
     * always does; for a departure from airportIata only when a plane is given; for an arrival
     * when actual_arrtime is at most 1200 s away. Example: arrival 1500 s ahead gives false, and
     * an arrival time already passed gives true.
     */
    private fun shouldShowPlane(plane: AdsbPlane?, dynamic: ModelAreaParkingDynamic?): Boolean {
        if (dynamic == null) {
            return true
        }
        if (dynamic.forg.equals(airportIata, ignoreCase = true)) {
            return plane != null
        }
        // Arrivals are shown from 20 minutes before the actual arrival time
        val secondsToArrival = dynamic.actual_arrtime - System.currentTimeMillis() / 1000
        return secondsToArrival <= 1200
    }

    /**
     * Restores the selected stand's plane icon from its dynamic state and clears the selection;
     * resetParkingIcon restores the icon but keeps the selection.
     */
    private fun clearSelectedParking() {
        if (selectedParkingView != null) {
            val dynamic = selectedParkingView!!.modelAreaParkingDynamic
            val resId = getPlaneIconRes(getPlaneIconState(dynamic))
            selectedParkingView!!.parkingPlane!!.setIcon(BitmapDescriptorFactory.fromResource(resId))
            selectedParkingView = null
        }
    }

    /**
     * Airplane-mode setup, in order: reconnect when the socket is down, drop all planes and the
     * ground cache, resume overlays, report the mode, stop the ground refresh, hide ground data,
     * restore the stand icon, clear the selection, apply label flags, turn off tracks, send the
     * default subscription, show planes and start the "no plane" timer.
     */
    private fun initPlaneMode() {
        val isClient = AdsbSocketClient.getInstance()
        if (!isClient.isConnected) {
            resetPlaneClient()
        }

        planeMapClient.clearPlanes()
        planeByAnum.clear()

        if (overlayManager != null) overlayManager!!.resume()
        if (modeListener != null) modeListener!!.onModeChanged(DISPLAY_AIRPLANE)

        disposeRefreshTimer()
        hideGroundData()
        resetCameraState()
        resetParkingIcon()
        clearSelectedAnum()
        planeMapClient.setLabelModel(filterConfig.setFlags)
        planeMapClient.setShowTrack(false)
        subscribeDefault()
        planeMapClient.setPlanesVisible(true)
        scheduleNoPlaneToast()
    }

    private fun clearSelectedAnum() {
        this.selectedAnum = null
    }

    /**
     * Every 60 seconds, on the main thread, asks refreshListener to show stand dynamics with true.
     * The disposable is stored from onSubscribe so disposeRefreshTimer can stop it.
     */
    private fun startRefreshTimer() {
        val refreshObservable = Observable.interval(60000L, TimeUnit.MILLISECONDS)

        refreshObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(disposable: Disposable) {
                        refreshTimer = disposable
                    }

                    override fun onNext(aLong: Long) {
                        if (refreshListener != null) {
                            refreshListener!!.onShowParkingDynamic(true)
                        }
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
    }

    private fun resetParkingIcon() {
        if (selectedParkingView != null) {
            val dynamic = selectedParkingView!!.modelAreaParkingDynamic
            val resId = getPlaneIconRes(getPlaneIconState(dynamic))
            selectedParkingView!!.parkingPlane!!.setIcon(BitmapDescriptorFactory.fromResource(resId))
        }
    }

    /**
     * Removes every airport label from the map and forgets them.
     */
    fun removeLabelMarkers() {
        for (marker in labelMarkers) {
            marker.remove()
        }
        labelMarkers.clear()
    }

    /**
     * Attaches dynamic records to the drawn stands. With no stands it first asks the listener for
     * stand data and returns if there are still none. Records are mapped by parking_id and, for
     * non-blank aircraft numbers, by aircraft_num; on duplicates the later one wins. A stand has a
     * plane when fid is non-blank and is shown only when it also matches the filter. A null or
     * empty list hides every parked-plane marker and leaves the number texts as they are.
     */
    fun updateParkingDynamic(parkingDynamicList: List<ModelAreaParkingDynamic>?) {
        if (parkingViews == null || parkingViews!!.size() == 0) {
            if (refreshListener != null) {
                refreshListener!!.onRequestParkingData()
            }

            if (parkingViews == null || parkingViews!!.size() == 0) return

        }

        val parkingSize = parkingViews!!.size()
        dynamicByAircraft.clear()
        if (parkingDynamicList != null && parkingDynamicList.isNotEmpty()) {
            val dynamicMap = SparseArray<ModelAreaParkingDynamic>()

            for (dynamic in parkingDynamicList) {
                dynamicMap.put(dynamic.parking_id, dynamic)
                if (!StringUtils.isBlank(dynamic.aircraft_num)) {
                    dynamicByAircraft[dynamic.aircraft_num] = dynamic
                }
            }

            for (idx in 0 until parkingSize) {
                val parkingView = parkingViews!!.valueAt(idx)
                val parkingPlace = parkingView.modelAreaParkingPlace

                val dynamic = dynamicMap[parkingPlace!!.parking_id]

                var hasCurrentPlane = false
                var dynamicFilter = false
                if (dynamic != null) {
                    hasCurrentPlane = !StringUtils.isBlank(dynamic.fid)
                    dynamicFilter = matchesFilter(dynamic)
                    // Filter and plane flags are stored on the dynamic so
                    // refreshParkingPlaneVisibility can reapply them without rebuilding.
                    dynamic.isSetting_filter = dynamicFilter
                    dynamic.isHasPlane = hasCurrentPlane
                }

                parkingView.isHasPlane = hasCurrentPlane
                parkingView.modelAreaParkingDynamic = dynamic

                if (hasCurrentPlane) {
                    val state = getPlaneIconState(dynamic)
                    val iconRes = getPlaneIconRes(state)
                    parkingViews!!.valueAt(idx).parkingPlane!!.setIcon(BitmapDescriptorFactory.fromResource(iconRes))
                }

                updateChildParking(dynamicMap, parkingView, hasCurrentPlane && dynamicFilter)
            }
        } else {
            for (idx in 0 until parkingSize) {
                val planeMarker = parkingViews!!.valueAt(idx).parkingPlane
                parkingViews!!.valueAt(idx).isHasPlane = false
                if (planeMarker != null && planeMarker.isVisible) {
                    planeMarker.isVisible = false
                }
            }
        }

        Logger.logInfo(tag, "display dynamic plane finish")
    }

    fun drawFlightRoutes(routeList: List<FlightRoute>) {
        planeMapClient.setRouteFlow(routeList)
    }

    /**
     * Installs a callback bound to this request before asking for the track, so the result is
     * handled with this request's segments. departsFromBase becomes true only when the first
     * segment starts at airportIata (case-insensitive).
     */
    fun showFlightTrack(param: ModelTrackParam, trackMode: Boolean) {
        lastLatLng = null
        this.trackMode = trackMode
        setTrackCallback(param)
        planeMapClient.drawTrack(param, null)
        if (param.segments != null && param.segments!!.isNotEmpty() &&
                param.segments!![0].org.equals(airportIata, ignoreCase = true)) {
            this.departsFromBase = true
        } else {
            this.departsFromBase = false
        }
    }

    /**
     * Sets each stand's plane marker visible exactly when its stored dynamic both matches the
     * filter and has a plane; stands without a dynamic are left unchanged, and viewMode is not
     * checked.
     */
    fun refreshParkingPlaneVisibility() {
        if (parkingViews != null && parkingViews!!.size() > 0) {
            for (i in 0 until parkingViews!!.size()) {
                val parkingView = parkingViews!!.valueAt(i)

                val planeMarker = parkingView.parkingPlane
                if (planeMarker != null) {
                    val dynamic = parkingView.modelAreaParkingDynamic

                    if (dynamic != null) {
                        planeMarker.isVisible = dynamic.isSetting_filter && dynamic.isHasPlane
                        planeMarker.setPosition(planeMarker.position)
                    }
                }
            }
        }
    }

    /**
     * GROUND and AIRPLANE set viewMode at once and run their setup either immediately or after
     * animating to the airport at zoom 15 or 12. FULL_AIR saves the zoom; FULL moves back to the
     * selected or last tracked position at that zoom. SEARCH switches to ground unless already
     * there, and any other value does nothing. The animated paths require a user with
     * airport_info, or the non-null assertions throw.
     */
    fun switchMode(mode: Int, needAnimate: Boolean = true) {
        Logger.logInfo("adsb", "switchBtnMode, mode = $mode")

        when (mode) {
            DISPLAY_GROUND -> {
                viewMode = DISPLAY_GROUND
                planeMapClient.clearTrack()
                cameraAnimating = false
                if (!needAnimate) {
                    resetMapState()
                } else {
                    // Whichever of onFinish and onCancel arrives first runs the ground setup; the
                    // cameraAnimating flag blocks the second.
                    moveCamera(AirportMapUtils.getAirportLatLng(SessionManager.getUser()!!.airport_info!!), 15f, object : AMap.CancelableCallback {
                        override fun onFinish() {
                            if (!cameraAnimating) {
                                resetMapState()
                                cameraAnimating = true
                            }
                        }

                        override fun onCancel() {
                            if (!cameraAnimating) {
                                resetMapState()
                                cameraAnimating = true
                            }
                        }
                    })
                }
            }

            DISPLAY_AIRPLANE -> {
                viewMode = DISPLAY_AIRPLANE
                needRefresh = false
                cameraAnimating = false
                if (!needAnimate) {
                    initPlaneMode()
                } else {
                    moveCamera(AirportMapUtils.getAirportLatLng(SessionManager.getUser()!!.airport_info!!), 12f, object : AMap.CancelableCallback {
                        override fun onFinish() {
                            if (!cameraAnimating) {
                                initPlaneMode()
                                cameraAnimating = true
                            }
                        }

                        override fun onCancel() {
                            if (!cameraAnimating) {
                                initPlaneMode()
                                cameraAnimating = true
                            }
                        }
                    })
                }
            }
            DISPLAY_FULL_AIR -> {

                isAirMode = true
                savedZoom = aMap.cameraPosition.zoom
            }

            DISPLAY_FULL -> {

                isAirMode = false
                planeMapClient.setPlanesVisible(true)
                // The controller's selected position takes priority over the last followed track
                // point; if both are null the camera stays.
                val targetPos = if (planeMapClient.selectedPosition2 != null)
                    planeMapClient.selectedPosition2
                else
                    lastLatLng

                if (targetPos != null) {
                    MapUtils.moveCamera(aMap, targetPos, savedZoom, 500)
                }
            }

            DISPLAY_SEARCH -> {

                needRefresh = true
                if (viewMode != DISPLAY_GROUND) {
                    switchMode(DISPLAY_GROUND)
                }
            }

            DISPLAY_QUERY -> {

                needRefresh = false
                resetCameraState()
            }
        }
    }

    /**
     * Ground toggles to airplane; any other mode toggles to ground, always animated.
     */
    fun toggleMode() {
        switchMode(if (viewMode == DISPLAY_GROUND) DISPLAY_AIRPLANE else DISPLAY_GROUND, true)
    }

    /**
     * Matches parking_num exactly and returns the centroid of the stand outline. The loop does not
     * stop at a hit, so with duplicate numbers the last stand wins; an empty key or no stands
     * gives null.
     */
    fun findParkingPosition(parkKey: String): LatLng? {
        if (TextUtils.isEmpty(parkKey) || parkingViews == null || parkingViews!!.size() <= 0) {
            return null
        }

        var position: LatLng? = null
        for (i in 0 until parkingViews!!.size()) {
            val parkingView = parkingViews!!.valueAt(i)
            val plot = parkingView.modelAreaParkingPlace
            if (plot != null && plot.parking_num == parkKey) {
                position = FlightDisplayUtils.centroid(plot.latLngs)
            }
        }

        return position
    }

    fun stopPlaneTracking() {
        planeMapClient.clearTrack()
    }

    /**
     * Existing labels are found by equality of their AirportLabelBO, made visible, redrawn only
     * when needUpdate reports a change from the old object, and given the new object. Labels
     * missing from the list are neither hidden nor removed; an empty list does nothing.
     */
    fun updateAirportLabels(airports: List<AirportLabelBO>) {
        if (airports.isNotEmpty()) {
            for (info in airports) {
                val marker = labelMarkers.firstOrNull { it.`object` == info }
                if (marker == null) {
                    addAirportMarker(info)
                } else {
                    marker.isVisible = true
                    val existing = marker.`object`
                    if (info.needUpdate(existing)) {
                        marker.setIcon(createAirportLabelIcon(info, false))
                    }
                    marker.`object` = info
                }
            }
        }
    }

    /**
     * Reloads the filter and recomputes each dynamic's filter flag. In ground mode it also sets
     * the visibility of stands that have a plane to the new match; number texts are not changed.
     */
    fun refreshFilterState() {
        val showGrey = viewMode == DISPLAY_GROUND
        filterConfig = AdsbFilterConfig.instance.getFilterParam(context)

        if (parkingViews != null) {
            for (i in 0 until parkingViews!!.size()) {
                val pv = parkingViews!!.valueAt(i)
                val match = matchesFilter(pv.modelAreaParkingDynamic)
                if (pv.modelAreaParkingDynamic != null) {
                    pv.modelAreaParkingDynamic!!.isSetting_filter = match
                }

                if (showGrey && pv.parkingPlane != null && pv.isHasPlane) {
                    pv.parkingPlane?.isVisible = match
                }
            }
        }
    }

    fun hasNoCircles(): Boolean {
        return circles.size == 0
    }

    fun addCircle(center: LatLng, radius: Int, fillColor: Int, strokeColor: Int, strokeWidth: Int) {
        val circle = aMap.addCircle(CircleOptions().center(center).radius(radius.toDouble())
                .fillColor(fillColor).strokeColor(strokeColor).strokeWidth(strokeWidth.toFloat()))
        circles.add(circle)
    }

    /**
     * Replaces all stands: a null or empty list does nothing; otherwise old texts and markers are
     * removed and views are rebuilt under parking_id. Places without vertices are skipped. Text
     * size follows the current zoom, number texts stay hidden outside ground mode, and plane
     * markers always start hidden.
     */
    fun drawParkingPlaces(parkingPlaces: List<ModelAreaParkingPlace>?) {
        if (parkingPlaces == null || parkingPlaces.size == 0) return

        aMap.stopAnimation()

        if (parkingViews == null) {
            parkingViews = SparseArray()
        } else {
            for (i in 0 until parkingViews!!.size()) {
                parkingViews!!.valueAt(i).parkingNum?.remove()
                parkingViews!!.valueAt(i).parkingPlane?.remove()
            }
            parkingViews!!.clear()
        }

        val markerSize = FlightDisplayUtils.zoomToMarkerSize(context, aMap.cameraPosition.zoom)
        for (place in parkingPlaces) {
            if (place.latLngs == null || place.latLngs.size == 0) continue

            val parkingView = ModelAreaParkingView()
            parkingView.modelAreaParkingPlace = place
            parkingView.parkingNum = createParkingNumText(place, markerSize)

            val numMarker = parkingView.parkingNum
            if (viewMode != DISPLAY_GROUND && numMarker != null) {
                numMarker.isVisible = false
            }

            parkingView.parkingPlane = createParkingPlaneMarker(parkingView, place.latLngs)

            parkingViews!!.put(place.parking_id, parkingView)
        }

        Logger.logInfo(tag, "draw ground data finish")
    }

    /**
     * Adds a flat marker titled "distance"; it is not stored, so this class never removes it.
     */
    fun addDistanceMarker(descriptor: BitmapDescriptor, position: LatLng) {
        val options = MarkerOptions()
        options.position(position)
        options.title("distance")
        options.icon(descriptor)
        options.setFlat(true)
        aMap.addMarker(options)
    }

    /**
     * super.onCreate comes first because the setup below uses aMap from the base class. The client
     * is built with the icon converter, gets the plane listener and label flags, and is connected
     * through resetPlaneClient before the overlay manager is created with the shared typeface.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        planeBitmap = IconHolder.getNormalIcon().createBitmapDescriptor()

        AppConfig.setServerUrl(false, "A-Acdm")

        planeMapClient = AdsbMapController.Builder(aMap)
                .setIconConverter(createPlaneStyleProvider())
                .build()

        planeMapClient.setTrackListener(createPlaneListener())

        planeMapClient.setLabelModel(filterConfig.setFlags)

        resetPlaneClient()

        overlayManager = MapLayerManager()
        overlayManager!!.init(aMap, typeface)
    }

    /**
     * Stops the client, both timers and the overlays.
     */
    override fun onDestroy() {
        super.onDestroy()
        planeMapClient.onRefresh()

        disposeRefreshTimer()
        disposeTimer()

        if (overlayManager != null) overlayManager!!.release()
    }

    /**
     * Overlays are paused only in ground mode, the only mode in which onResume refreshes them.
     * Unregistering stops ValidateFailedEvent delivery until the next onResume.
     */
    override fun onPause() {
        super.onPause()
        planeMapClient.onDetach()
        if (viewMode == DISPLAY_GROUND && overlayManager != null) {
            overlayManager!!.pause()
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Registration is guarded so that a repeated resume without a pause does not register twice.
     * Detail mode keeps its single-aircraft subscription instead of the default one.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (!flightDetailMode) {
            planeMapClient.onResume()
            subscribeDefault()
        }

        if (viewMode == DISPLAY_GROUND && overlayManager != null) {
            overlayManager!!.refresh()
        }
    }

    /**
     * Runs after every camera move. Below zoom 14 it leaves ground mode (outside detail mode) and
     * stops. In airplane mode it picks the icon size bucket and label flags. For
     * AirdromeFlags.isKmgOrKwe() at zoom 15 or more with the airport on screen it switches to
     * ground without animation and stops. Otherwise it resizes stand labels, changes the
     * subscription by zoom and notifies cameraListener.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
        super.onCameraChangeFinish(cameraPosition)
        val zoom = cameraPosition.zoom
        lastZoom = zoom

        val isZoomUnderFourteen = zoom < 14
        // viewMode only ever holds GROUND or AIRPLANE, so in practice this fires only from ground
        // mode.
        if (isZoomUnderFourteen && viewMode != DISPLAY_AIRPLANE && viewMode != DISPLAY_FULL_AIR) {
            if (!flightDetailMode) {
                switchMode(DISPLAY_AIRPLANE)
                return
            }
        }

        if (viewMode == DISPLAY_AIRPLANE) {

            // Plane icon size bucket for the current zoom
            val targetZoom = if (zoom >= 9.0f) 17 else if (zoom >= 7.0f) 18 else 19
            // Example: zoom 10 gives 17, 8.5 gives 18 and 6 gives 19; markers are redrawn only
            // when the bucket actually changes.
            val zoomChanged = targetZoom != zoomLevel && zoomLevel != 0

            zoomLevel = targetZoom

            if (zoomChanged) {
                planeMapClient.refreshMarkerIcons()
            }

            if (!flightDetailMode) {
                planeMapClient.removePlanesOutsideArea()
                if (lastZoom <= 6) {
                    hideAirportLabels()
                }
            }

            if (lastZoom <= 6) {
                applyDisplayIds(intArrayOf())
            } else {
                applyDisplayIds(filterConfig.setFlags)
            }
        }

        val needSwitch2Ground = AirdromeFlags.isKmgOrKwe() && lastZoom >= 15 &&
                viewMode != DISPLAY_GROUND && viewMode != DISPLAY_FULL_AIR
        println("dev, radar onCameraChangeFinish(), needSwitch2Ground: $needSwitch2Ground, !mIsFlightDetailMode: ${!flightDetailMode}")

        if (needSwitch2Ground && !flightDetailMode) {
            val userModel = SessionManager.getUser()!!
            if (userModel.airport_info != null) {
                val airportPos = AirportMapUtils.getAirportLatLng(userModel.airport_info!!)
                if (MapUtils.isInVisibleBounds(aMap, airportPos)) {
                    // Sets the largest icon bucket before the switch, since the airplane-mode
                    // branch that sets it is not reached in ground mode.
                    zoomLevel = 19
                    switchMode(DISPLAY_GROUND, false)
                    println("dev, radar mode switch to ground")
                    return
                }
            }
        }

        if (parkingViews != null && parkingViews!!.size() > 0) {
            val pvCount = parkingViews!!.size()
            // This local is the raw camera zoom and shadows the icon-bucket field of the same
            // name.
            val zoomLevel = cameraPosition.zoom

            if (zoomLevel >= 15) {
                val textSize = FlightDisplayUtils.zoomToMarkerSize(context, zoomLevel)

                for (i in 0 until pvCount) {
                    val parkingNumMarker = parkingViews!!.valueAt(i).parkingNum

                    if (parkingNumMarker != null) {

                        parkingNumMarker.fontSize = textSize
                        parkingNumMarker.zIndex = 5f
                        // Font size and zIndex are updated on every change at 15 or more, but
                        // visibility is forced only when labels were hidden, so texts hidden later
                        // by filtering are not reshown at each move.
                        if (!this.labelsShown) {

                            parkingNumMarker.isVisible = true
                            parkingNumMarker.setPosition(parkingNumMarker.position)
                        }
                    }
                }

                if (overlayManager != null) {
                    overlayManager!!.onZoomChanged(cameraPosition.zoom, textSize)
                }

                labelsShown = true
            } else if (labelsShown) {

                for (i in 0 until pvCount) {
                    val parkingNumMarker = parkingViews!!.valueAt(i).parkingNum

                    if (parkingNumMarker != null) {
                        parkingNumMarker.isVisible = false
                    }
                }
                labelsShown = false
            }
        }

        if (flightDetailMode) {
            if (!TextUtils.isEmpty(selectedAnum)) {
                subscribeAircraft(selectedAnum!!)
            }
        } else {

            // At zoom 12 or below the full or single-aircraft subscription is sent, at 15 or more
            // an empty subscription replaces it, and between 12 and 15 the subscription is left
            // unchanged.
            if (cameraPosition.zoom <= 12) {
                if (isAirMode && !TextUtils.isEmpty(selectedAnum)) {


                    val subParam = SubParameter.Builder()

                    val aircraftList = ArrayList<String>()
                    if (selectedAnum != null) {
                        aircraftList.add(selectedAnum!!)
                    }

                    subParam.setAircraft(aircraftList)

                    val parameter = subParam.build()

                    sendSubParameter(parameter)
                } else {
                    subscribeDefault()
                }

                if (isFirstLoad) {
                    scheduleNoPlaneToast()
                    isFirstLoad = false
                }

            } else if (cameraPosition.zoom >= 15) {
                val parameter = SubParameter.Builder().build()
                sendSubParameter(parameter)
            }
        }

        cameraListener?.onCameraChanged(cameraPosition)
    }

    /**
     * Ignored in detail mode. Otherwise it drops the plane selection and its track, tells
     * clearListener and restores the selected stand's icon.
     */
    override fun onMapClick(latLng: LatLng) {
        if (flightDetailMode) return

        selectedAnum = null
        planeMapClient.clearSelection()
        planeMapClient.clearTrack()

        if (clearListener != null) {
            clearListener!!.onMapClick()
        }

        lastSelectedMarker = null

        clearSelectedParking()
    }

    /**
     * Markers without an object return false and get the map's default handling; all others
     * consume the click. Stand markers clear any plane selection, get the state-2 icon with zIndex
     * 2 and report their dynamic. Plane markers become the selection, report to the listener and,
     * in ground mode, also draw a ten-minute track. Airport labels and routes go to their
     * listeners, and any other object clears the stand selection.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        marker.setInfoWindowEnable(false)
        val markerObject = marker.`object` ?: return false

        if (markerObject is ModelAreaParkingView) {
            selectedAnum = null
            planeMapClient.clearSelection()
            planeMapClient.clearTrack()

            resetParkingIcon()

            val parkingView = markerObject

            if (parkingView.modelAreaParkingDynamic != null) {
                lastAircraftNum = parkingView.modelAreaParkingDynamic!!.aircraft_num
            }

            marker.setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(2)))
            marker.zIndex = 2f

            this.selectedParkingView = parkingView

            if (parkingSelectListener != null && parkingView.modelAreaParkingDynamic != null) {
                parkingSelectListener!!.onParkingPlaneClick(parkingView.modelAreaParkingDynamic!!)
            }

        } else if (markerObject is AdsbPlane) {
            val plane = markerObject as AdsbPlane?

            if (selectedAnum != null && plane!!.anum != null && selectedAnum == plane.anum) {
                return true
            }

            clearSelectedParking()

            selectedAnum = plane!!.anum
            lastSelectedMarker = marker

            if (viewMode == DISPLAY_GROUND) {
                resetParkingIcon()

                val dynamic = dynamicByAircraft[plane.anum]
                if (dynamic == null) {
                    context.toast(R.string.no_flight_data)
                }
                if (dynamic != null && parkingSelectListener != null) {
                    parkingSelectListener!!.onParkingPlaneClick(dynamic)
                }

                planeMapClient.selectMarker(marker)
                trackPlane(plane)
            } else {
                if (parkingSelectListener != null) {
                    parkingSelectListener!!.onAirPlaneClick(plane)
                }

                planeMapClient.selectMarker(marker)
            }

            // lastSelectedMarker is the marker just clicked, so a title matching the search
            // keyword gets the state-1 icon.
            if (lastSelectedMarker != null) {
                val lastTitle = lastSelectedMarker!!.getTitle()
                if (matchesSearchText(lastTitle)) {
                    lastSelectedMarker!!.setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(1)))
                }
            }

        } else if (markerObject is AirportLabelBO) {
            if (iataListener != null) {
                iataListener!!.onIataSelected(markerObject.iata)
            }
        } else if (markerObject is FlightRoute) {
            if (routeListener != null) {
                routeListener!!.onRouteClick(markerObject)
            }
        } else{
            clearSelectedParking()
        }

        return true
    }

    /**
     * Delivered on the main thread only while registered, between onResume and onPause; it
     * refreshes the token and resumes the client.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onValidateFailedEvent(event: ValidateFailedEvent) {
        resetPlaneClient()
    }

    /**
     * Clears planes, reloads the filter and rebuilds the default subscription. Only airplane mode
     * applies it at once: label flags when zoom is above 6, the new subscription and a fresh "no
     * plane" timer. In ground mode the rebuilt subscription is used at the next subscribeDefault.
     */
    fun reloadParkingConfig() {
        planeMapClient.clearPlanes()
        filterConfig = AdsbFilterConfig.instance.getFilterParam(context)
        subParameter = buildSubParameter()
        if (viewMode == DISPLAY_AIRPLANE) {
            if (lastZoom > 6) {
                applyDisplayIds(filterConfig.setFlags)
            }
            subscribeDefault()
            scheduleNoPlaneToast()
        }
    }

    /**
     * onParkingPlaneClick comes from a stand marker with a dynamic or a ground-mode plane with a
     * matching dynamic; onAirPlaneClick comes from a plane click outside ground mode.
     */
    interface OnParkingSelectListener {
        fun onParkingPlaneClick(data: ModelAreaParkingDynamic)
        fun onAirPlaneClick(plane: AdsbPlane)
    }

    interface OnCameraChangeListener {
        fun onCameraChanged(position: CameraPosition)
    }

    /**
     * onRequestParkingData is called when dynamics arrive before any stands are drawn.
     * onShowParkingDynamic gets false on entering ground mode and true on each 60-second tick.
     */
    interface OnDataRefreshListener {
        fun onRequestParkingData()
        fun onShowParkingDynamic(clickMark: Boolean)
    }

    interface OnModeChangeListener {
        fun onModeChanged(mode: Int)
    }

    interface OnMapClearListener {
        fun onMapClick()
    }

    /**
     * Receives updates of the selected plane from the live stream and from track results with the
     * latest positive speed.
     */
    interface OnPlaneSelectListener {
        fun onPlaneUpdate(plane: AdsbPlane)
    }

        interface OnIataSelectedListener {
        fun onIataSelected(iata: String)
    }

    interface OnRouteClickListener {
        fun onRouteClick(flightRoute: FlightRoute)
    }

    /**
     * Mode constants: viewMode only stores GROUND and AIRPLANE, while the others are commands
     * handled by switchMode.
     */
    companion object {

        private const val DISPLAY_GROUND = 0

        private const val DISPLAY_AIRPLANE = 1

        private const val DISPLAY_FULL_AIR = 2

        private const val DISPLAY_FULL = 3

        private const val DISPLAY_SEARCH = 4

        private const val DISPLAY_QUERY = 5
    }
}
