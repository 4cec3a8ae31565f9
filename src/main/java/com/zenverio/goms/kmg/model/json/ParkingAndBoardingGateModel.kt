/*
 * Holds the parking, gate and terminal lists. All are mutable and default to null.
 */
package com.zenverio.goms.kmg.model.json

data class ParkingAndBoardingGateModel(var park_list: MutableList<SettingParkingModel>? = null,
                                       var gate_list: MutableList<String>? = null,
                                       var terminal_list: MutableList<String>? = null)
