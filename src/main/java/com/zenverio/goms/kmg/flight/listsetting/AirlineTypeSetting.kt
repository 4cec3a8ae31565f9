/*
 * Keeps the selected airline category from the base class's setting buttons. generateSettingValue
 * copies it into selectedValue, which is then sent as "fcategory" or passed to
 * CustomParam.setRoute. The object is saved as JSON, and load returns null when nothing is stored.
 */
package com.zenverio.goms.kmg.flight.listsetting

import android.content.Intent
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam
import com.zenverio.goms.kmg.module.flight.model.data.ModelFlightListSettingBaseNew
import com.zenverio.goms.util.ConfigStore

/**
 * 航空公司类别设置
 */
class AirlineTypeSetting : ModelFlightListSettingBaseNew(), SettingHandler {

    /**
     * 选中的航空公司类型值
     */
    private var selectedValue: String? = null

    /**
     * There is no request code, and disposeActivityResult ignores results.
     */
    override fun getRequestCode(): Int? = null

    override fun generateSettingValue() {
        selectedValue = getSettingButtonValue(list)
    }

    override fun disposeActivityResult(intent: Intent?) {
    }

    override fun save() {
        ConfigStore.updateUserValue("flight_list_setting_air_line_type", JsonUtils.toJson(this))
    }

    override fun setupSettingValueForServer(paramsMap: HashMap<String, Any?>) {
        paramsMap.put("fcategory",selectedValue?:"")
    }

    override fun setupSettingValueForLocal(customParam: CustomParam) {
        customParam.setRoute(selectedValue)
    }

    override fun reset() {
        // Only the button items are reset; selectedValue keeps its value until
        // generateSettingValue runs again.
        resetSettingButtonItems()
    }

    /**
     * 航空公司类别设置加载器
     */
    companion object AirlineTypeLoader {

        fun load(): AirlineTypeSetting? {
            val userValue = ConfigStore.getUserValue("flight_list_setting_air_line_type", "") as String
            if (userValue.isNotEmpty())
                return JsonUtils.fromJson(userValue, AirlineTypeSetting::class.java)
            return null
        }
    }
}
