package com.zenverio.goms.kmg.adsb

import android.content.Context
import com.google.gson.Gson
import com.zenverio.android.base.BaseApplication

/**
 * The ADS-B map settings kept on the device: the flight filter (FilterFlags, stored as JSON)
 * and the weather radar and airport label switches.
 */
object AdsbFilterConfig {

    private const val PREFS_NAME = "adsb_filter_config"
    private const val KEY_FILTER_PARAM = "filter_param"
    private const val KEY_WEATHER_RADAR = "weather_radar"
    private const val KEY_AIRPORT_LABEL = "airport_label"

    @JvmField
    val instance: AdsbFilterConfig = this

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The saved filter, or a default one when none was saved or it cannot be read. */
    @JvmStatic
    fun getFilterParam(context: Context): FilterFlags {
        val json = prefs(context).getString(KEY_FILTER_PARAM, null) ?: return FilterFlags()
        return try {
            Gson().fromJson(json, FilterFlags::class.java) ?: FilterFlags()
        } catch (e: Exception) {
            FilterFlags()
        }
    }

    @JvmStatic
    fun saveFilterParam(context: Context, param: FilterFlags) {
        prefs(context).edit().putString(KEY_FILTER_PARAM, Gson().toJson(param)).apply()
    }

    @JvmStatic
    fun isWeatherRadarEnabled(): Boolean =
        prefs(BaseApplication.getContext()).getBoolean(KEY_WEATHER_RADAR, false)

    @JvmStatic
    fun setWeatherRadarFlag(enabled: Boolean) {
        prefs(BaseApplication.getContext()).edit().putBoolean(KEY_WEATHER_RADAR, enabled).apply()
    }

    @JvmStatic
    fun isAirportLabelEnabled(): Boolean =
        prefs(BaseApplication.getContext()).getBoolean(KEY_AIRPORT_LABEL, false)

    @JvmStatic
    fun setAirportLabelFlag(enabled: Boolean) {
        prefs(BaseApplication.getContext()).edit().putBoolean(KEY_AIRPORT_LABEL, enabled).apply()
    }
}
