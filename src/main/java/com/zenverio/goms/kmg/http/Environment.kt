/*
 * Loads the proxy hosts listed for the current airport code from the "proxy.config" asset and
 * stores the chosen host, port and reachability flags in ConfigStore. init must run first: it sets
 * proxyEnabled right away and stores the first entry. It then probes every host in a background
 * coroutine and starts networking through AppInitializer. The getters read ConfigStore rather than
 * the private fields, and each setter writes both, so values persist across launches.
 */
package com.zenverio.goms.kmg.http

import android.content.Context
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.kmg.model.HostBO
import com.zenverio.goms.kmg.util.AppInitializer
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.util.NetworkUtils2
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 应用运行环境
 */
object Environment {

    val context: Context = BaseApplication.getContext()

    /**
     * 是否可以连通代理服务器
     */
    private  var canConnectProxy = false
    /**
     * 是否已设置代理服务器
     */
    private  var proxyEnabled = false
    /**
     * 是否使用代理访问网络
     */
    private  var useProxy = false
    /**
     * 代理服务器域名
     */
    private  var proxyHost = ""
    /**
     * 代理服务器端口
     */
    private  var proxyPort = 0

    /**
     * 当前的 IATA 机场编码. 用以在多个环境间切换
     */
    private val airportIata: String get() {
        // Falls back to "VIRTUAL_ACDM" when no code is stored, so the asset lookup always has a
        // key.
        val value = ConfigStore.getAppValue("airport_iata", "") as String
        return if (value.isEmpty()) "VIRTUAL_ACDM" else value
    }

    @JvmStatic
    fun isApiEnvironmentTest(): Boolean {
        return false
    }

    @JvmStatic
    fun setApiEnvironmentTest(test: Boolean) {
        ConfigStore.updateAppValue("api_environment_test", test)
    }

    fun getCanConnectProxy(): Boolean {
        return ConfigStore.getAppValue("can_connect_proxy", false) as Boolean
    }

    fun getProxyHost(): String {
        return ConfigStore.getAppValue("proxy_host", "") as String
    }

    fun getProxyPort(): Int {
        return ConfigStore.getAppValue("proxy_port", 0) as Int
    }

    /**
     * Gives false whenever init found no proxy entries. Otherwise it gives the stored "use_proxy"
     * choice, which defaults to the reachability flag; for example, with no choice stored and
     * can_connect_proxy true, the result is true.
     */
    fun getUseProxy(): Boolean {
        return if (proxyEnabled) {
            ConfigStore.getAppValue("use_proxy", getCanConnectProxy()) as Boolean
        } else {
            false
        }
    }

    /**
     * 加载机场环境配置
     */
    fun init() {
        // Stays empty if the asset is missing or unparsable, or has no entry for the current code,
        // which leaves proxyEnabled false.
        var proxyList = emptyList<HostBO>()

        try {

            val proxyConfig = context.assets.open("proxy.config")

            val jsonStr = proxyConfig.use { String(it.readBytes()) }

            // The asset's top level is an object keyed by airport code, and each value is a list
            // of hosts.
            val proxyMap = JsonUtils.fromJson(jsonStr, object: TypeToken<Map<String, JsonElement>>() {}.type) as Map<String, JsonElement>?

            val proxyListJson = proxyMap?.get(airportIata)

            proxyList = proxyListJson?.let {
                JsonUtils.fromJsonElement(it, object: TypeToken<List<HostBO>>() {}.type) as List<HostBO>?
            } ?: emptyList()

        } catch (e: Exception) {
            e.printStackTrace()

        } finally {

            // The finally block also runs after a parse failure, so the proxy state is always
            // rebuilt from whatever list was obtained.
            proxyEnabled = proxyList.isNotEmpty()

            if (proxyEnabled) {
                // Stores the first entry before any reachability check, so readers see a host and
                // port at once.
                val proxy = proxyList.first()
                setProxyHost(proxy.proxyHost)
                setProxyPort(proxy.proxyPort)
            }

            // init returns before the probes finish, so callers can read the proxy values
            // mid-probe.
            GlobalScope.launch {

                // if any proxy host is reachable, then it can be used in upcoming api calls
                setCanConnectProxy(false)

                // Every entry is probed, and each reachable one overwrites the last, so the last
                // reachable host wins. If none answers, the first entry stays stored with
                // can_connect_proxy false.
                proxyList.forEach {

                    if (NetworkUtils2.isHostReachable(it.proxyHost)) {
                        setProxyHost(it.proxyHost)
                        setProxyPort(it.proxyPort)
                        setCanConnectProxy(true)
                    }

                }

                // Runs after probing so networking sees the final proxy values; it also runs when
                // the list is empty.
                AppInitializer().initNetworking()
            }

        }

    }

    fun isProxyEnabled() = proxyEnabled

    fun setCanConnectProxy(boolean: Boolean) {
        canConnectProxy = boolean
        ConfigStore.updateAppValue("can_connect_proxy", boolean)
    }

    fun setProxyHost(host: String) {
        proxyHost = host
        ConfigStore.updateAppValue("proxy_host", host)
    }

    fun setProxyPort(port: Int) {
        proxyPort = port
        ConfigStore.updateAppValue("proxy_port", port)
    }

    fun setUseProxy(boolean: Boolean) {
        useProxy = boolean
        ConfigStore.updateAppValue("use_proxy", boolean)
    }

}
