/*
 * Runs flight search queries and publishes their results through LiveData for screens to observe.
 * buildParams turns one ModelFlightQueryParams into a request map; loadSearchCount sends that map
 * as it is, and searchFlights adds the tab and page before sending it. Both wrap the map with
 * RequestParams.buildParams, call IFlightApi through the shared Retrofit instance, and post a
 * successful result to searchCount or flightSearchResults.
 */
package com.zenverio.goms.kmg.flight.airlinesearch

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zenverio.android.base.BaseVMObserver
import com.zenverio.android.base.LoadingViewModel
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.kmg.model.FlightSearchModel
import com.zenverio.goms.kmg.model.SearchCount
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams
import com.zenverio.goms.session.SessionManager

/**
 * Flight query results: one page of flights for a tab (searchFlights) and the per-tab counts
 * (loadSearchCount), both built from the same query parameters.
 */
class FlightSearchViewModel2(application: Application) : LoadingViewModel(application) {

    /**
     * Written with postValue, so it can be updated from a background thread; a result carries no
     * page or tab, so observers must remember which page and tab they asked for.
     */
    val flightSearchResults = MutableLiveData<List<FlightSearchModel>>()
    val searchCount = MutableLiveData<SearchCount>()

    /**
     * Returns a new mutable map on each call, so searchFlights can add keys without affecting
     * other requests. Optional text values are sent only when they are non-null and non-empty, so
     * an empty keyword adds neither keyword nor parking_num.
     */
    private fun buildParams(param: ModelFlightQueryParams): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        params["uid"] = SessionManager.getUid()
        params["flight_date"] = param.timeInSecond
        params["search_type"] = param.searchType
        params["keyword_type"] = param.keywordType
        param.keyword?.takeIf { it.isNotEmpty() }?.let {
            params["keyword"] = it
            // A parking search sends the keyword twice; for example, keyword 215 with keywordType
            // BY_PARKING adds both keyword and parking_num with the value 215.
            if (param.keywordType == ModelFlightQueryParams.BY_PARKING) params["parking_num"] = it
        }
        param.departThreeCode?.takeIf { it.isNotEmpty() }?.let { params["forg"] = it }
        param.destinationThreeCode?.takeIf { it.isNotEmpty() }?.let { params["fdst"] = it }
        param.airport?.takeIf { it.isNotEmpty() }?.let { params["airport"] = it }
        return params
    }

    fun loadSearchCount(param: ModelFlightQueryParams) {
        RxUtils.applySchedulers(HttpManager.getRetrofit().create(IFlightApi::class.java)
            .searchCount(RequestParams.buildParams(buildParams(param), null, true, null)))
            .subscribe(object : BaseVMObserver<SearchCount>(this, true) {
                override fun onSuccess(result: SearchCount) {
                    searchCount.postValue(result)
                }
            })
    }

    /**
     * @param type the result tab; null searches all flights
     */
    fun searchFlights(param: ModelFlightQueryParams, type: String?, page: Int) {
        val params = buildParams(param)
        type?.let { params["tab_id"] = it }
        params["page"] = page
        RxUtils.applySchedulers(HttpManager.getRetrofit().create(IFlightApi::class.java)
            .searchFlight(RequestParams.buildParams(params, null, true, null)))
            .subscribe(object : BaseVMObserver<List<FlightSearchModel>>(this) {
                override fun onSuccess(result: List<FlightSearchModel>) {
                    flightSearchResults.postValue(result)
                }
            })
    }
}
