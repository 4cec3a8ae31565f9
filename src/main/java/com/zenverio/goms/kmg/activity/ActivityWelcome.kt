/*
 * Shows a splash screen with a cached ad image and, after a fixed delay, routes the user to the
 * guide, main or login screen. Whether a session user exists is checked once in onCreate and
 * passed through every later step. The ad shown comes from the "advertising" config entry written
 * by saveAd, so an ad fetched by getAd on one launch is normally displayed on a later one. Tapping
 * the ad replaces the timed route with a two-screen stack: the same destination, with a web view
 * on top.
 */
package com.zenverio.goms.kmg.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.http.modules.NetworkObserver
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.JsonUtils
import com.zenverio.android.util.Logger
import com.zenverio.android.util.StatusBarHelper
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.constant.PrefKeys
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.analysis.api.ApiUrls
import com.zenverio.goms.kmg.common.service.PrepareTaskService
import com.zenverio.goms.kmg.common.service.ServiceBackground
import com.zenverio.goms.kmg.airport.select.FlightListCacheManager
import com.zenverio.goms.kmg.http.Environment2
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.ICommonApi
import com.zenverio.goms.kmg.model.bean.AdvertisingBO
import com.zenverio.goms.kmg.model.viewmodel.LoginViewModel
import com.zenverio.goms.kmg.oss.AudioUploadHelper
import com.zenverio.goms.kmg.oss.ImageUploadHelper
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.AppInitializer
import com.zenverio.goms.kmg.util.FlightListSettingManager
import com.zenverio.goms.kmg.util.Utils
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.signature.ObjectKey
import com.google.gson.JsonSyntaxException
import io.reactivex.schedulers.Schedulers

class ActivityWelcome : ActivityBase() {

    /**
     * Read only by getFirstEnterIntent; when true, the guide screen wins over both main and login.
     */
    private var mIsFirstTimeEnterApp: Boolean = false
    private lateinit var viewModel: LoginViewModel

    /**
     * Milliseconds the splash waits before loginOrEnter runs.
     */
    val DURATION = 1500L

