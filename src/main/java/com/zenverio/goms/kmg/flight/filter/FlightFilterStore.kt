package com.zenverio.goms.kmg.flight.filter

import android.content.Context
import com.zenverio.goms.kmg.adsb.AdsbFilterConfig

/**
 * Keeps the area monitor's plane filter in the ADS-B map's FilterFlags (AdsbFilterConfig), which
 * the map's subscription reads: airlines as selectedItems, include as defaultSelected, route
 * airports as excludedItems. The map settings screen's flags there are kept.
 */
class FlightFilterStore {

    companion object {
        fun save(context: Context, param: FlightFilterParam) {
            val flags = AdsbFilterConfig.getFilterParam(context)
            flags.selectedItems.apply { clear(); addAll(param.airlines) }
            flags.excludedItems.apply { clear(); addAll(param.airports) }
            flags.defaultSelected = param.isAirlineContain
            AdsbFilterConfig.saveFilterParam(context, flags)
        }
    }
}
