/*
 * Drives the login screen: it checks the typed account and password, asks the LoginViewModel to
 * log in, and reacts to the LiveData that the view model exposes. A returned list of login models
 * is narrowed to one airport account in one of three ways: directly, through the airport picker,
 * or after a forced password change. The chosen model then goes back to the view model through
 * selecteLoginAirport. When the view model reports the selected airport, onLoginSuccess saves the
 * session and starts services and follow-up requests; when it reports the config result, the main
 * screen opens and this one finishes. mAcdmLoginModel is the state shared between these steps, and
 * a nested helper hides the logo while the soft keyboard covers much of the screen.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.http.modules.NetworkObserver
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.JsonUtils
import com.zenverio.android.util.Logger
import com.zenverio.android.util.StatusBarHelper
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.appfmk.model.AcdmLoginModel
import com.zenverio.goms.appfmk.model.AcdmUserModel
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.constant.PrefKeys
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.DialogHelper
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.util.ImageUtil
import com.zenverio.goms.util.RetryTask
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.util.startActivityOfClass
import com.zenverio.goms.kmg.airport.select.FlightListCacheManager
import com.zenverio.goms.kmg.analysis.api.ApiUrls
import com.zenverio.goms.kmg.common.service.ServiceBackground
import com.zenverio.goms.kmg.databinding.ActivityLoginBinding
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.ICommonApi
import com.zenverio.goms.kmg.model.api.IgetUserInfoApi
import com.zenverio.goms.kmg.model.bean.AdvertisingBO
import com.zenverio.goms.kmg.model.viewmodel.LoginViewModel
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.AppInitializer
import com.zenverio.goms.kmg.util.UpgradeChecker
import com.zenverio.goms.kmg.util.Utils
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.signature.ObjectKey
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 登陆界面
 */
class ActivityLogin : BaseActivity<LoginViewModel>(), View.OnClickListener {


    private var mImgLogo: ImageView? = null
    private var editUserName: EditText? = null
    private var editPassword: EditText? = null
    private var btnLookPassword: ImageButton? = null

    private var btnLogin: Button? = null
    /**
     * Login model accepted from the last result list or picker. Once it is set, the login button
     * reuses it instead of sending a new login, and getUserInfoHttp reads its uid.
     */
    private var mAcdmLoginModel: AcdmLoginModel? = null

    // Named tag, not TAG: ActivityBase already has a final field TAG, which TAG here would resolve to.
    private var tag = "ActivityLogin"

    protected fun getTAG(): String {
        return tag
    }

    protected fun setTAG(TAG: String) {
        this.tag = TAG
    }


    /**
     * Assigned only in obtainViewModel. The later !! dereferences in initView, subscibeUi and the
     * handlers depend on that having run first.
     */
    private var loginViewModel: LoginViewModel? = null

    /**
     * Fetches the activity-scoped LoginViewModel and keeps a typed reference to it, which onCreate
     * then hands to the data binding.
     */
    override fun obtainViewModel(): LoginViewModel {
        val viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        loginViewModel = viewModel
        return viewModel
    }

    private var binding: ActivityLoginBinding? = null

    override fun handleGlobalView() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        mEnableWindowColor = false
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding?.setViewModel(loginViewModel)
        // Installed after setContentView, because the helper reads the first child of
        // android.R.id.content, which exists only once the layout is set.
        AndroidBug5497Workaround.install(this)
        StatusBarHelper.setup(this)
        initView()
        // Runs after initView, which assigns btnLogin, btnForgetPassword and mImgLogo that this
        // step dereferences.
        setContentViewPosition()

        // Observers are registered once per activity instance; every result delivered by the view
        // model goes through them.
        subscibeUi()
        checkUpdate()
        if (AirdromeFlags.isDisabled()) {
            // Plain text with no phone or number variation.
            editUserName!!.inputType = InputType.TYPE_CLASS_TEXT
        }

