/*
 * Groups parking-stand records into selectable button lists, stores them as JSON through
 * ConfigStore, and later reloads them and applies filter-button selections to them. saveSettings
 * turns one park_list into two stored lists: one grouped by parking_attr and one by parking_area.
 * Each list starts with an "all" entry, followed by one label entry per group whose stands sit in
 * childrenParking. The stored "parking_switch" user value decides which of the two lists
 * loadSettings returns. The select and apply functions reload a stored list and set isSelected on
 * its entries from the caller's button models, while syncAllButton and isAllOthersSelected work on
 * a list already shown through a MultiTypeAdapter; nothing is cached, so each load deserializes
 * anew and changes persist only through a save call.
 */
package com.zenverio.goms.kmg.util

import com.blankj.utilcode.util.GsonUtils
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem
import com.zenverio.goms.kmg.model.json.ParkingAndBoardingGateModel
import com.zenverio.goms.kmg.model.json.SettingParkingModel
import com.zenverio.goms.kmg.module.flight.model.data.ParkingSettingSwitch
import com.google.gson.reflect.TypeToken
import com.drakeet.multitype.MultiTypeAdapter

/**
 * The outer class has no members of its own; every function lives in the companion object
 * ParkingSettingHelper.
 */
class FlightParkingSettings {

