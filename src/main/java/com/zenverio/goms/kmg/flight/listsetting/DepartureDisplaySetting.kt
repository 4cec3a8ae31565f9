/*
 * Holds the departure list display mode read from the base class's single-mode buttons. save
 * stores it as a bare integer under its own key, and loadDisplayMode reads it back with 0 as the
 * default. It sends no server parameters and passes the mode to CustomParam.setOutCustom.
 */
package com.zenverio.goms.kmg.flight.listsetting

import android.content.Intent
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam
import com.zenverio.goms.kmg.module.flight.model.data.ModelFlightListSettingBaseNew
import com.zenverio.goms.util.ConfigStore

/**
 * 离港航班显示设置
 */
class DepartureDisplaySetting : ModelFlightListSettingBaseNew(), SettingHandler {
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
        // Unlike the arrival setting, a null mode is still passed on, as 0.
        customParam.setOutCustom(displayMode?:0)
    }

    override fun reset() {
        resetSettingButtonItems()
    }

    fun setDisplayMode(displayMode: Int?) {
        this.displayMode = displayMode
    }

    companion object DepartureDisplayStore {

        @JvmStatic
        fun saveDisplayMode(mode: Int) {
            ConfigStore.updateUserValue("flight_list_setting_departure_display", mode)
        }

        @JvmStatic
        fun loadDisplayMode():Int{
            return  ConfigStore.getUserValue("flight_list_setting_departure_display",0) as Int
        }

    }
}