    //显示上次保存的图
    private fun displayAdvertising(loadTokenSucc: Boolean) {
        // JSON cached by saveAd from an earlier fetch, with an empty-string default when nothing
        // has been saved.
        val cacheJson = ConfigStore.getAppValue("advertising", "") as String
        // Only JsonSyntaxException is caught; malformed JSON yields null, so no ad is shown and
        // the splash still routes on the timer.
        val currentCache = try {
            JsonUtils.fromJson(cacheJson, AdvertisingBO::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
        // The Boolean returned by showAirportWelcomeImage is ignored here.
        currentCache?.apply { showAirportWelcomeImage(this, loadTokenSucc) }
    }

    /**
     * With no session user, the user id and airport parameters are sent as empty strings. The
     * response is cached and preloaded but not displayed in this run.
     */
    private fun getAd() {
        val model = SessionManager.getUser()
        val airportId = if (model != null) model.airport_iata else ""
        var userId = if (null == model) "" else model.user_id
        val paramMaps = HashMap<String, Any>() //参与加密的参数在这里
        paramMaps[PrefKeys.userIdKey] = userId
        paramMaps["device"] = "2"
        paramMaps["from_client"] = "acdm"
        paramMaps["ratio"] = RequestParams.getScreenSize(this)
        paramMaps["airport"] = airportId
        val map = HashMap<String, Any>() //参与加密的参数在这里
        val appId = Utils.getAppId()
        map["appid"] = appId

        // subscribeOn(Schedulers.io()) moves the request off the calling coroutine thread, and the
        // observer callbacks run there too.
        HttpManager.getRetrofit(ApiUrls.getApiHost())
            .create(ICommonApi::class.java)
            .getSplash(
                HttpRequests.buildParamsFull(
                    paramMaps, map, false,
                    "YOUR_SIGN_KEY"
                )
            )
            .subscribeOn(Schedulers.io())
            .subscribe(object : NetworkObserver<AdvertisingBO>() {
                // Saving before preloading means the cache is updated even if the preload throws,
                // because preloadAdImage swallows its own exceptions.
                override fun onSuccess(data: AdvertisingBO) {
                    Logger.d("tag", "data:$data")
                    saveAd(data)
                    preloadAdImage(data)
                }

                // On failure only a log line is written; the previously cached ad stays in place
                // for the next launch.
                override fun onError(e: Throwable) {
                    Logger.d("tag", "error:${e.message}")
                }
            })
    }

    /**
     * 预加载广告页图片
     */
    private fun preloadAdImage(data: AdvertisingBO?) {
        if (null == data) {
            return
        }
        try {
            // The application context is used, so the preload is not tied to this activity, which
            // may finish before the load completes.
            Glide.with(BaseApplication.getContext()).load(data.splashScreen.img).preload()
            Logger.d(TAG, "load welcome ad image , tims is ")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun saveAd(data: AdvertisingBO) {
        //缓存广告页地址
        ConfigStore.putAppValue(
            "advertising",
            JsonUtils.toJson(data)
        )
    }

    /**
     * @return true 显示成功
     */




    private fun showAirportWelcomeImage(data: AdvertisingBO, loadTokenSucc: Boolean): Boolean {
        // An empty or null image URL returns false before any click listener is attached.
        if (TextUtils.isEmpty(data.splashScreen.img)) {
            return false
        }
        val glide = Glide.with(this)
        val builder: RequestBuilder<Drawable> = glide.load(data.splashScreen.img)
            .signature(ObjectKey(System.currentTimeMillis()))
        builder.into(findViewById(ViewIds.iv_advertising));
        findViewById<ImageView>(ViewIds.iv_advertising).setOnClickListener {
            // Taps do nothing when the link is empty. Otherwise the destination intent sits below
            // the web view, so backing out of the web view lands on guide, main or login.
            if (!TextUtils.isEmpty(data.splashScreen.link)) {
                startActivities(
                    arrayOf(
                        getFirstEnterIntent(loadTokenSucc),
                        WebViewActivity.getIntent(
                            this,
                            getString(`in`.srain.cube.R.string.app_name),
                            data.splashScreen.link
                        )
                    )
                )
                this@ActivityWelcome.finish()
            }
        }
        return true
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        StatusBarHelper.setTranslucent(this)
        // A launcher MAIN intent delivered to a non-root activity means the app's task already
        // exists. Finishing here returns the user to it instead of running the splash again.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Utils.hasValue(action) && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }

        //加载广告页
        val loadTokenSucc = SessionManager.getUser() != null
        displayAdvertising(loadTokenSucc);
        // GlobalScope keeps this work running after the splash finishes; it runs on a background
        // dispatcher, not the main thread.
        GlobalScope.launch {
            Environment2.loadProxyConfig()//加载代理配置
            getAd()//拉取广告页
            //断电配置的上传
            if (AirdromeFlags.isKmgCurrentAlt()) {
                // Sent only when AirdromeFlags.isKmgCurrentAlt() is true.
                val intent = Intent("com.zenverio.goms.travel.data_reportAll")
                sendBroadcast(intent)
            }
        }

        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        // lifecycleScope cancels the delay if the activity is destroyed first, so routing never
        // runs for a finished splash.
        lifecycleScope.launch {
            delay(DURATION)
            withContext(Dispatchers.Main) {
                //就是进入到Login或者Main但是有广告在.
                loginOrEnter(loadTokenSucc)
            }
        }

        // The prepare service and soft-config load start immediately, during the splash delay, but
        // only for a logged-in user.
        if (loadTokenSucc) {
            startService(Intent(this@ActivityWelcome, PrepareTaskService::class.java));
            viewModel.getSoftConfig();
        }

    }

    /**
     * With a session user, this starts services, saves the flight list cache when the flag allows,
     * starts pending image and audio uploads, and tags crash reports with the user's mobile and
     * airport. Launching the next screen happens in both cases.
     */
    internal fun loginOrEnter(loadTokenSucc: Boolean) {
        if (loadTokenSucc) {

            // 这里有待商榷
            AppInitializer().startServices();
            if (AirdromeFlags.isNotInMainList()) {
                FlightListCacheManager.getInstance().saveAll()
            }
            ServiceBackground.start(this)
            ImageUploadHelper().uploadPending();
            AudioUploadHelper().uploadPending()
            // 在crash上报当前用户手机号码
            val model = SessionManager.getUser()
            model?.apply {
                CrashReport.putUserData(this@ActivityWelcome.applicationContext, "mobile", this.mobile)
                CrashReport.putUserData(this@ActivityWelcome.applicationContext, "airport_iata", this.airport_iata)
            }
        }
        launcher(loadTokenSucc)
    }

    /**
     * Priority: first-time entry goes to the guide, then a session user goes to main, and
     * otherwise to login. Example: a logged-in first-time user still gets the guide.
     */
    private fun getFirstEnterIntent(loadTokenSucc: Boolean): Intent {
        return if (mIsFirstTimeEnterApp) {
            Intent(this@ActivityWelcome, ActivityGuide::class.java)
        } else {
            if (loadTokenSucc) {
                Intent(this@ActivityWelcome, ActivityMain::class.java)
            } else {
                Intent(this@ActivityWelcome, ActivityLogin::class.java)
            }
        }
    }

    /**
     * 进入Login or Main
     */
    private fun launcher(loadTokenSucc: Boolean) {
        val firstEnterIntent = getFirstEnterIntent(loadTokenSucc)
        // Flight list settings are persisted before the next screen starts; finish removes the
        // splash so back does not return to it.
        FlightListSettingManager.getInstance().persistCurrent()
        startActivity(firstEnterIntent)
        finish()
    }


}