        // The remember-password option is shown unless the flag says to hide it.
        binding?.setRememberPassword(!AirdromeFlags.isRememberPasswordHidden())
    }


    /**
     * 检查更新
     */
    private fun checkUpdate() {
        // Uses UpgradeChecker when the flag is set and the Bugly Beta upgrade check otherwise; the
        // two paths never both run.
        if (AirdromeFlags.isVirtualAcdmIsKwe()) {
            val check = UpgradeChecker(this);
            check.start();
        } else {
            Beta.checkUpgrade(false, false)
        }
    }

    private fun initView() {
        mImgLogo = findViewById(R.id.logo)
        editUserName = findViewById(R.id.login_user_name)
        editPassword = findViewById(R.id.login_password)
        btnLookPassword = findViewById(R.id.login_look_password)
        btnLogin = findViewById(R.id.login_login_btn)
        btnForgetPassword = findViewById(R.id.login_forget_password)

        btnDeleteName = findViewById(R.id.login_btn_delete_phone)
        btnDeletePassWord = findViewById(R.id.login_btn_delete_pwd)

        // The user name saved by onLoginSuccess (the model's mobile) prefills the field through
        // the view model's userName. When one exists, focus moves straight to the password.
        val userName = ConfigStore.getAppValue(KEY_USER_NAME, "") as String
        loginViewModel!!.userName.set(userName)
        if (!TextUtils.isEmpty(userName)) {
            editPassword?.requestFocus()
        }

        btnLookPassword?.setOnClickListener(this)
        btnLogin?.setOnClickListener(this)

        btnForgetPassword?.setOnClickListener(this)
        btnDeleteName?.setOnClickListener(this)
        btnDeletePassWord?.setOnClickListener(this)

        //设置代理
        findViewById<View>(R.id.tv_proxy_seting).setOnClickListener(this)

        // Pressing the keyboard's Done key on the password field runs the same validation and
        // login as the button. Returning false leaves the editor's default handling of the action
        // in place.
        editPassword?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    acdmLogin()
                }
                return false
            }
        })
    }

    fun getContinueClick(): RetryTask {
        return continueClick
    }

    /**
     * Opens the developer screen. Nothing in this class attaches it to a view; it is reached only
     * through getContinueClick.
     */
    private val continueClick: RetryTask = object : RetryTask() {
        override fun onSingleClick(view: View?) {
            // 跳入 开发者页面
            this@ActivityLogin.startActivityOfClass(DeveloperActivity::class.java)

        }

    }

    private fun switchPasswordVisible() {
        // A selected btnLookPassword means the password is currently shown. Selected switches back
        // to the masked type and clears the flag; unselected switches to the visible-password type
        // and sets it.
        val isEqualToggle = if (btnLookPassword!!.isSelected) {
            editPassword!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            false
        } else {
            editPassword!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            true
        }
        btnLookPassword!!.isSelected = isEqualToggle
        // Changing inputType can move the cursor, so it is put back at the end of the text and
        // typing continues after the last character.
        val editable = editPassword!!.editableText
        Selection.setSelection(editable, editable.length)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // one that first started the activity.
        setIntent(intent)
    }

    private fun nfcLogin(uid: String) {
        val params = HashMap<String, Any>()
        params["nfc_id"] = uid
        params["device"] = "2"
        params["device_info"] = Utils.getPhoneModel()
        params["device_token"] = Utils.getDeviceId()
        params["unique_id"] = Utils.getDeviceId()
        params["version"] = "" + Utils.getAppChannel()
    }

    private fun acdmLogin() {
        // trim with it <= ' ' strips spaces and control characters from both ends, so input made
        // only of whitespace counts as empty.
        val userNameMoble = editUserName!!.text.toString().trim { it <= ' ' }
        val userPassword = editPassword!!.text.toString().trim { it <= ' ' }
        // The checks run in order: an empty name is reported first, and the password is checked
        // only when a name is present. Each failure shows a debounced toast and focuses the
        // offending field.
        if ("" == userNameMoble) {
            ToastUtil.showToastDebounced(getString(R.string.no_name))
            editUserName!!.requestFocus()
            return
        }
        if ("" == userPassword) {
            ToastUtil.showToastDebounced(getString(R.string.no_password))
            editPassword!!.requestFocus()
            return
        }

        // The view model performs the request; its answer arrives through getLoginModel and is
        // handled in getAcdmLoginHttpSucess.
        loginViewModel!!.login()
    }

    private var btnForgetPassword: TextView? = null
    private var btnDeleteName: ImageButton? = null
    private var btnDeletePassWord: ImageButton? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.login_look_password -> {
                // show or hide password
                switchPasswordVisible()
            }
            R.id.tv_proxy_seting -> {
                startActivity(Intent(this, ProxySettingActivity::class.java))
            }
            R.id.login_btn_delete_pwd -> {
                editPassword!!.setText("")
                editPassword!!.requestFocus()
            }
            R.id.login_btn_delete_phone -> {
                editUserName!!.setText("")
                editUserName!!.requestFocus()
            }
            // Once a login model has been accepted, a second press skips the credentials check and
            // re-sends the airport selection for that model.
            R.id.login_login_btn -> if (mAcdmLoginModel != null) {
                selecteLoginAirport(mAcdmLoginModel!!)
            } else {
                acdmLogin()
            }
            // The trimmed account is passed on so the forgot-password screen starts with it. The
            // true argument matches changePasswordDialog, while the view model's change-password
            // signal passes false.
            R.id.login_forget_password -> {
                val account = editUserName!!.text.toString().trim { it <= ' ' }
                startActivityForResult(
                        ForgetPasswordActivity.getIntent(this, account, true),
                        REQUEST_CODE_CHANGE_PASSWORD
                )
            }
        }
    }


    /************************************************************************************
     * 登陆成功的处理
     */
    private fun subscibeUi() {
        //监听 列表登陆的数据
        loginViewModel!!.getLoginModel().observe(this, Observer {
            getAcdmLoginHttpSucess(it)
        })
        // The config result is the last step of a login. It opens the main screen flagged with
        // from_login and finishes this activity, so pressing back does not return here.
        loginViewModel!!.getConfigRes().observe(this, Observer {
            val intent = ActivityMain.getIntent(this)
            intent.putExtra("from_login", true)
            startActivity(intent)
            finish()
        })

        // Each model reported as the selected airport runs onLoginSuccess with it.
        loginViewModel!!.getSelectedAirport().observe(this, Observer {
            onLoginSuccess(it!!)
        })

        // Only a true value opens the password screen, here with false as the third argument.
        loginViewModel!!.getChangePwd().observe(this, Observer {
            if (it!!) {
                val account = editUserName!!.text.toString().trim { it <= ' ' }
                startActivityForResult(
                        ForgetPasswordActivity.getIntent(this, account, false),
                        REQUEST_CODE_CHANGE_PASSWORD
                )
            }
        })
    }

    private fun onLoginSuccess(model: AcdmLoginModel) {
        preloadWelcomeImage(model.splash_screen)

        ConfigStore.putUserValue("key_had_bind_jpush_id", false)
        // The user is saved before services start and before getUserInfoHttp, which reads
        // SessionManager.getUser() to attach the avatar.
        SessionManager.saveUser(model)
        val initAppUtils = AppInitializer()
        initAppUtils.startServices(true)

        loginViewModel!!.getPermissionConfig()

        ServiceBackground.start(this)

        //每次 登陆成功，需要保存用户信息
        getUserInfoHttp()


        // The flight list cache is saved only when the flag says this airport is not in the main
        // list.
        if (AirdromeFlags.isNotInMainList()) {
            FlightListCacheManager.getInstance().saveAll()
        }
        // Stores the mobile number that initView later prefills as the user name.
        ConfigStore.putAppValue(KEY_USER_NAME, model.mobile)
        loginViewModel!!.getSoftConfig()

        //统计数据- 登陆崩溃
        CrashReport.putUserData(this, "mobile", model.mobile)
        // Mobile number and airport code are attached as user data to later Bugly crash reports.
        CrashReport.putUserData(this, "airport_iata", model.airport_iata)
    }

    /**
     * 预加载开屏图片
     * @param adData
     */
    private fun preloadAdImage(adData: AdvertisingBO?) {
        // Glide.with on a finishing or destroyed activity throws, and the network callback can
        // arrive after the screen has gone, so such calls are dropped, as is null data. The
        // timestamp signature below gives each preload a new cache key, so the image is fetched
        // afresh instead of served from cache.
        if (adData == null || isFinishing || isDestroyed) {
            return
        }
        //手动更新缓存
        (Glide.with(this).load(adData.splashScreen.img).signature(ObjectKey(System.currentTimeMillis())) as RequestBuilder<*>).preload()
    }

    /**
     * 预加载首页图片
     */
    private fun preloadWelcomeImage(picPath: String?) {
        //启动图显示
        val dm = DisplayMetrics()
        val windowManager = windowManager
        // The screen's pixel size is passed as the maximum width and height of the resized load;
        // for example, a 1080 by 2340 screen gives those two limits.
        windowManager.defaultDisplay.getMetrics(dm)
        val maxWidth = dm.widthPixels
        val maxHeight = dm.heightPixels
        ImageUtil.loadImageResized(
                BaseApplication.getContext(),
                picPath,
                maxWidth,
                maxHeight
        )
    }

    /************************************************************************************
     * 获取登陆模型数据
     */
    private fun getAcdmLoginHttpSucess(data: List<AcdmLoginModel?>?) {
        // A null list means the lookup found no user: a no-user toast is shown and the loading
        // dialog is closed.
        if (data == null) {
            Toast.makeText(this, getString(R.string.no_user_msg), Toast.LENGTH_SHORT).show()
            LoadingDialog.getInstance().dismiss()
            return
        }
        // A single model is accepted when the virtual flag is set or the model targets
        // VIRTUAL_ACDM. It then becomes mAcdmLoginModel and goes straight to onLoginSuccess,
        // skipping both the airport selection and the is_psw check.
        if (data.size == 1) {
            LoadingDialog.getInstance().dismiss()
            val mAcdmLoginModel = data[0]
            if (mAcdmLoginModel != null && (AirdromeFlags.isVirtualAcdm() || mAcdmLoginModel.isTargetAirportModel("VIRTUAL_ACDM"))) {
                this.mAcdmLoginModel = mAcdmLoginModel
                onLoginSuccess(mAcdmLoginModel)
                getAd(mAcdmLoginModel)
            } else {
                Toast.makeText(this, getString(R.string.error_username_or_password), Toast.LENGTH_SHORT).show()
            }
            return
        }
        // Tracks whether this method should close the loading dialog. The dialog stays open only
        // when a model is handed on to onAirportSelected.
        var isDismissLoading: Boolean = true
        // With the virtual flag, every result list other than a single model, including an empty
        // one, is shown in the airport picker. The user's choice returns through onActivityResult.
        if (AirdromeFlags.isVirtualAcdm()) {
            startActivityForResult(
                    ActivitySelectAirport.getIntent(
                            this,
                            data
                    ),
                    REQUEST_CODE_SELECTE_AIRPORT
            )
        } else {
            var isLoginSuccess = false
            // Otherwise the first model that targets VIRTUAL_ACDM wins. For a list of three where
            // only the second matches, the second is selected and the loop stops; with no match,
            // or an empty list, the wrong-credentials toast is shown.
            for (mAcdmLoginModel in data) {
                if (mAcdmLoginModel != null && mAcdmLoginModel.isTargetAirportModel("VIRTUAL_ACDM")) {
                    onAirportSelected(mAcdmLoginModel)
                    isLoginSuccess = true
                    isDismissLoading = false
                    break
                }
            }
            if (!isLoginSuccess) {
                Toast.makeText(this, getString(R.string.error_username_or_password), Toast.LENGTH_SHORT).show()
            }
        }
        if (isDismissLoading) {
            LoadingDialog.getInstance().dismiss()
        }
    }

    private fun onAirportSelected(loginModel: AcdmLoginModel) {
        // is_psw equal to 1 forces a password-change dialog instead of selecting the airport, and
        // mAcdmLoginModel is left as it was. The login resumes from the password screen's result.
        if (loginModel.is_psw == 1) {
            changePasswordDialog()
        } else {
            mAcdmLoginModel = loginModel
            selecteLoginAirport(mAcdmLoginModel)
        }
        // The splash request runs in both branches with whatever mAcdmLoginModel holds; getAd
        // sends empty user and airport values when it is null.
        getAd(mAcdmLoginModel)
    }

    /************************************************************************************
     * 用户信息登陆
     */

    private fun getUserInfoHttp() {
        val params = HashMap<String, Any>()
        // Sends the uid of mAcdmLoginModel, so that field must be set before onLoginSuccess
        // reaches this call.
        params["uid"] = mAcdmLoginModel!!.uid
        HttpManager.getRetrofit().create(IgetUserInfoApi::class.java)
                .getUserInfo(HttpRequests.buildParams(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoadingObserver<AcdmUserModel>(this) {
                    override fun onSuccess(data: AcdmUserModel?) {
                        // The avatar URL is written into the session user, the session user is
                        // saved again, and a key_on_get_avatar local broadcast carries the URL to
                        // any registered receiver. Null data does nothing.
                        if (data != null) {
                            val userModel = SessionManager.getUser()
                            if (userModel != null) {
                                userModel.headPortrait = data.image
                            }
                            val savedModel = SessionManager.getUser()
                            if (savedModel != null) {
                                SessionManager.saveUser(savedModel)
                            }
                            val intent = Intent("key_on_get_avatar")
                            intent.putExtra("key_avatar_url", data.image)
                            LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent)
                        }
                    }

                    // Failures are ignored, leaving the session user without the new avatar.
                    override fun onFailure(e: Throwable) {}
                })
    }


    private fun getAd(mAcdmLoginModel: AcdmLoginModel?) {
        val airport: String
        // A null model gives an empty airport and user id rather than failing, so the request is
        // still sent.
        airport = if (mAcdmLoginModel != null) mAcdmLoginModel.airport_iata else ""

        val params = HashMap<String, Any>()
        params[PrefKeys.userIdKey] = if (mAcdmLoginModel != null) mAcdmLoginModel.user_id else ""
        params["device"] = "2"
        params["from_client"] = "acdm"
        params["ratio"] = RequestParams.getScreenSize(this)
        params["airport"] = airport
        // appid goes in a separate map, passed as the second argument of buildParamsFull, apart
        // from the request fields above.
        val param = HashMap<String, Any>()
        param["appid"] = Utils.getAppId()

        val provider = HttpManager.getInstance(ApiUrls.getApiHost())
        // Sent through the provider for ApiUrls.getApiHost() rather than the default retrofit
        // instance that getUserInfoHttp uses.
        provider.create(ICommonApi::class.java).getSplash(HttpRequests.buildParamsFull(params, param, false, "YOUR_SPLASH_SIGN_SECRET"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<AdvertisingBO>() {
                    public override fun onSuccess(data: AdvertisingBO?) {
                        Logger.log("tag", "data:$data")
                        // The splash data is stored as JSON under the user key advertising before
                        // its image is preloaded.
                        ConfigStore.putUserValue("advertising", JsonUtils.toJson(data))

                        preloadAdImage(data)
                    }

                    public override fun onError(e: Throwable) {
                        // Errors are only logged; the previously stored advertising value is left
                        // untouched.
                        Logger.log("tag", "error:" + e.message)
                    }
                })
    }


    /**
     * 登陆选择机场
     */
    private fun selecteLoginAirport(loginModel: AcdmLoginModel?) {
        loginViewModel!!.selecteLoginAirport(loginModel)
    }

    /**
     * 修改密码
     */
    private fun changePasswordDialog() {
        // Confirming the dialog opens the password screen with the trimmed account. The result
        // comes back under REQUEST_CODE_CHANGE_PASSWORD and continues in onActivityResult.
        DialogHelper.getInstance()
                .showMessageWithCallback(this,
                        getString(R.string.modify_password),
                        getString(R.string.change_password_reason), getString(R.string.confirm),
                        DialogInterface.OnClickListener { di: DialogInterface?, i: Int ->
                            val account = editUserName!!.text.toString().trim { it <= ' ' }
                            startActivityForResult(
                                    ForgetPasswordActivity.getIntent(this, account, true),
                                    REQUEST_CODE_CHANGE_PASSWORD
                            )
                        }
                )
    }


    /**
     * Set Logo image position
     */
    private fun setContentViewPosition() {
        // Posted so it runs after the first layout pass, when btnForgetPassword.top has a real
        // value. The logo's top margin becomes half of that value; for example, a top of 900 px
        // gives a 450 px margin. The cast requires the logo to sit in a LinearLayout.
        btnLogin!!.post(Runnable {
            val height = btnForgetPassword!!.top
            val margin = height / 2
            val layoutParams = mImgLogo!!.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, margin, 0, 0)
            mImgLogo!!.layoutParams = layoutParams
        })
    }

    protected override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        hideDispatchGlobalView()
    }

    /************************************************************************************
     * 机场切换返回值
     */
    private val REQUEST_CODE_SELECTE_AIRPORT = 10
    private val REQUEST_CODE_CHANGE_PASSWORD = 11
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and the login screen stays as it was.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_SELECTE_AIRPORT) {
            // The picker returns the chosen model as JSON under key_json; a model that does not
            // parse is dropped.
            val json = data!!.getStringExtra("key_json")
            val loginModel = JsonUtils.fromJson(json, AcdmLoginModel::class.java)
            if (loginModel != null) {
                onAirportSelected(loginModel)
            }
        } else if (requestCode == REQUEST_CODE_CHANGE_PASSWORD) {

            // The password screen returns the new credentials and a model. The fields are filled
            // only when both phone number and password are non-empty, and the login continues only
            // if the model also parses.
            val phoneNumber = data!!.getStringExtra("key_phone_number")
            val password = data.getStringExtra("key_password")
            val json = data.getStringExtra("key_json")
            val loginModel = JsonUtils.fromJson(json, AcdmLoginModel::class.java)
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password)) {
                editUserName!!.setText(phoneNumber)
                editPassword!!.setText(password)
                if (loginModel != null) {
                    onAirportSelected(loginModel)
                }
            }
        }
    }


    companion object {
        private const val KEY_USER_NAME = "key_user_name"

        /**
         * JvmStatic exposes getIntent as a static method for Java callers; it delegates to
         * createIntent.
         */
        @JvmStatic
        fun getIntent(context: Context?): Intent {
            return Companion.createIntent(context)
        }

        fun createIntent(context: Context?): Intent {
            return Intent(context, ActivityLogin::class.java)
        }
    }

    /**
     * Hides the logo while the soft keyboard is up. It registers a global layout listener on the
     * content view's first child, and on each layout pass it compares that view's visible window
     * height with the root view's height.
     */
    class AndroidBug5497Workaround private constructor(activity: Activity) {
        private val childOfContent: View

        /**
         * Starts at 0, so the first layout pass always runs the check; afterwards the check runs
         * only when the visible height changes.
         */
        private var previousHeight = 0
        private fun computeVisibleHeight(): Int {
            val r = Rect()
            childOfContent.getWindowVisibleDisplayFrame(r)
            // Height of the visible window frame, which shrinks while the keyboard covers part of
            // the window.
            return r.bottom - r.top
        }

        private fun resizeForKeyboard() {
            val frame = computeVisibleHeight()
            if (frame != previousHeight) {
                val screenHeight: Int = childOfContent.getRootView().getHeight()
                val keyboardHeight = screenHeight - frame
                // The keyboard counts as shown when it takes more than a quarter of the root
                // height. With a 2000 px root and 1200 px visible, 800 exceeds 500 and the logo is
                // hidden; with 1900 px visible, 100 does not, and the logo returns.
                if (keyboardHeight > screenHeight / 4) {
                    childOfContent.findViewById<View>(R.id.logo).setVisibility(View.GONE)
                    // keyboard probably just became visible
                } else {
                    childOfContent.findViewById<View>(R.id.logo).setVisibility(View.VISIBLE)
                    // keyboard probably just became hidden
                }
                childOfContent.requestLayout()
                previousHeight = frame
            }
        }

        companion object {
            fun install(activity: Activity) {
                // The instance is not kept here; it stays reachable through the listener
                // registered in init.
                AndroidBug5497Workaround(activity)
            }
        }

        init {
            val content = activity.findViewById<FrameLayout>(android.R.id.content)
            childOfContent = content.getChildAt(0)
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    resizeForKeyboard()
                }
            })
        }
    }
}
