/*
 * Caches the logged-in user and the soft config in memory. Each is loaded lazily from
 * ConfigStore's user values as JSON on first access, and each save writes both the memory copy and
 * the store. Most getters go through getUser, so the stored user is read once and later calls
 * return fields from the cached model. When no user is present they fall back to an empty string
 * or null.
 */
package com.zenverio.goms.session

import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.appfmk.model.AcdmLoginModel
import com.zenverio.goms.appfmk.model.SoftConfigBO
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.util.fromJson
import com.zenverio.goms.util.toJson
import java.net.URI
import java.net.URISyntaxException

// 会话管理 缓存登录 的用户信息
object SessionManager {
    private var user: AcdmLoginModel? = null
    private var softConfig: SoftConfigBO? = null

    // Java callers written against a companion (SessionManager.Companion.getUid()) reach the same
    // object through this field.
    @JvmField
    val Companion: SessionManager = this

    @JvmStatic
    fun clearUser() {
        // Clears only the memory copy; the stored user stays, so the next getUser call loads it
        // back.
        user = null
    }

    @JvmStatic
    fun getAirportIata(): String {
        return getUser()?.airport_iata ?: ""
    }

    @JvmStatic
    fun getSoftConfig(): SoftConfigBO? {
        // Whatever fromJson returns is cached; while that result stays null, each call reads the
        // store again.
        if (softConfig == null) {
            val s = ConfigStore.getUserValue("softconfig", "") as String
            softConfig = JsonUtils.fromJson(s, SoftConfigBO::class.java)
        }
        return softConfig
    }

    @JvmStatic
    fun getAirportSystemPrefix(): String {
        return getUser()?.airport_info?.airport_system_prefix ?: ""
    }

    @JvmStatic
    fun getUser(): AcdmLoginModel? {
        // Same lazy pattern as getSoftConfig: a null parse result means the store is read again on
        // the next call.
        if (user == null) {
            val userStr = ConfigStore.getUserValue("user", "") as String
            user = userStr.fromJson(AcdmLoginModel::class.java)
        }
        return user
    }

    /**
     * Port named in the logged-in user's api_domain (e.g. 8090 for "http://10.0.0.5:8090"), null
     * without a user or when the domain names no port.
     */
    @JvmStatic
    val port: Int?
        get() {
            val domain = getUser()?.api_domain
            if (domain.isNullOrEmpty()) {
                return null
            }
            return try {
                val uri = URI(if (domain.contains("://")) domain else "http://$domain")
                if (uri.port > 0) uri.port else null
            } catch (e: URISyntaxException) {
                null
            }
        }

    @JvmStatic
    fun getLoginModel(): AcdmLoginModel? {
        return getUser()
    }

    @JvmStatic
    fun getAirportCode(): String {
        return getAirportIata()
    }

    @JvmStatic
    fun getUid(): String {
        return getUser()?.uid?.toString() ?: "-9527"
    }

    @JvmStatic
    fun saveSoftConfig(config: SoftConfigBO) {
        softConfig = config
        ConfigStore.putUserValue("softconfig", JsonUtils.toJson(config))
    }

    @JvmStatic
    fun saveUser(user: AcdmLoginModel) {
        this.user = user
        ConfigStore.putUserValue("user", user.toJson())
        // Besides the user-level JSON, the airport code is copied into the app-level store.
        ConfigStore.putAppValue("airport_iata", user.airport_iata)
    }
}
