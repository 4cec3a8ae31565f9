/*
 * Holds the terminal choice in the flight-list settings, following the same flow as the other list
 * settings. generateSettingValue reads the selected button value from the inherited list into
 * mTerminalValue, which is copied onto a CustomParam or into the server request map. save and load
 * persist the object as JSON in ConfigStore under its own key, and generateSettingValue must run
 * before either setup method.
 */
package com.zenverio.goms.kmg.flight.listsetting

import android.content.Intent
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam
import com.zenverio.goms.kmg.module.flight.model.data.ModelFlightListSettingBaseNew
import java.util.HashMap

class FlightTerminalSetting : ModelFlightListSettingBaseNew(), SettingHandler {
    private var mTerminalValue: String? = null

    override fun getRequestCode(): Int? = null

    override fun generateSettingValue() {
        mTerminalValue = getSettingButtonValue(list)
    }

    override fun setupSettingValueForLocal(customParam: CustomParam) {
        customParam.terminal = mTerminalValue
    }

    override fun setupSettingValueForServer(paramsMap: HashMap<String, Any>) {
        val value = mTerminalValue
        // Unlike the attribute setting, a null or empty value leaves the "terminal" key out of the
        // map entirely rather than sending an empty string.
        if (value != null && value.isNotEmpty()) {
            paramsMap.put("terminal", value)
        }
    }

    override fun disposeActivityResult(intent: Intent?) {
        // do nothing
    }

    override fun reset() {
        resetSettingButtonItems()
    }

    override fun save() {
        ConfigStore.updateUserValue("flight_list_setting_terminal", JsonUtils.toJson(this))
    }

    companion object {
        fun load(): FlightTerminalSetting? {
            val json = ConfigStore.getUserValue("flight_list_setting_terminal", "") as String
            // An empty stored string means nothing was saved, so load returns null.
            return if (json.length > 0) {
                JsonUtils.fromJson(json, FlightTerminalSetting::class.java)
            } else {
                null
            }
        }
    }
}
