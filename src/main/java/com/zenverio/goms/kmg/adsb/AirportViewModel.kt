package com.zenverio.goms.kmg.adsb

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.zenverio.android.base.BaseVMObserver
import com.zenverio.android.base.LoadingViewModel
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic
import com.zenverio.goms.kmg.module.adsb.model.AirportLabelBO
import com.zenverio.goms.kmg.module.adsb.model.AirportLabelDetailBO
import com.zenverio.goms.kmg.module.adsb.model.FlightPlane
import com.zenverio.goms.kmg.module.adsb.model.api.IRadarApi
import com.zenverio.goms.session.SessionManager
import io.reactivex.disposables.Disposable

/**
 * View model of the ADS-B map screens: airport status labels (for the visible map area or for
 * the airports of a route) and one airport's label detail, the stand dynamics of the home
 * airport, the airlines the saved map filter shows, and flight details. Departing flights read
 * with the stand dynamics are kept, so a plane on the map can be matched to its flight.
 */
class AirportViewModel(application: Application) : LoadingViewModel(application) {

    private val airportLabels = MutableLiveData<List<AirportLabelBO>>()
    private val airportLabelDetail = MutableLiveData<AirportLabelDetailBO>()
    private val parkingDynamics = MutableLiveData<List<ModelAreaParkingDynamic>>()
    private val filterAirlines = MutableLiveData<List<String>>()
    val flightDetailLiveData = MutableLiveData<FlightPlane>()

    /** Departing flights by aircraft number, from the last stand dynamics request. */
    private val flightPlanes = HashMap<String, FlightPlane>()
    private var airportRequest: Disposable? = null

    fun airportLabels(): LiveData<List<AirportLabelBO>> = airportLabels
    fun airportLabelDetail(): LiveData<AirportLabelDetailBO> = airportLabelDetail
    fun parkingDynamics(): LiveData<List<ModelAreaParkingDynamic>> = parkingDynamics
    fun filterAirlines(): LiveData<List<String>> = filterAirlines

    private fun api(): IRadarApi = HttpManager.getRetrofit().create(IRadarApi::class.java)

    private fun baseParams(): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        params["uid"] = SessionManager.getUid()
        params["airport_iata"] = SessionManager.getAirportIata()
        return params
    }

    private fun latLngText(latLng: LatLng): String = "${latLng.latitude},${latLng.longitude}"

    /**
     * Labels of the airports inside the rectangle spanned by the two corners.
     */
    fun requestAirportLabels(type: Int, topRight: LatLng, bottom: LatLng) {
        val params = baseParams()
        params["type"] = type
        params["top_right"] = latLngText(topRight)
        params["bottom"] = latLngText(bottom)
        loadAirportLabels(params)
    }

    /**
     * Labels of the given airports (IATA codes), for a flight's route.
     */
    fun requestRouteAirportLabels(type: Int, iatas: List<String>) {
        val params = baseParams()
        params["type"] = type
        params["iatas"] = iatas.joinToString(",")
        loadAirportLabels(params)
    }

    private fun loadAirportLabels(params: MutableMap<String, Any>) {
        cancelAirportRequest()
        RxUtils.applySchedulers(api().getAirportStatusList(RequestParams.buildParams(params, null, true, null)))
            .subscribe(object : BaseVMObserver<List<AirportLabelBO>>(this, true) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    airportRequest = d
                }

                override fun onSuccess(result: List<AirportLabelBO>) {
                    airportLabels.postValue(result)
                }
            })
    }

    /** Stops a pending label request, so a late answer does not overwrite newer labels. */
    fun cancelAirportRequest() {
        airportRequest?.takeIf { !it.isDisposed }?.dispose()
        airportRequest = null
    }

    fun requestAirportDetail(iata: String?) {
        if (iata.isNullOrEmpty()) return
        val params = baseParams()
        params["iata"] = iata
        params["detail"] = 1
        RxUtils.applySchedulers(api().getAirportLabelDetail(RequestParams.buildParams(params, null, true, null)))
            .subscribe(object : BaseVMObserver<AirportLabelDetailBO>(this) {
                override fun onSuccess(result: AirportLabelDetailBO) {
                    airportLabelDetail.postValue(result)
                }
            })
    }

    /** The airlines the saved map filter shows (empty: all). */
    fun requestFilterAirlines() {
        filterAirlines.value = ArrayList(AdsbFilterConfig.getFilterParam(getApplication()).selectedItems)
    }

    /**
     * Stand dynamics of the home airport, and the departing flights that match planes to
     * flights in findFlightPlane.
     */
    fun requestParkingDynamic() {
        val params = baseParams()
        RxUtils.applySchedulers(api().getAirportApronDynamic(RequestParams.buildParams(params, null, true, null)))
            .subscribe(object : BaseVMObserver<List<ModelAreaParkingDynamic>>(this, true) {
                override fun onSuccess(result: List<ModelAreaParkingDynamic>) {
                    parkingDynamics.postValue(result)
                }
            })
        requestDepFlights()
    }

    init {
        // The planes of the air map are matched to flights (findFlightPlane) also where the
        // screen shows no stand dynamics.
        requestDepFlights()
    }

    /** The departing flights of the home airport, for findFlightPlane. */
    fun requestDepFlights() {
        RxUtils.applySchedulers(api().getDepFlights(RequestParams.buildParams(baseParams(), null, true, null)))
            .subscribe(object : BaseVMObserver<List<FlightPlane>>(this, true) {
                override fun onSuccess(result: List<FlightPlane>) {
                    flightPlanes.clear()
                    result.forEach { plane ->
                        plane.aircraft_num?.let { flightPlanes[it.uppercase()] = plane }
                    }
                }
            })
    }

    /** The departing flight of the plane with this aircraft number, if known. */
    fun findFlightPlane(anum: String): FlightPlane? = flightPlanes[anum.uppercase()]

    fun loadFlightDetail(fid: String?) {
        if (fid.isNullOrEmpty()) return
        val params = baseParams()
        params["fid"] = fid
        RxUtils.applySchedulers(api().getFlightInfo(RequestParams.buildParams(params, null, true, null)))
            .subscribe(object : BaseVMObserver<FlightPlane>(this) {
                override fun onSuccess(result: FlightPlane) {
                    flightDetailLiveData.postValue(result)
                }
            })
    }

    override fun onCleared() {
        cancelAirportRequest()
        super.onCleared()
    }
}