    companion object ParkingSettingHelper {

        // The Java callers reach these functions through the static field FlightParkingSettings.helper.
        @JvmField
        val helper: ParkingSettingHelper = this

        /**
         * Both grouped lists are built from the same model.park_list, so the same stand objects
         * are flagged and nested in each list. Either list is stored only when park_list has
         * items, which leaves any earlier stored copy in place otherwise, while the gate and
         * terminal lists are always written.
         */
        fun saveSettings(model: ParkingAndBoardingGateModel) {
            val parkingList = buildAttrGroups(model.park_list)
            val parkingAreaList = buildAreaGroups(model.park_list)
            parkingList?.let { saveParkingList(it) }
            parkingAreaList?.let { saveParkingAreaList(it) }
            ConfigStore.updateAppValue("flight_list_setting_boarding_gate", GsonUtils.toJson(model.gate_list))
            ConfigStore.updateAppValue("flight_list_setting_terminal", GsonUtils.toJson(model.terminal_list))
        }

        @JvmStatic
        fun loadSettings(needAllSelected: Boolean = false): ArrayList<SettingParkingModel>? {
            // A new Lazy is created on each call and read at once, so the switch is reread from
            // ConfigStore every time. Only TYPE picks the attr-grouped list; any other value picks
            // the area-grouped one.
            val list = if (lazy(ParkingSwitchTypeProvider.instance).value == ParkingSettingSwitch.TYPE) loadParkingByType() else loadParkingByArea()
            // Only the top-level entries (the all entry and the labels) get init() and the forced
            // selection; stands nested in childrenParking are left as stored. An empty or missing
            // stored list yields null rather than an empty list.
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    it.init()
                    if (needAllSelected)
                        it.isSelected = true
                }
                return list
            }
            return null
        }

        /**
         * For example, stands with parking_attr A, B, A give [all, label A with two children,
         * label B with one child]. Labels keep the order in which each attr first appears, and
         * because the comparison uses ==, stands with a null attr form a group of their own.
         */
        private fun buildAttrGroups(list: List<SettingParkingModel>?): ArrayList<SettingParkingModel>? {
            if (list.isNullOrEmpty())
                return null

            val result = ArrayList<SettingParkingModel>().apply {
                this.add(SettingParkingModel().also {
                    it.allButton = true
                    it.isSelected = true
                })
            }

            val groups = ArrayList<ArrayList<SettingParkingModel>>()
            list.forEach {
                it.showDeleteBtn = true
                it.isSelected = true
                // Each stand is compared with the first member of every existing group. All
                // members of a group share one attr value, so at most one group matches, and flag
                // records whether a new group must be opened.
                if (groups.isEmpty()) {
                    val newGroup = ArrayList<SettingParkingModel>().apply {
                        this.add(it)
                    }
                    groups.add(newGroup)
                } else {
                    var flag = false
                    groups.forEach { group ->
                        if (it.parking_attr == group[0].parking_attr) {
                            group.add(it)
                            flag = true
                        }
                    }
                    if (!flag) {
                        val temp = ArrayList<SettingParkingModel>().apply {
                            this.add(it)
                        }
                        groups.add(temp)
                    }
                }
            }

            // Each label copies the attr fields from its group's first stand and takes the group
            // list itself as childrenParking, so stands appear only nested, never as top-level
            // entries.
            groups.forEach {
                val label = SettingParkingModel().also { label ->
                    label.parking_attr = it[0].parking_attr
                    label.parking_attr_string = it[0].parking_attr_string
                    label.isSelected = true
                    label.labelButton = true
                    label.childrenParking = it
                }
                result.add(label)
            }
            return result
        }

        /**
         * Stands with a null or empty parking_area are dropped before grouping; if every stand is
         * dropped, the result holds only the all entry rather than null.
         */
        private fun buildAreaGroups(list: List<SettingParkingModel>?): ArrayList<SettingParkingModel>? {
            if (list.isNullOrEmpty())
                return null

            val result = ArrayList<SettingParkingModel>()

            val groups = ArrayList<ArrayList<SettingParkingModel>>()
            list.filter {
                it.parking_area?.isNotEmpty() == true
            }.forEach {
                it.showDeleteBtn = true
                it.isSelected = true
                if (groups.isEmpty()) {
                    val newGroup = ArrayList<SettingParkingModel>().apply {
                        this.add(it)
                    }
                    groups.add(newGroup)
                } else {
                    var flag = false
                    groups.forEach { group ->
                        if (it.parking_area == group[0].parking_area) {
                            group.add(it)
                            flag = true
                        }
                    }
                    if (!flag) {
                        val temp = ArrayList<SettingParkingModel>().apply {
                            this.add(it)
                        }
                        groups.add(temp)
                    }
                }
            }

            groups.forEach {
                val label = SettingParkingModel().also { label ->
                    label.parking_area = it[0].parking_area
                    label.parking_area_string = it[0].parking_area_string
                    label.isSelected = true
                    label.labelButton = true
                    label.childrenParking = it
                }
                result.add(label)
            }

            // Labels are ordered by the hashCode of their parking_area strings, not alphabetically
            // or by first appearance. Because sortWith is stable, labels with equal codes keep
            // insertion order, and the all entry is inserted afterwards so sorting never moves it
            // from index 0.
            if (result.size > 1)
                result.sortWith(ParkingAreaHashComparator())

            result.add(0, SettingParkingModel().also {
                it.allButton = true
                it.isSelected = true
            })
            return result
        }

        /**
         * Returns true only when exactly one item is selected: with [false, true, false],
         * falseCount is 2, which equals size 3 minus 1. Two or more selected items, or an empty
         * list (0 against -1), give false; the trueCount check only ends the scan early once a
         * second selected item has been counted.
         */
        fun isAllOthersSelected(items: ArrayList<SettingParkingModel>): Boolean {
            var trueCount = 0
            var falseCount = 0

            for (item in items) {
                if (trueCount > 1) return false
                if (item.isSelected) {
                    trueCount++
                } else {
                    falseCount++
                }
            }
            return falseCount == items.size - 1
        }

        /**
         * Expects a non-empty list with the all entry at index 0; an empty list throws
         * IndexOutOfBoundsException. Clearing the all entry is unconditional, but it is selected
         * only when every other entry is already selected; otherwise the method returns without a
         * refresh.
         */
        fun syncAllButton(select: Boolean, adapter: MultiTypeAdapter, items: ArrayList<SettingParkingModel>) {
            if (items[0].isSelected == select)
                return

            if (!select) {
                items[0].isSelected = false
            } else {
                var canSelect = true
                items.forEach {
                    if (!it.allButton && !it.isSelected)
                        canSelect = false
                }
                if (canSelect)
                    items[0].isSelected = true
                else
                    return
            }
            // Only row 0 is redrawn, and 0 is passed as the change payload so the adapter can bind
            // it as a partial update.
            adapter.notifyItemChanged(0, 0)
        }

        /**
         * parkTypes must be non-empty with the all button first, since parkTypes[0] throws on an
         * empty list. The isNullOrEmpty check after the elvis catches a stored list that
         * deserializes as empty.
         */
        fun selectByType(parkTypes: List<ModelFlightListSettingBtnItem>): ArrayList<SettingParkingModel>? {
            val parkingList = loadParkingByType() ?: return null
            if (parkingList.isNullOrEmpty()) return null

            // Clears a label and every stand nested under it.
            fun resetHandler(model: SettingParkingModel) {
                model.isSelected = false
                if (!model.childrenParking.isNullOrEmpty()) {
                    model.childrenParking?.forEach {
                        it.init()
                        it.isSelected = false
                    }
                }
            }
            // When the all button is chosen, the stored all entry is selected and every label and
            // child is cleared, so "all" is carried by that one entry alone.
            if (parkTypes[0].isSelected) {
                parkingList.forEach {
                    it.init()
                    if (it.allButton) {
                        it.isSelected = true
                    } else {
                        resetHandler(it)
                    }
                }
            } else {
                // Each type button is matched against the labels by comparing its id with
                // parking_attr rendered as a string, and a matching label and all its children
                // take the button's state. Labels with no matching button keep whatever state they
                // have after init(), and the all entry is cleared on every pass.
                parkTypes.forEach { type ->
                    val isTypeSelected = type.isSelected
                    parkingList.forEach {
                        it.init()
                        if (it.allButton) {
                            if (it.isSelected) {
                                it.isSelected = false
                            }
                        } else if (type.id == "${it.parking_attr}") {
                            it.isSelected = isTypeSelected

                            if (!it.childrenParking.isNullOrEmpty()) {
                                it.childrenParking?.forEach { park ->
                                    park.init()
                                    park.isSelected = isTypeSelected
                                }
                            }
                        }
                    }
                }
            }
            return parkingList
        }

        /**
         * Follows the same flow as selectByType, but labels are matched on parking_area directly,
         * and an empty parkAreas returns null before parkAreas[0] is read.
         */
        fun selectByArea(parkAreas: List<ModelFlightListSettingBtnItem>): ArrayList<SettingParkingModel>? {
            val parkingList = loadParkingByArea() ?: return null
            if (parkingList.isNullOrEmpty() || parkAreas.isNullOrEmpty()) return null

            fun resetHandler(model: SettingParkingModel) {
                model.isSelected = false
                if (!model.childrenParking.isNullOrEmpty()) {
                    model.childrenParking?.forEach {
                        it.init()
                        it.isSelected = false
                    }
                }
            }
            if (parkAreas[0].isSelected) {
                parkingList.forEach {
                    it.init()
                    if (it.allButton) {
                        it.isSelected = true
                    } else {
                        resetHandler(it)
                    }
                }
            } else {
                parkAreas.forEach { type ->
                    val isTypeSelected = type.isSelected
                    parkingList.forEach {
                        it.init()
                        if (it.allButton) {
                            if (it.isSelected) {
                                it.isSelected = false
                            }
                        } else if (type.id == it.parking_area) {
                            it.isSelected = isTypeSelected

                            if (!it.childrenParking.isNullOrEmpty()) {
                                it.childrenParking?.forEach { park ->
                                    park.init()
                                    park.isSelected = isTypeSelected
                                }
                            }
                        }
                    }
                }
            }
            return parkingList
        }

        /**
         * Unlike selectByArea, only entries flagged labelButton are matched, and turning an area
         * off does not clear every stand: a stand whose parking_num has a value stays selected
         * exactly when that number is in selectParkNumList. For example, area X turned off with
         * stands 101 and 102 and selectParkNumList ["101"] leaves 101 selected and 102 cleared.
         */
        fun applyAreaSelection(selectParkNumList: ArrayList<String>, parkAreas: List<ModelFlightListSettingBtnItem>): ArrayList<SettingParkingModel>? {
            val models = loadParkingByArea()
            if (models.isNullOrEmpty()) return null

            // The label takes the button's state. When it is selected every child is selected;
            // otherwise only children with a parking_num are recomputed, and the rest keep their
            // state after init().
            fun comFire(modelItem: SettingParkingModel, isSelected: Boolean) {
                modelItem.isSelected = isSelected
                if (!modelItem.childrenParking.isNullOrEmpty()) {
                    modelItem.childrenParking?.let {
                        //判断子元素是否是全部模式
                        if (isSelected) {
                            it.forEach { child ->
                                child.init()
                                child.isSelected = true
                            }
                        } else {
                            it.forEach { child ->
                                child.init()
                                if (FlightDisplayUtils.hasValue(child.parking_num)) {
                                    child.isSelected = selectParkNumList.contains(child.parking_num)
                                }
                            }
                        }
                    }
                }
            }

            // A button with an empty id is handled as the all button: it clears the stored all
            // entry whatever that button's own state is, and it is never matched against labels.
            parkAreas.forEach {
                val id = it.id
                val isTypeSelected = it.isSelected
                models.forEach { item ->
                    item.init()
                    if (id.isEmpty()) { //判断是否全部模式
                        if (item.allButton)
                            if (item.isSelected)
                                item.isSelected = false
                    } else {
                        if (item.labelButton && it.id == item.parking_area) {
                            comFire(item, isTypeSelected)
                        }
                    }
                }
            }
            return models
        }

        /**
         * Mirrors applyAreaSelection on the type-grouped list, matching each button id against
         * parking_attr converted with toString().
         */
        fun applyTypeSelection(selectParkNumList: ArrayList<String>, parkTypes: List<ModelFlightListSettingBtnItem>): ArrayList<SettingParkingModel>? {
            val models = loadParkingByType()
            if (models.isNullOrEmpty()) return null

            // Applies the same per-label rule as in applyAreaSelection: a selected label selects
            // all its stands, and a deselected one keeps only the stands whose parking_num is
            // listed in selectParkNumList.
            fun comFire(modelItem: SettingParkingModel, isSelected: Boolean) {
                modelItem.isSelected = isSelected
                if (!modelItem.childrenParking.isNullOrEmpty()) {
                    modelItem.childrenParking?.let {
                        if (isSelected) {
                            it.forEach { child ->
                                child.init()
                                child.isSelected = true
                            }
                        } else {
                            it.forEach { child ->
                                child.init()
                                if (FlightDisplayUtils.hasValue(child.parking_num)) {
                                    child.isSelected = selectParkNumList.contains(child.parking_num)
                                }
                            }
                        }
                    }
                }
            }

            // An empty id again marks the all button and only clears the stored all entry.
            parkTypes.forEach {
                val id = it.id
                val isTypeSelected = it.isSelected
                models.forEach { item ->
                    item.init()
                    if (id.isEmpty()) { //判断是否全部模式
                        if (item.allButton)
                            if (item.isSelected)
                                item.isSelected = false
                    } else {
                        if (item.labelButton && it.id == item.parking_attr.toString()) {
                            comFire(item, isTypeSelected)
                        }
                    }
                }
            }
            return models
        }

        /**
         * Reads and deserializes afresh the list written by saveParkingList, so each caller gets
         * new objects it can mutate. Callers treat a null result as no stored list, and the cast
         * throws ClassCastException if a non-String value is stored under the key.
         */
        fun loadParkingByType(): ArrayList<SettingParkingModel>? {
            return GsonUtils.fromJson<ArrayList<SettingParkingModel>>(
                ConfigStore.getAppValue("flight_list_setting_parking", "") as String, ParkingListTypeToken().type
            )
        }

        /**
         * Does the same for the area-grouped list written by saveParkingAreaList.
         */
        fun loadParkingByArea(): ArrayList<SettingParkingModel>? {
            return GsonUtils.fromJson<ArrayList<SettingParkingModel>>(
                ConfigStore.getAppValue("flight_list_setting_parking_area", "") as String, ParkingAreaListTypeToken().type
            )
        }

        /**
         * Read through getUserValue, unlike the parking lists, which use app-level values;
         * saveParkingSwitch writes the same key.
         */
        fun loadParkingSwitch(): String = ConfigStore.getUserValue("parking_switch", "") as String

        /**
         * The subclass captures the generic ArrayList<SettingParkingModel> type that Gson needs,
         * since the element type is erased at runtime.
         */
        private class ParkingListTypeToken : TypeToken<ArrayList<SettingParkingModel>>()

        private class ParkingAreaListTypeToken : TypeToken<ArrayList<SettingParkingModel>>()

        /**
         * 判断机位显示类型 type-机位类型;area-停机区域
         */
        private class ParkingSwitchTypeProvider : () -> ParkingSettingSwitch {
            /**
             * A missing or empty switch, or "type", gives TYPE; every other string gives AREA.
             */
            override operator fun invoke(): ParkingSettingSwitch {
                val switch = loadParkingSwitch()
                return if (switch.isNullOrEmpty() || switch == "type") ParkingSettingSwitch.TYPE else ParkingSettingSwitch.AREA
            }

            /**
             * One shared instance is used; it holds no fields, and each invoke rereads the switch.
             */
            companion object {
                val instance = ParkingSwitchTypeProvider()
            }
        }

        /**
         * Only used in buildAreaGroups, where every label has a non-empty area, so neither
         * argument to compareValues is null there.
         */
        private class ParkingAreaHashComparator : Comparator<SettingParkingModel> {
            override fun compare(o1: SettingParkingModel, o2: SettingParkingModel): Int {
                return compareValues(o1.parking_area?.hashCode(), o2.parking_area?.hashCode())
            }
        }

        /**
         * Overwrites the type-grouped list that loadParkingByType and the type selection functions
         * read back.
         */
        fun saveParkingList(parkingList: List<SettingParkingModel>) {
            ConfigStore.updateAppValue("flight_list_setting_parking", GsonUtils.toJson(parkingList))
        }

        /**
         * Overwrites the area-grouped list read by loadParkingByArea and the area selection
         * functions.
         */
        fun saveParkingAreaList(parkingList: List<SettingParkingModel>) {
            ConfigStore.updateAppValue("flight_list_setting_parking_area", GsonUtils.toJson(parkingList))
        }

        /**
         * This value decides which list loadSettings returns: "type" or an empty string selects
         * the type-grouped list, and anything else selects the area-grouped one.
         */
        fun saveParkingSwitch(type: String) {
            ConfigStore.updateUserValue("parking_switch", type)
        }
    }
}
