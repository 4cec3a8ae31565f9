/*
 * Holds the arrival list display mode read from the base class's single-mode buttons. Unlike the
 * JSON-saved settings, save stores only the mode as an integer under its own key, and
 * loadDisplayMode reads it back with 0 as the default. It sends no server parameters and passes
 * the mode to CustomParam.setInCustom.
 */
package com.zenverio.goms.kmg.flight.listsetting

import android.content.Intent
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam
import com.zenverio.goms.kmg.module.flight.model.data.ModelFlightListSettingBaseNew
import com.zenverio.goms.util.ConfigStore

/**
 * 进港航班显示设置
 */
class ArrivalDisplaySetting : ModelFlightListSettingBaseNew(), SettingHandler {
    override fun getRequestCode(): Int? = null

    private var displayMode: Int? = null

    override fun generateSettingValue() {
        displayMode = getSingleModeButtonValue(list)
    }

    override fun disposeActivityResult(intent: Intent?) {
    }

    override fun save() {
        saveDisplayMode(displayMode?:0)
    }

    override fun setupSettingValueForServer(paramsMap: HashMap<String, Any?>) {
        // 不设置服务端请求参数
    }

    override fun setupSettingValueForLocal(customParam: CustomParam) {
        // A null mode leaves CustomParam untouched, whereas save falls back to 0.
        displayMode?.let {
            customParam.setInCustom(it)
        }
    }

    override fun reset() {
        resetSettingButtonItems()
    }

    fun setDisplayMode(displayMode: Int?) {
        this.displayMode = displayMode
    }

    companion object ArrivalDisplayStore {

        @JvmStatic
        fun saveDisplayMode(mode: Int) {
            ConfigStore.updateUserValue("flight_list_setting_arrival_display", mode)
        }

        @JvmStatic
        fun loadDisplayMode():Int{
            return  ConfigStore.getUserValue("flight_list_setting_arrival_display",0) as Int
        }

    }
}
