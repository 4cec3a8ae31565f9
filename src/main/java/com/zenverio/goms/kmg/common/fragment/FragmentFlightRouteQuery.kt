/*
 * Builds a route flight query from a departure and a destination airport, which the fragment keeps
 * in one ModelFlightQueryParams. Clicks on the two airport rows open an airport selection screen
 * for a result. onActivityResult writes the picked airport into the matching side, refreshes the
 * labels and opens the query result screen; the query button does the same after checking both
 * codes. onViewCreated must run before the other methods, since it finds the labels and presets
 * the departure to the session's airport. The host activity may add a date to the parameters
 * through queryParams.
 */
package com.zenverio.goms.kmg.common.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.activity.ActivityFlightQuery
import com.zenverio.goms.kmg.activity.ActivityFlightQueryResult
import com.zenverio.goms.kmg.activity.ActivitySelectAridrome
import com.zenverio.goms.kmg.model.ModelAirdrome
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams
import com.zenverio.goms.kmg.module.flight.ui.ActivityFlightSearch
import com.zenverio.goms.kmg.module.flight.ui.ActivitySelectAridromeNew
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.InstanceHolder

class FragmentFlightRouteQuery : FragmentBase(), View.OnClickListener {

    /**
     * Found in onViewCreated; the !! uses elsewhere need the view to exist.
     */
    private var textDepart: TextView? = null
    private var textDestination: TextView? = null
    private var defaultAirport: String? = null
    /**
     * Read once in onViewCreated; it chooses which airport selection activity the two airport rows
     * open.
     */
    private var isShowNewFlight = false

    /**
     * Request codes passed to startActivityForResult in onClick and matched in onActivityResult to
     * tell which side the picked airport fills.
     */
    private var REQUEST_CODE_DEPARTURE = 0// 作为起始地
    private val REQUEST_CODE_DESTIONATION = 1// 作为目的地

    /**
     * Shared state for every method here; it is updated in place and never replaced.
     */
    private val mRequestParams = ModelFlightQueryParams()


    /**
     * Each read lets an ActivityFlightQuery or ActivityFlightSearch host write its date into
     * mRequestParams, then returns that same object. Under any other host it is returned without a
     * date.
     */
    private val queryParams: ModelFlightQueryParams
        get() {
            if (activity is ActivityFlightQuery) {
                (activity as ActivityFlightQuery).getDate(mRequestParams)
            } else if (activity is ActivityFlightSearch) {
                (activity as ActivityFlightSearch).getDate(mRequestParams)
            }
            return mRequestParams
        }


    /**
     * Syncs the two labels with the codes in mRequestParams. With no code at all, both sides reset
     * to defaults. With both, each shows its name, or its code if the name is empty. With only
     * one, the missing side shows its placeholder text.
     */
    private fun initFlightRounte() {

        // 设置起始地为本机场的三字码
        val departureIata = mRequestParams.departThreeCode
        val desIata = mRequestParams.destinationThreeCode

        // Only this branch writes parameters back, restoring the session's airport as departure.
        if (TextUtils.isEmpty(departureIata) && TextUtils.isEmpty(desIata)) {
            textDepart!!.text = defaultAirport
            mRequestParams.departThreeCode = SessionManager.getAirportIata()
            mRequestParams.departAirdromeName = defaultAirport

            textDestination!!.text = getString(R.string.place_destination)
            mRequestParams.destinationAirdromeName = getString(R.string.place_destination)

        } else {

            if (!TextUtils.isEmpty(departureIata) && !TextUtils.isEmpty(desIata)) {

                val departName = if (TextUtils.isEmpty(mRequestParams.departAirdromeName))
                    mRequestParams.departThreeCode
                else
                    mRequestParams.departAirdromeName
                textDepart!!.text = departName

                val desName = if (TextUtils.isEmpty(mRequestParams.destinationAirdromeName))
                    mRequestParams.destinationThreeCode
                else
                    mRequestParams.destinationAirdromeName
                textDestination!!.text = desName

            } else if (!TextUtils.isEmpty(departureIata)) {
                textDepart!!.text = mRequestParams.departAirdromeName
                textDestination!!.text = getString(R.string.place_destination)

            } else {
                textDepart!!.text = getString(R.string.place_here)
                textDestination!!.text = mRequestParams.destinationAirdromeName
            }
        }
    }


