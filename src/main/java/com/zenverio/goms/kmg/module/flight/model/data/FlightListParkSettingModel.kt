/*
 * Holds the flight list's parking stand filter, which works in one of two modes set by
 * parkingSettingSwitch: by stand type, using the inherited list of buttons with parkingList, or by
 * area, using parkingAreaList with parkingWithAreaList. When the stand picker returns,
 * disposeActivityResult rebuilds the active mode's button selection and stand numbers from
 * FlightParkingSettings. generateSettingValue then turns that state into the mSelected strings,
 * which setupSettingValueForLocal and setupSettingValueForServer copy out. save resets the
 * inactive mode and then writes the whole object as JSON to ConfigStore, and getCacheModel reads
 * it back.
 */
package com.zenverio.goms.kmg.module.flight.model.data

import android.content.Intent
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.kmg.flight.listsetting.SettingHandler
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem
import com.zenverio.goms.kmg.model.json.SettingParkingModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.FlightParkingSettings
import com.zenverio.goms.util.ConfigStore

/**
 * 航班列表 停机位设置
 */
class FlightListParkSettingModel : ModelFlightListSettingBaseNew(), SettingHandler {

    /**
     * Chooses which of the two parallel states is active; most methods below branch on it.
     */
    var parkingSettingSwitch = ParkingSettingSwitch.AREA // 停机位 单选切换
    var parkingAreaLabel: String = "" // 停机位区域 选中的Label

    /**
     * Area buttons; resetSettingItem treats index 0 as the default entry that is selected on
     * reset.
     */
    var parkingAreaList: List<ModelFlightListSettingBtnItem>

    var mSelectedParkingType: String? = null // 停机位点击
    var mSelectedParkingArea: String? = null // 停机坪点击
    /**
     * Comma-joined stand numbers of the active mode, filled by generateSettingValue from
     * getParkNum.
     */
    var mSelectedParkingNumbers: String? = null // 停机位点击

    /**
     * Stand numbers gathered by setupParking in type mode from the selected child stands.
     */
    var parkingList:ArrayList<String>
    /**
     * Area-mode counterpart of parkingList, filled by setupParkingWithArea.
     */
    var parkingWithAreaList:ArrayList<String>

    /**
     * All three lists start empty so the setup and join methods can clear and iterate them without
     * null checks.
     */
    init {
        parkingAreaList = ArrayList()
        parkingList = ArrayList()
        parkingWithAreaList = ArrayList()
    }

    /**
     * Resets both modes whatever the switch says: first button selected, stand numbers cleared and
     * the chosen value set to null.
     */
    override fun reset() {
        resetParkingType()
        resetParkingArea()
    }

    override fun save() {
        // 重置未选中切换方式的停机位设置
        resetUnselectedParkingLabel()

        // Serializes the whole object, including both button lists and the switch, so
        // getCacheModel can restore it; the inactive mode was just reset, so it is stored in its
        // default state.
        ConfigStore.updateUserValue(CACHE_KEY, JsonUtils.toJson(this))
    }

    /**
     * Returns a fixed request code of 11, never null here.
     */
    override fun getRequestCode(): Int? {
        return 11
    }

    /**
     * The Intent is not read; the picker's result is reloaded from FlightParkingSettings by the
     * setup method of the active mode.
     */
    override fun disposeActivityResult(data: Intent?) {
        if (parkingSettingSwitch === ParkingSettingSwitch.TYPE) {
            setupParking()
        } else {
            setupParkingWithArea()
        }
    }

    /**
     * Meant to run after disposeActivityResult so the buttons and stand list reflect the picker;
     * only the active mode's chosen value is refreshed and the other keeps what it held, while the
     * stand numbers always come from the active list.
     */
    override fun generateSettingValue() {
        when (parkingSettingSwitch) {
            ParkingSettingSwitch.TYPE -> mSelectedParkingType = getSettingButtonValue(list)
            ParkingSettingSwitch.AREA -> mSelectedParkingArea = getSettingButtonValue(parkingAreaList)
        }
        mSelectedParkingNumbers = getParkNum()
    }

    /**
     * Joins the active mode's stand list with commas and no spaces, e.g. ["12", "13A"] gives
     * "12,13A"; an empty list gives an empty string, never null.
     */
    fun getParkNum(): String {
        val sb = StringBuilder()
        val parkings:ArrayList<String>

        parkings = if (parkingSettingSwitch === ParkingSettingSwitch.TYPE) {
            parkingList
        } else {
            parkingWithAreaList
        }

        for (parking in parkings) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append(parking)
        }

