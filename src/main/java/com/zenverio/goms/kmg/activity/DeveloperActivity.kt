/*
 * Provides a developer screen for switching the crash-report channel, the test API mode and the
 * HTTP proxy, and for copying the push registration id. The proxy fields are ObservableFields
 * exposed to the layout through binding.setActivity and seeded from Environment2 when the activity
 * is constructed. The crash-report channel switches as soon as its checkbox changes, but the API
 * checkbox and proxy values take effect only on SAVE. Saving logs out and writes the settings.
 * After 3 seconds it broadcasts a close-all request, and after 1 more second it reinitialises
 * networking and opens login.
 */
package com.zenverio.goms.kmg.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.ClipboardManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import cn.jpush.android.api.JPushInterface
import com.zenverio.android.util.ActivityLauncher
import com.zenverio.android.util.StringUtils
import com.zenverio.android.util.applySchedulers
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ActivityUtils
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.databinding.AbstractDeveloperBinding
import com.zenverio.goms.kmg.http.Environment2
import com.zenverio.goms.kmg.util.AppInitializer
import com.zenverio.goms.kmg.util.LogoutHelper
import com.zenverio.goms.kmg.util.FlightTimeKt.showSnackMsg
import com.tencent.bugly.Bugly
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class DeveloperActivity : ActivityBase() {
    companion object {

        /**
         * The channel checkbox starts checked only when the current Bugly channel equals this
         * value.
         */
        const val TEST_CHANNEL = "test"

    }

    private lateinit var binding: AbstractDeveloperBinding
    var host = ObservableField<String>(Environment2.getProxyHost())
    /**
     * The port is held as a decimal string for editing and parsed back with StringUtils.toInt in
     * save.
     */
    var port = ObservableField<String>(String.format("%d", Environment2.getProxyPort()))
    var useProxy = ObservableField<Boolean>(Environment2.isUseProxy())


    private fun initView() {
        findViewById<TextView>(R.id.title_name).text = "开发者界面"
        val appChannel = Bugly.getAppChannel()
        val boxMarket = findViewById<CheckBox>(ViewIds.cb_bugly_set);
        boxMarket.isChecked = appChannel == TEST_CHANNEL;

        val boxApi = findViewById<CheckBox>(ViewIds.cb_api_environment_switch)
        boxApi.isChecked = Environment2.isTestMode()
        // The listener is attached after isChecked is set, so the initial state does not switch
        // channels. Unchecking sets the channel to the airport system prefix, not to the previous
        // channel.
        findViewById<CheckBox>(ViewIds.cb_bugly_set).setOnCheckedChangeListener { b, checkd ->
            var msg: String?
            if (checkd) {
                Bugly.setAppChannel(this@DeveloperActivity, TEST_CHANNEL)
                msg = "你已设置app为测试渠道"
            } else {
                Bugly.setAppChannel(this@DeveloperActivity, SessionManager.getAirportSystemPrefix())
                msg = "你已取消设置app为测试渠道"
            }
            showSnackMsg(b, msg)
        }
        // The binding text shows the push registration id and is refreshed only when the screen is
        // created.
        binding.setText(JPushInterface.getRegistrationID(this))
        binding.setEnabled(true)
        findViewById<LinearLayout>(ViewIds.ll_jpush_id).setOnClickListener {
            val cmb: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = JPushInterface.getRegistrationID(this@DeveloperActivity)
            showSnackMsg(it, "极光ID已复制")
        }
        val rightBtn = findViewById<TextView>(R.id.title_text_right)
        rightBtn.text = "SAVE"
        rightBtn.setOnClickListener {
            save()
        }
        binding.setActivity(this)

    }

    private fun logout() {
        LogoutHelper.logout(this);
    }

    /**
     * Logout runs first, then the proxy values are stored, with null fields becoming false or an
     * empty string.
     */
    private fun save() {
        logout()

        //保存测试代理信息.
        Environment2.setUseProxy(useProxy.get() ?: false)
        Environment2.setProxyHost(host.get() ?: "")
        Environment2.setProxyPort(StringUtils.toInt(port.get() ?: ""))

        // Used both in the message text and in the timer, so the stated wait matches the actual
        // delay before closing.
        val second = 3L
        val isChecked: Boolean = findViewById<CheckBox>(ViewIds.cb_api_environment_switch).isChecked
        val msg: String
        if (isChecked) {
            msg = "已切换到测试api环境, ${second}秒后重新登录"
        } else {
            msg = "已切换到正式api环境, ${second}秒后重新登录"
        }
        showSnackMsg(findViewById(ViewIds.cb_api_environment_switch), msg)
        // Test mode is written from the checkbox only here, so toggling it without SAVE changes
        // nothing.
        Environment2.setTestMode(isChecked)

        // Nested timers: the close broadcast fires after 3 seconds, and the networking reset and
        // login start follow 1 second later.
        Observable.timer(second, TimeUnit.SECONDS).applySchedulers()
            .subscribe {
                //发送广播，关闭所有activity
                ActivityUtils.sendCloseActivityBroadcast(this@DeveloperActivity)
                Observable.timer(1, TimeUnit.SECONDS).applySchedulers()
                    .subscribe {
                        // Runs after the proxy and test-mode values above were written.
                        AppInitializer().initNetworking()
                        val intent = Intent()
                        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing login
                        // instance in the task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.setClass(this@DeveloperActivity, ActivityLogin::class.java)
                        ActivityLauncher.startActivity(this@DeveloperActivity, intent)
                    }
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_developer)
        initView()

    }
}
