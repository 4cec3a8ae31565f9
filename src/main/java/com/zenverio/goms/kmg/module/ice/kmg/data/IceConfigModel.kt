/*
 * Holds the ice-form configuration as nested models: airline companies with their vehicle lists,
 * node definitions with sort order, reason options and the current user's details. The user's role
 * switches the special-company mode, vehicles build their display number from a string resource,
 * and the user's car number can be changed in place. Every field is nullable, so callers must cope
 * with absent sections.
 */
package com.zenverio.goms.kmg.module.ice.kmg.data

import android.content.Context
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.util.FlightDisplayUtils

/**
 * kmg 配置表单数据
 * 充冰表单各项数据配置
 */
data class IceConfigModel(
        val jiwu_config : List<CompanyModel>?,
        val node_config : List<NodeModel>?,
        val reason_config : ArrayList<ReasonModel>?,
        val userinfo : UserInfoModel?
) {

    /**
     * 是否为定制航站
     */
    fun isSpecialCompany() : Boolean {
        // A null userinfo or role gives false; only an exact, case-sensitive "AOC" gives true.
        return userinfo?.role == "AOC"
    }

    /**
     * Fixed key strings that callers compare against, so their values must stay unchanged.
     */
    companion object {
        const val VEHICLE_TIME = "car_time"

        const val START_TIME = "start_time"

        const val END_TIME = "end_time"
    }

    /**
     * 航空公司配置
     */
    data class CompanyModel (
            val ename : String?,
            val cname : String?,
            val car_list : List<VehicleModel>?
    )

    /**
     * 车辆配置
     */
    data class VehicleModel(
            val id : String?,
            val car_uid : String?,
            val status : String?,
            val devid : String?,
            val number : String?, // 航空公司车辆通用号
            val car_no : String?, // 机场定制编号
            val car_company: String?,
            val unique_id: String?
    ) {

        /**
         * 获取车辆完整编号
         */
        fun getWholeVehicleNum(context: Context) : String {
            // With car_no "A1" and number "12", the resource is filled with both; a null or empty
            // car_no falls through to the number alone.
            car_no?.let {
                if (it.isNotEmpty()) {
                    return context.getString(R.string.ice_vehicle_num, car_no, FlightDisplayUtils.valueOrNoData(number))
                }
            }
            return FlightDisplayUtils.valueOrNoData(number)
        }
    }

    /**
     * 充冰原因配置
     */
    data class ReasonModel(
            val reason_id : String?,
            val reason_desc : String?
    )

    /**
     * 用户信息配置
     */
    data class UserInfoModel(
            val uid: String?,
            val username: String?,
            val car_id : String?,
            var car_number: String?,
            val car_status: String?,
            val car_no: String?,
            val airport: String?,
            val role : String? // AOC（机场航空信息操作员）
    ) {
        /**
         * Changing car_number changes this data class's equals and hashCode, so an instance stored
         * as a set element or map key can no longer be found after the call.
         */
        fun setVehicleMessage(car_number: String?) {
            this.car_number = car_number
        }
    }

    /**
     * 充冰节点配置
     */
    data class NodeModel(
            val ename: String?, // 对应节点
            val cname: String?, // 节点描述
            /**
             * 当前节点排序
             */
            val sort: Int?
    )

}
