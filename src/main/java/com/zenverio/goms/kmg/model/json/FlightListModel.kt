/*
 * One flight list result: nullable items, total and scheduled in/out counts, and an optional sort
 * order.
 */
package com.zenverio.goms.kmg.model.json

data class FlightListModel(
    val list: List<ModelFlightItem>?,
    val count : Int,
    val in_scheduled_num : Int,
    val out_scheduled_num : Int,
    val order: OrderModel?
){
    data class OrderModel(
        val order_field: String?,
        val order_type: String?
    )
}