    /**
     * 检查选择按钮是否可用
     */
    private fun isClickEnable(currentAirportIata: String?, oppsiteAirportIata: String?): Boolean {
        // A side can be re-picked when it is empty, and otherwise only while the opposite side
        // holds the session airport. Example: with session airport ABC, departure ABC and
        // destination XYZ, tapping destination passes because the opposite is ABC. Tapping
        // departure returns false because XYZ differs.
        val defIata = SessionManager.getAirportIata()

        if (TextUtils.isEmpty(currentAirportIata))
            return true

        return oppsiteAirportIata != null && oppsiteAirportIata == defIata
    }

    private fun submit() {
        // Both three-letter codes are required; an empty one shows a centered toast and starts
        // nothing.
        val errorMsg: String?
        if (TextUtils.isEmpty(mRequestParams.departThreeCode) || TextUtils.isEmpty(mRequestParams.destinationThreeCode)) {
            errorMsg = getString(R.string.place_is_null)
        } else {
            errorMsg = null
        }
        if (errorMsg != null) {
            ToastUtil.showCenterToast(activity, errorMsg)
            return
        }
        val requestParams = queryParams
        val resultIntent = ActivityFlightQueryResult.createIntent(requireContext(), requestParams)
        startActivity(resultIntent)
    }

    /**
     * 切换起始地目的地
     */
    private fun switchAirport() {
        var temp: ModelFlightQueryParams? = null
        try {
            // The copy is a snapshot, because the fields of mRequestParams are overwritten one by
            // one below and would otherwise be read after they changed. If cloning fails, nothing
            // is swapped.
            temp = mRequestParams.clone() as ModelFlightQueryParams
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }

        if (temp == null)
            return

        // Empty departure: the destination moves to departure and the destination resets to its
        // placeholder. Departure set but no destination: the departure is cleared with the "here"
        // placeholder and the old departure becomes the destination. Both set: the two swap.
        if (TextUtils.isEmpty(temp.departThreeCode)) {
            mRequestParams.departAirdromeName = temp.destinationAirdromeName
            mRequestParams.departThreeCode = temp.destinationThreeCode
            mRequestParams.destinationThreeCode = ""
            mRequestParams.destinationAirdromeName = getString(R.string.place_destination)

        } else {
            if (TextUtils.isEmpty(temp.destinationThreeCode)) {
                mRequestParams.departThreeCode = ""
                mRequestParams.departAirdromeName = getString(R.string.place_here)

            } else {
                mRequestParams.departThreeCode = temp.destinationThreeCode
                mRequestParams.departAirdromeName = temp.destinationAirdromeName
            }

            mRequestParams.destinationThreeCode = temp.departThreeCode
            mRequestParams.destinationAirdromeName = temp.departAirdromeName
        }

        textDepart!!.text = mRequestParams.departAirdromeName
        textDestination!!.text = mRequestParams.destinationAirdromeName

    }

