/*
 * Holds one sort tab from the table-list tab response: its id, name and ordering rule.
 */
package com.zenverio.goms.kmg.model.json

import java.util.ArrayList

//Table_list tab  接口

data class FlightListTimeSortResponseModel (
    val id: Int,
    val tab_name: String?,
    val order: OrderModel?) {

    data class OrderModel(val type: Int, val field_list: ArrayList<String>?)
}
