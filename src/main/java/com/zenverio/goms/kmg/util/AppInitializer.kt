/*
 * Sets up the app's startup services through chainable calls that each return the same
 * AppInitializer: proxy and HTTP client, push, crash reporting, analytics, logging, network
 * callbacks and the login check. In test mode, initNetworking builds a host-mapping interceptor,
 * hands it to SslClientProvider and keeps it in the shared companion field socketClient.
 * startServices later adds a beta mapping to that interceptor, so calling initNetworking first
 * keeps both mappings. startServices also starts background services, some only when their stored
 * refresh time is more than seven days old.
 */
package com.zenverio.goms.kmg.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.api.JPushInterface
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.net.ssl.SslClientProvider
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.RxUtils
import com.zenverio.android.util.StringUtils
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.util.Logger
import com.zenverio.goms.util.ProxyUtils
import com.zenverio.goms.util.UrlUtils
import com.zenverio.goms.kmg.analysis.api.ApiUrls
import com.zenverio.goms.kmg.common.service.ServiceBindJpushId
import com.zenverio.goms.kmg.common.service.ServiceCarInfo
import com.zenverio.goms.kmg.common.service.ServiceParkingPlace
import com.zenverio.android.util.ServerAddress
import com.zenverio.goms.kmg.http.Environment2
import com.zenverio.goms.kmg.http.HostMappingInterceptor
import com.zenverio.goms.kmg.http.MyOkHttpClient
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * 应用初始化类
 */
class AppInitializer {

    /**
     * 关闭Socket连接
     */
    fun stopSocketService(): AppInitializer {
        // Only receivers registered with LocalBroadcastManager in this process receive this
        // action.
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(Intent("com.zenverio.goms.kmg.stop.socket.service"))
        return this
    }

    /**
     * 测试环境下添加测试域名的ssl映射，初始化网络配置，绑定jpushId，启动区域数据服务
     */
    fun startServices(isForceBindJPushId: Boolean = false) {
        // beta监控测试域名也需要添加ssl映射
        if (Environment2.isTestMode() && ApiUrls.isCurrentHostBeta()) {
            // Removes every "-app" from the host, so "a-app.b" becomes "a.b".
            val testHost = UrlUtils.getHost(ApiUrls.getBaseUrl()).replace("-app", "")
            // Reuses the interceptor stored by initNetworking so its mappings stay, and creates a
            // new one only when none exists.
            if (socketClient == null) {
                socketClient = HostMappingInterceptor(testHost, ApiUrls.getHost())
            } else {
                socketClient?.addHostMapping(testHost, ApiUrls.getHost())
            }
            SslClientProvider.setInterceptor(socketClient)
        }
        val baseUrl = ApiUrls.getBaseUrl()
        // The null-safe chain yields a null stream when there is no context, and that null is
        // passed on to HttpManager.init unchanged.
        val keyFileStream = BaseApplication.getContext()?.javaClass?.classLoader?.getResourceAsStream("assets/pkcs8_private_key.pem")
        // HttpManager is initialized again here with the base URL current at this call.
        HttpManager.init(baseUrl, keyFileStream)

        // 强制绑定或尚未绑定时，绑定极光推送ID
        if (isForceBindJPushId || !(ConfigStore.getUserValue("key_had_bind_jpush_id", false) as Boolean)) {
            BaseApplication.getContext()?.startService(Intent(BaseApplication.getContext(), ServiceBindJpushId::class.java))
        }

        //区域告知相关数据初始化  停车地点信息
        val airdrome = AirdromeFlags.isAreaInfoEnabled()
        if (airdrome) {
            // The default of 0 makes the difference equal the current epoch time, which is always
            // past the threshold, so a first run refreshes.
            val time = ConfigStore.getUserValue("area.parking.place", 0L) as Long
            val ts = System.currentTimeMillis() - time
            // The threshold is 604,800,000 ms, or seven days. A refresh 8 days ago gives
            // 691,200,000 and starts the service, while one 6 days ago skips it.
            if (ts > (7 * 24 * 3600 * 1000)) {
                val intent = Intent(BaseApplication.getContext(), ServiceParkingPlace::class.java)
                // The action extra uses the same key as the stored timestamp.
                intent.putExtra("action", "area.parking.place")
                BaseApplication.getContext()?.startService(intent)
            }
        }
        //区域告知相关数据初始化  车子信息
        val isAirdrome = AirdromeFlags.isAreaInfoEnabled()
        if (isAirdrome) {
            // Applies the same seven-day rule to car info under its own key.
            val timestamp = ConfigStore.getUserValue("area.car.info", 0L) as Long
            val ts1 = System.currentTimeMillis() - timestamp
            if (ts1 > (7 * 24 * 3600 * 1000)) {
                BaseApplication.getContext()?.startService(Intent(BaseApplication.getContext(), ServiceCarInfo::class.java))
            }
        }
    }

