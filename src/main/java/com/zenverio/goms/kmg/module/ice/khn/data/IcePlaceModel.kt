/*
 * Builds display rows for parking places from a place list and a selected-place list, and joins
 * the selected place numbers into one string. getItems fills the shared list field and
 * getSelectedPlaceNums reads it, so getItems must run first.
 */
package com.zenverio.goms.kmg.module.ice.khn.data

import com.zenverio.goms.kmg.util.FlightDisplayUtils

class IcePlaceModel {

    data class ItemModel(val name: String?, val id: Int?, var selected: Boolean) {

        /**
         * 设置当前机位上的选择的车辆
         */
        fun setupSelectedVehicle(selectedVehicleList: ArrayList<SelectedModel>) {
            val vehicleNames = StringBuffer()

            if (vehicleNames.isNotEmpty()) {
                selectedVehicleList.add(SelectedModel(
                        name,
                        "${FlightDisplayUtils.valueOrNoData(name)}（$vehicleNames）"))
            }
        }
    }

    data class SelectedModel(
            val icePlaceId: String?,
            val name: String?)

    class LineModel

    // region 界面 模型
    var list: ArrayList<ItemModel>? = null

    fun getItems(placeList: ArrayList<ConfigModel.ParkingModel>?,
                 selectedList: ArrayList<ConfigModel.SelectedPlaceModel>?,
                 canSubmit: Boolean): ArrayList<Any> {
        val items = ArrayList<Any>()
        val selectedVehicleList = ArrayList<SelectedModel>()

        // When placeList is null or empty, list keeps whatever an earlier call stored.
        placeList?.let {
            if (!it.isEmpty()) {
                list = ArrayList()
                // Each place becomes an item that is marked selected when any selected entry has
                // the same parking_num, and a null parking_num matches a null one.
                it.forEach { bean ->
                    var selected = false
                    selectedList?.forEach { selectedBean ->
                        if (selectedBean.parking_num == bean.parking_num) {
                            selected = true
                            return@forEach
                        }
                    }

                    list!!.add(ItemModel(bean.parking_num, bean.id, selected))
                }
            }
        }

        // Rows always begin with this model and a LineModel, so the check below always passes and
        // SubmitModel ends the list.
        items.add(this)
        items.add(LineModel())

        list?.forEach { it.setupSelectedVehicle(selectedVehicleList) }

        if (selectedVehicleList.isNotEmpty()) {
            items.addAll(selectedVehicleList)
        }

        if (items.isNotEmpty()) {
            items.add(SubmitModel(canSubmit))
        }

        return items
    }
    // endregion

    fun getSelectedPlaceNums(): String {
        val buffer = StringBuffer()

        // Example: selected A1, unselected B2 and selected C3 give "A1|C3". The result is empty
        // when nothing is selected.
        list?.forEach {
            if (it.selected) {
                if (buffer.isNotEmpty()) {
                    buffer.append("|")
                }

                buffer.append(it.name)
            }
        }

        return buffer.toString()
    }
}
