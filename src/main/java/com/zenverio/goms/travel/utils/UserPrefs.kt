/*
 * Reads and writes per-user settings through ConfigStore and keeps the current user in memory. The
 * stored settings are the travel id, the is_process flag and JSON values under any key.
 */
package com.zenverio.goms.travel.utils

import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.travel.model.UserBO

import java.lang.ref.WeakReference

/**
 * 用户缓存信息
 *
 * 1. is_driver/is_process
 * 1. travel_id
 */
object UserPrefs {

    /**
     * Weakly held, so the user may be collected. getCurrentUser then returns null and isDriver
     * returns false.
     */
    private var currentUser: WeakReference<UserBO>? = null

    /** 用户session中的uid */
    @JvmStatic
    fun getUid() = SessionManager.getUid()
    /**
     * The cast throws if the stored travel_id is not an Int.
     */
    @JvmStatic
    fun getTravelId() = ConfigStore.getUserValue("travel_id", 0) as Int
    @JvmStatic
    fun getCurrentUser() = currentUser?.get()
    @JvmStatic
    fun isProcess() = ConfigStore.getUserValue("is_process", false) as Boolean

    /**
     * A missing user or field counts as 0, so only an is_dirver value of exactly 1 gives true.
     */
    @JvmStatic
    fun isDriver() = (getCurrentUser()?.user?.is_dirver ?: 0) == 1

    @JvmStatic
    fun setTravelId(tid: Int) {
        ConfigStore.updateUserValue("travel_id", tid)
    }
    @JvmStatic
    fun setProcess(process: Boolean) {
        ConfigStore.updateUserValue("is_process", process)
    }
    /**
     * The value is stored as its JSON string, whereas the setters above store raw values.
     */
    @JvmStatic
    fun putValue(key: String, ob: Any) {
        ConfigStore.updateUserValue(key, JsonUtils.toJson(ob))
    }
    @JvmStatic
    fun setCurrentUser(user: UserBO) {
        this.currentUser = WeakReference(user)
    }

}