        return sb.toString()
    }

    /**
     * Copies all three values regardless of mode, so the inactive one is passed on as it is, which
     * is null after save or reset.
     */
    override fun setupSettingValueForLocal(customParam: CustomParam) {
        customParam.parkType = mSelectedParkingType
        customParam.parkArea = mSelectedParkingArea
        customParam.parking = mSelectedParkingNumbers
    }

    /**
     * Sends only the active mode's key, parking_attr for type or parking_area for area, with null
     * mapped to an empty string; parking is always sent.
     */
    override fun setupSettingValueForServer(paramsMap: HashMap<String, Any>) {
        when (parkingSettingSwitch) {
            ParkingSettingSwitch.TYPE -> paramsMap["parking_attr"] = mSelectedParkingType ?: ""
            ParkingSettingSwitch.AREA -> paramsMap["parking_area"] = mSelectedParkingArea ?: ""
        }
        paramsMap["parking"] = mSelectedParkingNumbers ?: ""
    }

    /**
     * Restores a button list to its default: index 0 selected and every other button deselected;
     * an empty list is left unchanged.
     */
    private fun resetSettingItem(list: List<ModelFlightListSettingBtnItem>) {
        var i = 0
        val len = list.size
        while (i < len) {
            val item = list[i]
            val value = item.isSelected
            if (i == 0) {
                if (!value) {
                    item.isSelected = true
                }
            } else {
                if (value) {
                    item.isSelected = false
                }
            }
            i++
        }
    }

    /**
     * 重置停机位：类型
     */
    private fun resetParkingType() {
        resetSettingItem(list)
        parkingList.clear()
        mSelectedParkingType=null
    }

    /**
     * 重置停机位：区域
     */
    private fun resetParkingArea() {
        resetSettingItem(parkingAreaList)
        parkingWithAreaList.clear()
        mSelectedParkingArea=null
    }

    /**
     * 重置未选中切换方式的停机位设置
     */
    private fun resetUnselectedParkingLabel() {
        when (parkingSettingSwitch) {
            ParkingSettingSwitch.TYPE -> resetParkingArea()
            ParkingSettingSwitch.AREA -> resetParkingType()
        }
    }

    /**
     * 初始化 停机位类型
     */
    private fun setupParking() {
        // Cleared first so stale numbers never survive a reload, even when the early returns below
        // leave the buttons untouched.
        parkingList.clear()
        val modelList = FlightParkingSettings.loadSettings(false)
        // With no stored picker state, or nothing picked at all, the current button selection is
        // kept.
        if (modelList.isNullOrEmpty()) return

        if (isParkListAllNotSelect(modelList)) return

        // Local copy of the inherited type button list, used by the loops below.
        val list = list
        for (model in modelList) {
            // A selected all-button selects the buttons whose id FlightDisplayUtils.hasValue
            // rejects, deselects every other one and ends the method, so later models are skipped;
            // an unselected all-button only deselects the first such button and moves on to the
            // next model.
            if (model.allButton) {
                if (model.isSelected) {
                    for (cur in list) {
                        if (FlightDisplayUtils.hasValue(cur.id)) {
                            if (cur.isSelected) {
                                cur.isSelected = false
                            }
                        } else {
                            if (!cur.isSelected) {
                                cur.isSelected = true
                            }
                        }
                    }//所有
                    return
                } else {
                    for (cur in list) {
                        if (!FlightDisplayUtils.hasValue(cur.id)) {
                            if (cur.isSelected) {
                                cur.isSelected = false
                            }
                            break
                        }
                    }
                    //单个
                    continue
                }
            }


            // Matches the first type button whose id equals parking_attr ignoring case; a selected
            // label selects that button, while an unselected label deselects it and collects the
            // numbers of its selected child stands instead.
            if (model.labelButton) {
                for (cur in list) {
                    if (model.parking_attr != null
                            && cur.id.equals(model.parking_attr.toString(), ignoreCase = true)) {
                        if (model.isSelected) {
                            if (FlightDisplayUtils.hasValue(cur.id)){
                                if (!cur.isSelected){
                                    cur.isSelected = true
                                }
                            }
                        } else {
                            if (FlightDisplayUtils.hasValue(cur.id)){
                                if (cur.isSelected){
                                    cur.isSelected = false
                                }
                            }

                            val childrenParking = model.childrenParking
                            if (childrenParking != null) {
                                if (childrenParking.size > 0) {
                                    for (gNum in childrenParking) {
                                        if (gNum.isSelected) {
                                            // A null stand number is added as an empty string, so
                                            // a list of "12", "" and "13" joins in getParkNum to
                                            // "12,,13".
                                            parkingList.add(gNum.parking_num?:"")
                                            // The matched button is deselected here only when
                                            // hasValue rejects its id; this check runs once for
                                            // each selected child.
                                            if (!FlightDisplayUtils.hasValue(cur.id)) {
                                                if (cur.isSelected) {
                                                    cur.isSelected = false
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Stops at the first matching button, so other buttons with the same id
                        // are not touched.
                        break
                    }
                }
            }
        }
    }

    /**
     * 初始化 停机坪区域
     */
    private fun setupParkingWithArea() {
        // Area-mode counterpart of setupParking: the same steps, run against parkingAreaList,
        // matching on parking_area and collecting into parkingWithAreaList.
        parkingWithAreaList.clear()
        val modelList = FlightParkingSettings.loadSettings(false)
        if (modelList.isNullOrEmpty()) return

        if (isParkListAllNotSelect(modelList)) return
        parkingWithAreaList.clear()
        for (model in modelList) {
            // Same all-button rules as in setupParking, applied to the area buttons.
            if (model.allButton) {
                if (model.isSelected) {
                    for (cur in parkingAreaList) {
                        if (FlightDisplayUtils.hasValue(cur.id)) {
                            if (cur.isSelected) {
                                cur.isSelected = false
                            }
                        } else {
                            if (!cur.isSelected) {
                                cur.isSelected = true
                            }
                        }
                    }//所有
                    return
                } else {
                    for (cur in parkingAreaList) {
                        if (!FlightDisplayUtils.hasValue(cur.id)) {
                            if (cur.isSelected){
                                cur.isSelected=false
                            }
                            break
                        }
                    }
                    //单个
                    continue
                }
            }

            // parking_area is compared directly as a string, whereas setupParking converts
            // parking_attr with toString first.
            if (model.labelButton) {
                for (cur in parkingAreaList) {
                    if (model.parking_area != null
                            && cur.id.equals(model.parking_area, ignoreCase = true)) {
                        if (model.isSelected) {
                            if (FlightDisplayUtils.hasValue(cur.id)){
                                if (!cur.isSelected){
                                    cur.isSelected = true
                                }
                            }
                        } else {
                            if (FlightDisplayUtils.hasValue(cur.id)){
                                if (cur.isSelected){
                                    cur.isSelected = false
                                }
                            }

                            val childrenParking = model.childrenParking
                            if (childrenParking != null) {
                                if (childrenParking.size > 0) {
                                    for (gNum in childrenParking) {
                                        if (gNum.isSelected) {
                                            parkingWithAreaList.add(gNum.parking_num?:"")
                                            if (!FlightDisplayUtils.hasValue(cur.id)) {
                                                if (cur.isSelected) {
                                                    cur.isSelected = false
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break
                    }
                }
            }
        }
    }


    /**
     * 判断 所有停机位 是否没有选择
     */
    private fun isParkListAllNotSelect(parkList: ArrayList<SettingParkingModel>): Boolean {
        // Returns false at the first selected model or selected child stand; an empty list returns
        // true, though both setup methods return earlier for an empty list.
        for (model in parkList) {
            if (model.isSelected) return false

            if (model.childrenParking != null) {
                for (gNum in model.childrenParking!!) {
                    if (gNum.isSelected) return false
                }
            }
        }
        return true
    }

    companion object {
        private const val CACHE_KEY = "flight_list_setting_parking"

        /**
         * Returns null when the stored value is empty, as before the first save; otherwise it
         * rebuilds the object that save wrote.
         */
        fun getCacheModel(): FlightListParkSettingModel? {
            val json = ConfigStore.getUserValue(CACHE_KEY, "") as String
            return if (json.isNotEmpty()) JsonUtils.fromJson(json, FlightListParkSettingModel::class.java) else null
        }
    }


}
