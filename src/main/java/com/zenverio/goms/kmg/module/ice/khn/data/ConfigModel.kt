/*
 * Holds a configuration snapshot as nested data classes with read-only, nullable properties: a
 * user with chosen places, plus lists of selectable parking spots and vehicles.
 */
package com.zenverio.goms.kmg.module.ice.khn.data

data class ConfigModel(
        val userinfo: UserModel?,
        val parking_config: ArrayList<ParkingModel>?,
        val car_config: ArrayList<VehicleModel>?
) {
    data class UserModel(
            val username: String?,
            val parkings: ArrayList<SelectedPlaceModel>?
    )

    /**
     * Each chosen place keeps its car numbers and car ids as one String each, not as lists.
     */
    data class SelectedPlaceModel(
            val parking_num: String?,

            val car_numbers: String?,

            val car_ids: String?
    )

    //可选机位
    data class ParkingModel(
            val id: Int?,

            val parking_num: String?
    )

    //可选车辆
    data class VehicleModel(
            val id: Int?,

            val status: Int?,

            val parking_num: String?,

            val car_number: String?
    )
}
