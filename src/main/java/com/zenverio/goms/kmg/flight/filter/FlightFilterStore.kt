package com.zenverio.goms.kmg.flight.filter

import android.content.Context
import com.google.gson.Gson

/**
 * Keeps the area monitor's plane filter on the device, as JSON.
 */
class FlightFilterStore {

    companion object {
        private const val PREFS_NAME = "flight_filter"
        private const val KEY_PARAM = "filter_param"

        fun save(context: Context, param: FlightFilterParam) {
            context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_PARAM, Gson().toJson(param)).apply()
        }
    }
}
