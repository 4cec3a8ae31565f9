/*
 * Reuses FlightListFragmentNew's paged flight list for flights affected by a limit, filtered by a
 * query type and value taken from the arguments. Each page is a FlightLimitDisplayTabFragment
 * built from loadCustomParams(position) plus those two values. The in/out switch and the filter
 * button are hidden, and the operation button is disabled.
 */
package com.zenverio.goms.kmg.module.flight.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.flight.model.data.FlightListBo

/**
 * 航班限制 列表
 */
class FlightLimitDisplayFragment : FlightListFragmentNew() {

    companion object FlightLimitDisplayFactory {

        fun newInstance(queryType: String, queryValue: String): FlightLimitDisplayFragment {
            val fragment = FlightLimitDisplayFragment()
            val arg = Bundle()
            arg.putString("arg_query_type", queryType)
            arg.putString("arg_query_value", queryValue)
            fragment.arguments = arg
            return fragment
        }
    }


    override fun getPageItemListener(): PageItemListener {
        return object : PageItemListener {
            override fun getItem(position: Int): Fragment {
                // Null query values are passed on to each page as empty strings.
                return FlightLimitDisplayTabFragment.newInstance(loadCustomParams(position), mQueryType
                        ?: "", mQueryValue ?: "")
            }
        }
    }

    private var mQueryType: String? = null
    private var mQueryValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys match the ones newInstance writes; a fragment created without them leaves
        // both values null.
        mQueryType = arguments?.getString("arg_query_type")
        mQueryValue = arguments?.getString("arg_query_value")

        mOperationButtonEnable = false

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 进出港筛选控件
        this.view?.findViewById<View>(R.id.inOrOutSwitchLayout)?.visibility = View.GONE
        // 筛选按钮
        this.view?.findViewById<View>(R.id.llFlightOption)?.visibility = View.GONE
    }

    /**
     * 写入到导航
     */
    override fun setFlightTabNum(count: FlightListBo.Count) {
        super.setFlightTabNum(count)
        // Outside CorridorAndAirRouteFlightActivity, only the base class handles the count; inside
        // it, out_all also becomes the activity's affected-flight number.
        if (activity is CorridorAndAirRouteFlightActivity) {
            val corridorActivity: CorridorAndAirRouteFlightActivity = activity as CorridorAndAirRouteFlightActivity
            corridorActivity.setAffectedFlightNumber(count.out_all)
        }
    }

    /**
     * 0-全部
     */
    override fun getIsInValue(): Int {
        return 0
    }
}