    /**
     * 初始化bugly，初始化前关闭自动检查升级
     */
    fun initBugly(): AppInitializer {
        Beta.autoCheckUpgrade = false
        Bugly.init(BaseApplication.getContext(), "YOUR_BUGLY_APP_ID", false)
        return this
    }

    /**
     * 初始化网络
     */
    fun initNetworking(): AppInitializer {
        // 网络代理设置
        if (Environment2.isUseProxy()) {
            val proxyHost = Environment2.getProxyHost()
            // If the proxy is enabled but the host is blank, the current proxy setting is left
            // untouched.
            if (!StringUtils.isBlank(proxyHost)) {
                ProxyUtils.setProxy(proxyHost, Environment2.getProxyPort())
            }
        } else {
            // Clears any proxy set earlier when proxy use is off.
            ProxyUtils.clearProxy()
        }

        val baseUrl = ApiUrls.getBaseUrl()
        val keyFileStream = AppInitializer::class.java.classLoader.getResourceAsStream("assets/pkcs8_private_key.pem")
        HttpManager.init(baseUrl, keyFileStream)
        val client = MyOkHttpClient().okHttpClient
        // Runs after HttpManager.init, so this client replaces whatever client init set up.
        HttpManager.setClient(client)

        // This block stores a fresh interceptor, which drops any mappings startServices added to
        // the old one.
        if (Environment2.isTestMode()) {
            val kmgHost = UrlUtils.getHost(baseUrl).replace("-app", "")
            val interceptor = HostMappingInterceptor(ApiUrls.getHost(), kmgHost)
            val testHost = UrlUtils.getHost(ApiUrls.getApiHost())
            // 测试接口域名映射到固定IP
            interceptor.addHostMapping(testHost, UrlUtils.getHost(ServerAddress.resolve("http://203.0.113.10")))
            SslClientProvider.setInterceptor(interceptor)
            // Kept in the companion field so startServices can add further mappings to it.
            socketClient = interceptor
        }
        return this
    }

    /**
     * 初始化极光推送
     */
    fun initJPush(): AppInitializer {
        JPushInterface.init(BaseApplication.getContext())
        JPushInterface.setDebugMode(BaseApplication.isDebuggable())
        return this
    }

    /**
     * 初始化日志工具
     */
    fun initLog(): AppInitializer {
        // Logging is on only in debuggable builds.
        Logger.setEnabled(BaseApplication.isDebuggable())
        return this
    }

    /**
     * 注册网络变化回调
     *
     * @param context  应用环境变量对象
     */
    fun registerNetworkCallback2(context: Context): AppInitializer {
        val networkCallback: ConnectivityManager.NetworkCallback
        val connectivityManager = RxUtils.getSystemService<ConnectivityManager>(context, Context.CONNECTIVITY_SERVICE)
        val builder = NetworkRequest.Builder()
        // Each call registers a new NetworkStateCallback, so calling this twice registers two
        // callbacks.
        networkCallback = NetworkStateCallback()
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        return this
    }

    /**
     * 重置http环境
     */
    fun resetHttpSession(): AppInitializer {
        // Only reloads the proxy config. HttpManager and ProxyUtils are not reapplied here.
        Environment2.loadProxyConfig()
        return this
    }

    /**
     * 初始化友盟统计
     */
    fun initUmeng(): AppInitializer {
        UMConfigure.init(BaseApplication.getContext(), UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setScenarioType(BaseApplication.getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL)
        // Turns off Umeng's capture of uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(false)
        return this
    }

    /**
     * 检查登陆状态
     */
    fun checkLoginState(): AppInitializer {
        val loginModel = SessionManager.getUser()
        if (loginModel != null) {
            val betaDomain = ApiUrls.isBetaDomain()
            val betaEnvironment = ApiUrls.isBetaEnvironment()
            // 域名与环境不一致时退出登录
            if (betaDomain != betaEnvironment) {
                LogoutHelper.logout(BaseApplication.getContext())
            }
        }
        return this
    }

    companion object {
        /**
         * Shared by all instances. initNetworking writes it, and startServices adds to it.
         */
        private var socketClient: HostMappingInterceptor? = null
    }

}
