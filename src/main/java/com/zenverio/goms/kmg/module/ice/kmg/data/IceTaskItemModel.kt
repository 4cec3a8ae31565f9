/*
 * Holds one snow-melting vehicle task and turns its numeric status into display choices:
 * backgrounds for the card's top and bottom halves, a status label, and whether the receive button
 * and CTOT time apply. Status 0 means waiting, 1–3 received and 4 finished; null or other values
 * fall back to white backgrounds and no label. Status, times and fluid amounts are var, so one
 * instance can be updated in place.
 */
package com.zenverio.goms.kmg.module.ice.kmg.data

import android.content.Context
import com.zenverio.goms.acdm.R

/**
 * 融雪车 - 任务
 */
data class IceTaskItemModel(
    val mission_id: String?/* 任务id */,
    val deicing_id: String?/* 保障信息id */,
    var status: Int?/* 状态(0待接收，1、2、3已接收，4已完成) */,
    val fnum: String?/* 航班号 */,
    val is_vip: String?/* 是否是VIP，1:是，0:否 */,
    val aircraft_num: String?/* 机号 */,
    val aircraft_model: String?/* 机型 */,
    val parking_num: String?/* 停机位 */,
    val scheduled_deptime: Long?/* 计划离港时间*/,
    val ctot: Long?/* ctot时间 */,
    val process_name: String?/* 融雪车工作流程名称 */,
    val process_red: String?/* 是否标红，1:是，0:否 */,
    var start_time: Long?/* 开始时间 */,
    var end_time: Long?/* 结束时间 */,
    var car_time: Long?/* 车位接入时间 */,
    val deicing_fluid_type: String?,
    var deicing_fluid: Int?/* 当前除冰液--冲洗液 */,
    val deicing_num: Int?/* 当前除冰液--冲洗液 */,
    var anti_icing_fluid: Int?/* 当前防冰液--打底液 */
) {

    /**
     * Starts false, and getTaskStatus returns null until this is set true.
     */
    var mTaskStatusEnable = false
    var mOtherTaskDoing = false

    fun isVip(): Boolean {
        // Only the exact string "1" counts; null, "0" or anything else gives false.
        return is_vip == "1"
    }

    fun ctotTimeEnable(): Boolean {
        // True for null and every status except 0, e.g. status 4 gives true and status 0 gives
        // false.
        return status == null || status != 0
    }

    fun getTopBackgroundResourceId(): Int {
        return when {
            status != null && status == 0 -> R.drawable.shape_bg_white_half_top
            status != null && (status == 1 || status == 2 || status == 3) -> R.drawable.shape_bg_47ccc4_half_top
            status != null && status == 4 -> R.drawable.shape_bg_d8d8d8_half_top
            else -> R.drawable.shape_bg_white_half_top
        }
    }

    /**
     * Unlike the top half, status 1 keeps a white bottom; only 2 and 3 use the 47ccc4 bottom, so
     * the two halves differ for status 1.
     */
    fun getBottomBackgroundResourceId(): Int {
        return when {
            status != null && status == 0 -> R.drawable.shape_bg_white_half_bottom
            status != null && status == 1 -> R.drawable.shape_bg_white_half_bottom
            status != null && (status == 2 || status == 3) -> R.drawable.shape_bg_47ccc4_half_bottom
            status != null && status == 4 -> R.drawable.shape_bg_d8d8d8_half_bottom
            else -> R.drawable.shape_bg_white_half_bottom
        }
    }


    fun getTaskStatus(context: Context): String? {
        if (!mTaskStatusEnable) return null
        val statusId = when {
            status != null && status == 0 -> R.string.waiting_receive
            status != null && (status == 1 || status == 2 || status == 3) -> R.string.received
            status != null && status == 4 -> R.string.finished_2
            else -> null
        }
        // Statuses outside 0–4 leave statusId null, so no string is looked up and null is
        // returned.
        return statusId?.let {
            context.getString(it)
        }
    }


    fun receiveButtonEnable(): Boolean {
        // Only a waiting task can be received; null gives false.
        return status != null && status == 0
    }

    fun redColorEnable(): Boolean {
        return process_red == "1"
    }

}
