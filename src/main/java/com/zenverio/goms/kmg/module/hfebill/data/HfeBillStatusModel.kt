/*
 * Wraps a bill status whose integer flags count as true only when they equal 1, and turns each
 * group status into a name with a boolean completion flag.
 */
package com.zenverio.goms.kmg.module.hfebill.data

import com.zenverio.goms.kmg.model.json.FlightDetailBillStatusModel

data class HfeBillStatusModel(
    private val is_complete: Int?,
    private val group_status: List<StatusModel>?,
    private val can_show: Int?
) {

    data class StatusModel(
        val name: String? = null,
        val is_complete: Int? = null
    )


    /**
     * A null flag, or any value other than 1 such as 0 or 2, counts as not shown.
     */
    fun enable() = can_show != null && can_show == yes

    fun isComplete() = is_complete != null && is_complete == yes

    fun getStatusModelList(): ArrayList<FlightDetailBillStatusModel> {
        return arrayListOf<FlightDetailBillStatusModel>().apply {
            // A null group list gives an empty list, not null.
            group_status?.forEach { model ->
                add(FlightDetailBillStatusModel(model.name, model.is_complete != null && model.is_complete == yes))
            }
        }
    }

    companion object {
        private const val yes = 1
    }
}
