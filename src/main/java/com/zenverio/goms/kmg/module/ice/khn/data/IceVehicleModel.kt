/*
 * Holds a vehicle whose selection is stored as the string "1" or "0". isSelected treats null or
 * any other value as unselected.
 */
package com.zenverio.goms.kmg.module.ice.khn.data

data class IceVehicleModel(
        val id: String?,
        val name: String?,
        private var selected: String?) {

    companion object {

        private const val SELECTED = "1"
        private const val UN_SELECTED = "0"
    }

    fun isSelected(): Boolean {
        return selected == SELECTED
    }

    fun setSelect(select: Boolean) {
        this.selected = if (select) SELECTED else UN_SELECTED
    }
}
