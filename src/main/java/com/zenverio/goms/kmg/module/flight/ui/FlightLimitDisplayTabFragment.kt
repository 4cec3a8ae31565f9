package com.zenverio.goms.kmg.module.flight.ui

import com.zenverio.goms.kmg.module.flight.model.data.CustomParam

/**
 * One tab of the flight-limit list: the common flight display list whose requests also carry the
 * limit's query type and value (e.g. a corridor or an air route).
 */
class FlightLimitDisplayTabFragment : FlightDisplayListTabBaseFragment() {

    companion object {
        private const val ARG_QUERY_TYPE = "arg_query_type"
        private const val ARG_QUERY_VALUE = "arg_query_value"

        fun newInstance(customParam: CustomParam?, queryType: String, queryValue: String): FlightLimitDisplayTabFragment {
            return FlightLimitDisplayTabFragment().apply {
                arguments = createArguments(customParam).also {
                    it.putString(ARG_QUERY_TYPE, queryType)
                    it.putString(ARG_QUERY_VALUE, queryValue)
                }
            }
        }
    }

    override fun getRequestParams(tabName: String): Map<String, Any> {
        val params = HashMap(super.getRequestParams(tabName))
        params["query_type"] = arguments?.getString(ARG_QUERY_TYPE) ?: ""
        params["query_value"] = arguments?.getString(ARG_QUERY_VALUE) ?: ""
        return params
    }
}