    /**
     * Builds a new fragment with no arguments; as an instance method it needs an existing fragment
     * to call it.
     */
    fun getInstance(): FragmentFlightRouteQuery {
        return FragmentFlightRouteQuery()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks change nothing. On RESULT_OK the data intent must be present,
        // or the !! throws.
        if (resultCode != Activity.RESULT_OK)
            return

        var airdromeStr = data!!.getStringExtra("key_json")
        if (TextUtils.isEmpty(airdromeStr))
            return

        // The picked airport arrives as JSON under "key_json" and is parsed into a ModelAirdrome;
        // blank text returns early.
        val airdrome: ModelAirdrome? = airdromeStr?.run {
            InstanceHolder.getInstance().fromJson<ModelAirdrome>(
                this,
                ModelAirdrome::class.java
            )
        }

        if (airdrome != null) {
            if (requestCode == REQUEST_CODE_DEPARTURE) {// 作为起始地

                // With the flag set, the name and code come from baseAirport, and a null
                // baseAirport leaves this side unchanged. Otherwise chineseName and airport_iata
                // are used. The flag is read now, not taken from isShowNewFlight.
                if (AirdromeFlags.isNotInMainList()) {
                    if (airdrome.baseAirport != null) {
                        airdrome.baseAirport?.let {
                            mRequestParams.departAirdromeName = it.airport_name
                            mRequestParams.departThreeCode = it.iata
                        }
                    }
                } else {
                    mRequestParams.departAirdromeName = airdrome.chineseName
                    mRequestParams.departThreeCode = airdrome.airport_iata
                }

            } else if (requestCode == REQUEST_CODE_DESTIONATION) {// 作为目的地

                if (AirdromeFlags.isNotInMainList()) {
                    if (airdrome.baseAirport != null) {
                        airdrome.baseAirport?.let {
                            mRequestParams.destinationAirdromeName = it.airport_name
                            mRequestParams.destinationThreeCode = it.iata
                        }
                    }
                } else {
                    mRequestParams.destinationAirdromeName = airdrome.chineseName
                    mRequestParams.destinationThreeCode = airdrome.airport_iata
                }
            }
            // After any parsed airport, the labels refresh and the result screen opens at once,
            // without the both-codes check that submit makes.
            initFlightRounte()

            val requestParams = queryParams
            val resultIntent =
                ActivityFlightQueryResult.createIntent(requireContext(), requestParams)
            startActivity(resultIntent)
        }
    }

    override fun onClick(v: View) {
        var intent: Intent? = null
        var requestCode = 0

        when (v.id) {
            R.id.layout_depart -> {
                // Both airport rows mark the search as a route search, hide the keyboard and open
                // the same selection screen with argument 0; only the request code tells the
                // results apart. When isClickEnable refuses, nothing happens.
                if (isClickEnable(mRequestParams.departThreeCode, mRequestParams.destinationThreeCode)) {
                    mRequestParams.searchType = ModelFlightQueryParams.SearchType.ROUTE.ordinal

                    FlightDisplayUtils.hideKeyboard(activity)

                    intent =  if (!isShowNewFlight)
                        ActivitySelectAridrome.getIntent(activity,0)
                    else
                        ActivitySelectAridromeNew.getIntent(activity,0)
                    requestCode = REQUEST_CODE_DEPARTURE

                } else return
            }

            R.id.layout_destination -> {
                if (isClickEnable(mRequestParams.destinationThreeCode, mRequestParams.departThreeCode)) {
                    mRequestParams.searchType = ModelFlightQueryParams.SearchType.ROUTE.ordinal

                    FlightDisplayUtils.hideKeyboard(activity)

                    intent =  if (!isShowNewFlight)
                        ActivitySelectAridrome.getIntent(activity,0)
                    else
                        ActivitySelectAridromeNew.getIntent(activity,0)
                    requestCode = REQUEST_CODE_DESTIONATION

                } else return
            }

            // Switching and querying act here and return before startActivityForResult.
            R.id.layout_switch_place -> {
                switchAirport()
                return
            }

            R.id.query_flight_btn -> {
                submit()
                return
            }

            else -> return
        }

        startActivityForResult(intent, requestCode)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_flight_route_query, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        textDepart = view.findViewById(R.id.place_depart)
        textDestination = view.findViewById(R.id.place_destination)

        requireView().findViewById<Button>(ViewIds.query_flight_btn).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(ViewIds.layout_switch_place).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.layout_depart).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.layout_destination).setOnClickListener(this)

        //获取当前机场名称
        val currentIataAirporCode = SessionManager.getUser()?.airport_info?.airport_name ?: ""
        defaultAirport = currentIataAirporCode

        requireView().findViewById<TextView>(ViewIds.place_depart).text = defaultAirport

        // Presets the route to start at the session's airport, so isClickEnable and
        // initFlightRounte see a filled departure from the start.
        mRequestParams.departThreeCode = SessionManager.getAirportIata()
        mRequestParams.departAirdromeName = defaultAirport

        requireView().findViewById<TextView>(ViewIds.place_destination).text = getString(R.string.place_destination)
        mRequestParams.searchType = ModelFlightQueryParams.SearchType.ROUTE.ordinal

        isShowNewFlight = AirdromeFlags.isNotInMainList()
    }
}
