/*
 * Holds the current feature permission flags, which are set from a list of key/value configs, and
 * stores that list as JSON through ConfigStore. setPermissionConfig maps each known key onto its
 * flag and keeps the list, so cacheAfterClear can write it back later. getCacheConfig reads the
 * stored list back. Each flag keeps its default until a matching key arrives.
 */
package com.zenverio.goms.appfmk.model

import android.content.Context
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.util.ConfigStore
import com.google.gson.reflect.TypeToken

class PermissionModel {
    /** 延误原因可以编辑 */
    var delayReasonEditable: Boolean = false
    /** 数据统计权限 */
    private var mDataStatisticsEnable: Boolean = true
    /** 航班记录本权限 */
    private var mFlightLogEnable: Boolean = true
    /** 运控流程 权限 */
    private var mProcessEnable: Boolean = true
    /** 登陆 CDM 的权限 */
    private var mCdmPermission: Boolean = false

    /** 重点航班 权限*/
    private var mVipFlightEnable: Boolean = false

    /**
     * This is the last list passed to setPermissionConfig, kept so cacheAfterClear can store it
     * again; it becomes null after a null list.
     */
    private var mPermissionConfigModels: List<PermissionConfigModel>? = null

    fun dataStatisticsEnable(): Boolean {
        return mDataStatisticsEnable
    }

    fun processEnable(): Boolean {
        return mProcessEnable
    }

    fun flightLogEnable(): Boolean {
        return mFlightLogEnable
    }

    fun cdmPermissionEnable(): Boolean {
        return mCdmPermission
    }

    fun vipFlightEnable(): Boolean {
        return mVipFlightEnable
    }

    fun setPermissionConfig(configModels: List<PermissionConfigModel>?, listener: OnVipFlightPermissionChangeListener?) {
        mPermissionConfigModels = configModels

        // A null list only clears the kept list: every flag keeps its previous value, as do flags
        // whose key is absent from the list.
        configModels?.run {
            var vipFlightEnable = false
            // Keys are matched exactly and unknown keys are ignored. With duplicate keys the last
            // entry wins, and the VIP listener may fire once per flip.
            for (it in configModels) {
                when (it.key) {
                    DATA_ANALYSIS_KEY -> mDataStatisticsEnable = it.permissionEnable()
                    FLIGHT_LOG_KEY -> mFlightLogEnable = it.permissionEnable()
                    PROCESS_PERMISSION_KEY -> mProcessEnable = it.permissionEnable()
                    CDM_PERMISSION -> mCdmPermission = it.permissionEnable()
                    VIP_FLIGHT_KEY -> {
                        vipFlightEnable = it.permissionEnable()
                        // The listener fires only when the VIP flag actually flips, after the new
                        // value is stored.
                        val vipFlightChanged = mVipFlightEnable != vipFlightEnable
                        mVipFlightEnable = vipFlightEnable
                        if (vipFlightChanged) {
                            listener?.onChange()
                        }
                    }
                    DELAY_REASON_SAVE -> delayReasonEditable = it.permissionEnable()

                    else -> {
                    }
                }
            }
        }
    }

    interface OnVipFlightPermissionChangeListener {
        fun onChange()
    }

    /**
     * Writes the kept list back to ConfigStore; it does nothing if no list has been set.
     */
    fun cacheAfterClear(context: Context) {
        mPermissionConfigModels?.run {
            cacheConfig(context, this)
        }
    }

    companion object {
        /** 重点航班 权限 key*/
        const val VIP_FLIGHT_KEY = "vip_flight_permission"
        /** 飞行日志 权限 key. */
        const val FLIGHT_LOG_KEY = "flight_log"
        /** 延误原因保存 权限 key. */
        const val DELAY_REASON_SAVE = "delay_reason_save"
        /** 数据分析 权限 key.  */
        const val DATA_ANALYSIS_KEY = "data_analysis"
        /** 流程管理 权限 key.  */
        const val PROCESS_PERMISSION_KEY = "process"
        /** 登录 CDM 权限 key. */
        const val CDM_PERMISSION = "cdm_permission"


        private const val PERMISSION_CONFIG_CACHE_KEY = "permission_config_cache_key"

        fun cacheConfig(context: Context, configModels: List<PermissionConfigModel>) {
            ConfigStore.updateUserValue(PERMISSION_CONFIG_CACHE_KEY, JsonUtils.toJson(configModels))
        }

        fun getCacheConfig(): List<PermissionConfigModel> {
            val configStr = ConfigStore.getUserValue(PERMISSION_CONFIG_CACHE_KEY, "") as String
            // When nothing parses from the stored string, an empty list is returned instead of
            // null, so callers need no null check.
            return JsonUtils.fromJson(configStr, object : TypeToken<List<PermissionConfigModel>>() {}.type) ?: ArrayList()
        }
    }

}
