/*
 * Holds one de-icing task's detail and turns it into a list of display rows: a full item copy
 * first, then three timed nodes. The release and finish checks read the nullable start and end
 * timestamps, and both treat null as zero.
 */
package com.zenverio.goms.kmg.module.ice.kmg.data

import android.content.Context

import com.zenverio.goms.acdm.R

data class IceTaskDetailModel(
        val mission_id: String?,
        val deicing_id: String?,
        var status: Int?,
        val fnum: String?,
        val is_vip: String?,

        // 机号
        val aircraft_num: String?,
        // 机型
        val aircraft_model: String?,
        // 停机位
        val parking_num: String?,
        // 计划离港时间
        val scheduled_deptime: Long?,
        // 实际滑出时间
        val ctot: Long?,
        // 工序
        val process_name: String?,
        // 工序备注
        val process_red: String?,
        var start_time: Long?,
        var end_time: Long?,
        var car_time: Long?,
        val deicing_fluid_type: String?,
        var deicing_fluid: Int?,
        val deicing_num: Int?,
        var anti_icing_fluid: Int?
) {

    /**
     * Returns four entries in a fixed order: the item model, then the vehicle-ready, start and end
     * nodes. The Context is used only to look up the node labels.
     */
    fun getItems(context: Context): ArrayList<Any> {

        val list = ArrayList<Any>()
        list.add(IceTaskItemModel(mission_id,
                deicing_id,
                status,
                fnum,
                is_vip,
                aircraft_num,
                aircraft_model,
                parking_num,
                scheduled_deptime,
                ctot,
                process_name,
                process_red,
                start_time,
                end_time,
                car_time,
                deicing_fluid_type,
                deicing_fluid,
                deicing_num,
                anti_icing_fluid))

        // A null time becomes 0L, so a node whose step has not happened carries 0 rather than
        // null.
        list.add(IceNodeModel("car_time", context.getString(R.string.vehicle_ready), car_time
                ?: 0L))
        list.add(IceNodeModel("start_time", context.getString(R.string.ice_start), start_time
                ?: 0L))
        list.add(IceNodeModel("end_time", context.getString(R.string.ice_end), end_time
                ?: 0L))
        return list
    }

    /**
     * 是否可以放行
     */
    fun couldRelease() = (start_time ?: 0L) <= 0L

    /**
     * Finished only when end_time is above zero. Null, 0 or a negative value all count as
     * unfinished.
     */
    fun isFinished() = (end_time ?: 0L) > 0L
}
