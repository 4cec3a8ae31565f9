/*
 * Exposes test mode and proxy settings as static functions that Java code can call. isTestMode
 * reads the stored app value directly, and every other function forwards to Environment.
 */
package com.zenverio.goms.kmg.http

import com.zenverio.goms.util.ConfigStore

/**
 * 网络环境设置：测试模式与代理
 *
 * The proxy values are those of [Environment] (loaded from assets/proxy.config); the test mode is
 * the stored app value "api_environment_test".
 */
object Environment2 {

    @JvmStatic
    fun isTestMode(): Boolean {
        // The cast assumes the stored value is a Boolean; the default of false covers a missing
        // entry.
        return ConfigStore.getAppValue("api_environment_test", false) as Boolean
    }

    @JvmStatic
    fun setTestMode(test: Boolean) {
        Environment.setApiEnvironmentTest(test)
    }

    /**
     * 加载代理配置
     */
    @JvmStatic
    fun loadProxyConfig() {
        Environment.init()
    }

    @JvmStatic
    fun isProxyEnabled(): Boolean = Environment.isProxyEnabled()

    @JvmStatic
    fun getProxyHost(): String = Environment.getProxyHost()

    @JvmStatic
    fun setProxyHost(host: String) {
        Environment.setProxyHost(host)
    }

    @JvmStatic
    fun getProxyPort(): Int = Environment.getProxyPort()

    @JvmStatic
    fun setProxyPort(port: Int) {
        Environment.setProxyPort(port)
    }

    @JvmStatic
    fun isUseProxy(): Boolean = Environment.getUseProxy()

    @JvmStatic
    fun setUseProxy(useProxy: Boolean) {
        Environment.setUseProxy(useProxy)
    }
}
