/*
 * Holds one de-icing operation record and turns its id and timestamps into a private status code.
 * The public color, label and gate-clickable methods all branch on that one code. Resources are
 * read from the application context, or from the context passed in for gate text.
 */
package com.zenverio.goms.kmg.module.ice.pvg.data

import android.content.Context
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R

/**
 * 除冰进度-除冰操作实体
 */
data class PvgDeiceModel(
    val deicing_id: String?,
    var start_time: Long?,
    var est_finish_deicing: Long?,
    var end_time: Long?,
    var deicing_parking: String?,
    /**除冰液用量*/
    var deicing_fluid: Float?,
    /**除冰液用量单位*/
    var deicing_fluid_unit: String?,
    /**防冰液用量*/
    var anti_icing_fluid: Float?,
    /**防冰液用量单位*/
    var anti_icing_fluid_unit: String?
) {

    companion object {
        private const val STATUS_UN_APPLY = 1
        private const val STATUS_APPLIED = 2
        private const val STATUS_DEICING = 3
        private const val STATUS_COMPLETED = 4
        private const val STATUS_UN_KNOW = 5
    }
    
    /**
     * 1： 未申请
     * 2： 已申请
     * 3： 正在除冰
     * 4： 完成除冰
     * 5： 其它
     */
    private fun getDeiceStatusCode(): Int {
        if (deicing_id.isNullOrEmpty()) {
            return STATUS_UN_APPLY
        }
        // A null end_time counts as 0. For example, id "A1" with start_time 100 and end_time null
        // gives STATUS_DEICING. A negative start_time matches neither branch and ends as
        // STATUS_UN_KNOW.
        if ((end_time ?: 0) == 0L) {
            if ((start_time ?: 0) == 0L) {
                return STATUS_APPLIED
            }
            if ((start_time ?: 0) > 0L) {
                return STATUS_DEICING
            }
        }
        // Only a positive end_time means completed, whatever start_time holds, and a negative
        // end_time falls through to STATUS_UN_KNOW.
        if ((end_time ?: 0) > 0) {
            return STATUS_COMPLETED
        }

        return STATUS_UN_KNOW
    }

    /**
     * 除冰登机口是否可以点击
     */
    fun deiceParkingEnable(): Boolean {
        val status = getDeiceStatusCode()
        // The gate is clickable only when an id exists and the timestamps match a known state.
        return (status != STATUS_UN_APPLY) && (status != STATUS_UN_KNOW)
    }

    /**
     * 除冰状态对应的颜色
     */
    fun getBackgroundColor(): Int {
        var color = 0
        // Every one of the five codes has a branch, so color always holds a resource id before the
        // lookup.
        when (getDeiceStatusCode()) {
            STATUS_UN_APPLY, STATUS_UN_KNOW -> {
                color = R.color.flight_status_gray
            }
            STATUS_APPLIED -> {
                color = R.color.flight_status_blue
            }
            STATUS_DEICING -> {
                color = R.color.flight_status_yellow
            }
            STATUS_COMPLETED -> {
                color = R.color.flight_status_green
            }
        }
        return BaseApplication.getContext().getResources().getColor(color)
    }

    /**
     * 除冰状态对应的文字
     */
    fun getDeiceStatusText(): String {
        var text = 0
        // Each of the five codes maps to a string here as well, so text is never left at 0.
        when (getDeiceStatusCode()) {
            STATUS_UN_KNOW -> {
                text = R.string.no_data_2
            }
            STATUS_UN_APPLY -> {
                text = R.string.un_apply
            }
            STATUS_APPLIED -> {
                text = R.string.applied_deice
            }
            STATUS_DEICING -> {
                text = R.string.deicing
            }
            STATUS_COMPLETED -> {
                text = R.string.completed_deice
            }
        }
        return BaseApplication.getContext().getString(text)
    }

    /**
     * 如果与原登机口一致，显示原登机口提示文字，否则显示改变后的登机口
     */
    fun getParkingText(context: Context, parking: String?): String {
        return if (sameParking(parking)) {
            context.getString(R.string.original_parking)
        } else {
            // sameParking is false when deicing_parking is null, so a null value reaches this
            // branch and shows "--".
            deicing_parking ?: "--"
        }
    }

    /**
     * 判断初始登机口是否与当前登机口一致
     */
    fun sameParking(parking: String?): Boolean {
        // Requires a non-empty value, so two nulls or two empty strings still return false.
        return deicing_parking == parking && !deicing_parking.isNullOrEmpty()
    }

    /**
     * 提交按钮是否可用
     * 开始时间和预计除冰完成时间均有值时提交按钮为点亮状态，否则为置灰状态
     */
    fun submitEnable(): Boolean {
        // Null or non-positive times count as unset, so start_time 100 with est_finish_deicing
        // null keeps submit disabled.
        return (start_time ?: 0L) > 0L && (est_finish_deicing ?: 0L) > 0L
    }

}
