/*
 * Holds the flight-attribute choice in the flight-list settings. generateSettingValue reads the
 * selected button value from the inherited list into mAttributeValue, which is later written onto
 * a CustomParam or into the server request map. save stores this object as JSON in ConfigStore and
 * load rebuilds it, so generateSettingValue has to run before either setup method, or they pass
 * null on.
 */
package com.zenverio.goms.kmg.flight.listsetting

import android.content.Intent
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam
import com.zenverio.goms.kmg.module.flight.model.data.ModelFlightListSettingBaseNew
import java.util.HashMap

class FlightAttributeSetting : ModelFlightListSettingBaseNew(), SettingHandler {
    private var mAttributeValue: String? = null

    override fun getRequestCode(): Int? = null

    override fun generateSettingValue() {
        mAttributeValue = getSettingButtonValue(list)
    }

    override fun setupSettingValueForLocal(customParam: CustomParam) {
        customParam.attribute = mAttributeValue
    }

    override fun setupSettingValueForServer(paramsMap: HashMap<String, Any>) {
        // A null value becomes an empty string, so the "cla" key is sent on every request.
        val value = mAttributeValue ?: ""
        paramsMap.put("cla", value)
    }

    override fun disposeActivityResult(intent: Intent?) {
        // do nothing
    }

    override fun reset() {
        resetSettingButtonItems()
    }

    override fun save() {
        ConfigStore.updateUserValue("flight_list_setting_flight_attribute", JsonUtils.toJson(this))
    }

    companion object {
        fun load(): FlightAttributeSetting? {
            val json = ConfigStore.getUserValue("flight_list_setting_flight_attribute", "") as String
            // An empty stored string means nothing was saved, and load returns null for the caller
            // to handle.
            return if (json.length > 0) {
                JsonUtils.fromJson(json, FlightAttributeSetting::class.java)
            } else {
                null
            }
        }
    }
}
