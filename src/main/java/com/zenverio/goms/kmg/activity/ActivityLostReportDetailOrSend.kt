/*
 * Runs one screen in two modes, chosen by the "is_submit" extra: composing and sending a new
 * lost-item report, or showing an existing report read-only after fetching it by "lost_id". In
 * submit mode, the "lost_photo_source_type" extra may open the camera or album at once. Results
 * come back through onActivityResult into mLostImagesItems, and each photo and recording starts
 * uploading through LostMediaManager as soon as it is added. Parent and child categories come from
 * a cached JSON preference or from LostListViewModel's LiveData and are picked with two option
 * pickers that share the selected-id fields. submitLost validates the form, joins the uploaded
 * URLs and posts them, then broadcasts LostSubmitEvent; EventBus events from the list adapters
 * feed back into photo capture and the add placeholder.
 */
package com.zenverio.goms.kmg.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenverio.android.audio.AudioPlayer
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.AppDataCleaner
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.MessageDialog
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.Logger
import com.zenverio.goms.util.NetworkUtils2
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.kmg.common.adapter.LostImageAdapter
import com.zenverio.goms.kmg.common.adapter.LostRecordAdapter
import com.zenverio.goms.kmg.http.RxUtil
import com.zenverio.goms.kmg.model.api.ILostReport
import com.zenverio.goms.kmg.model.event.LostReportEvent
import com.zenverio.goms.kmg.model.json.AudioUploadModel
import com.zenverio.goms.kmg.model.json.ImageBrowseModel
import com.zenverio.goms.kmg.model.json.ImageUploadModel
import com.zenverio.goms.kmg.model.json.ModelLostCategory
import com.zenverio.goms.kmg.model.json.ModelLostImage
import com.zenverio.goms.kmg.model.json.ModelLostInfo
import com.zenverio.goms.kmg.model.json.ModelLostType
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import com.zenverio.goms.kmg.module.lost.LostMediaManager
import com.zenverio.goms.kmg.module.lost.LostRecordButton
import com.zenverio.goms.kmg.module.lost.LostReportFailureDialog
import com.zenverio.goms.kmg.util.CameraHelper
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.InstanceHolder
import com.zenverio.goms.kmg.view.custom.ContainsEmojiEditText
import com.zenverio.goms.kmg.view.photo.select.photoselector.model.PhotoModel
import com.zenverio.goms.kmg.view.photo.select.photoselector.ui.PhotoSelectorActivity
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder

import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import com.bigkoo.pickerview.view.TimePickerView
import com.drakeet.multitype.MultiTypeAdapter

import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import java.util.regex.Pattern

import kotlin.random.Random
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 失物详情/提交失物
 */
class ActivityLostReportDetailOrSend : ActivityBase() {

    /**
     * Assigned in initView before any use. In submit mode it shows the submit text and its click
     * runs submitLost; in detail mode it is made INVISIBLE.
     */
    private lateinit var titleRight: TextView

    /**
     * 是否提交失物
     */
    private var isSubmit = true

    /**
     * 每次都是新的拍照路径
     */
    private var cameraPicPath = ""

    /**
     * 失物详情id
     */
    private var mLostId = -1

    /**
     * 失物类型视图模型
     */
    private val mViewModel: LostListViewModel by lazy {
        // Created on first access. That access happens only inside the submit-mode branch of
        // initView (the category click handlers and the LiveData observer), so detail mode never
        // builds the view model.
        ViewModelProviders.of(this).get(LostListViewModel::class.java)
    }

    /**
     * 失物照片的数据源
     */
    private var mLostImagesItems = ArrayList<Any>()

    /**
     * 失物照片的adapter
     */
    private var mLostImagesAdapter = MultiTypeAdapter()

    /**
     * 失物录音的数据源
     */
    private var mLostRecordsItems = ArrayList<Any>()

    /**
     * 失物录音的adapter
     */
    private var mLostRecordsAdapter = MultiTypeAdapter()

    /**
     * 获取的失物类型
     */
    private var mLostCategory: List<ModelLostCategory> = ArrayList()

    /**
     * 失物父类型对象
     */
    private var mLostCategoryList = mutableListOf<ModelLostType>()

    /**
     * 当前父类型下的子类型列表
     */
    private var mLostCategoryDetailList = mutableListOf<ModelLostType>()

    /**
     * 失物父类型名字集合
     */
    private var mLostTypeList = mutableListOf<String>()//显示父类型名字

    /**
     * 失物类型名字集合
     */
    private var mLostTypeDetailList = mutableListOf<String>()//显示子类型名字

    /**
     * 记录失物父类型当前选择id
     */
    private var mLostTypeSelectedId: String? = ""

    /**
     * 记录失物父类型上次选择id
     */
    private var mLostTypeSelectedOldId: String? = ""

    /**
     * 记录失物子类型当前选择id
     */
    private var mLostDetailSelectedId: String? = ""

    /**
     * 判断是否是选择父类型
     */
    private var mIsLostType = true

    /**
     * 第一次设置父类型颜色标记
     */
    private var mIsFirstSetLostTypeColor = true

    /**
     * 失物父类型选择器
     */
    private var mLostTypePicker: OptionsPickerView<String>? = null

    /**
     * 失物子类型选择器
     */
    private var mLostTypeDetailPicker: OptionsPickerView<String>? = null

    //*******************************底部提交信息*****************************************
    /**
     * 成功选择时间的时间戳
     */
    private var mPickUpTime = System.currentTimeMillis() / 1000

    /**
     * 拾起人
     */
    private var mPickUpMan = ""

    /**
     * 拾起人手机号
     */
    private var mPickUpPhone = ""

    /**
     * 证件名称
     */
    private var mCardName = ""

    /**
     * 证件号
     */
    private var mCardCode = ""

    /**
     * 拾起人拾起日期
     */
    private var mPickUpDate = ""

    /**
     * 拾起人拾起地点
     */
    private var mPickUpPlace = ""

    /**
     * 提交失物的照片数据集合,url、uri，去后台获取url用以拼接
     */
    private var mPhotoPaths = ""

    /**
     * 提交失物的录音数据集合,url、time
     */
    private var mAudioPaths = ""

    /**
     * 提交失物的描述信息
     */
    private var mLostDesc = ""
    //*******************************底部提交信息*****************************************

    /**
     * 判断是否缺少失物照片
     */
    private var isLackPic = false

    /**
     * 拾起日期时间选择器
     */
    private var mTimePickerView: TimePickerView? = null

    /**
     * 当前拾起日期时间
     */
    private var mCurrentCalendar: Calendar? = null

    /**
     * 提交失物前的人为操作标志
     */
    private var isFirstAction = true

    /**
     * 时间选择器日期 - 年月日
     */
    private var mTimePickerDate = DateUtil.formatTime("yyyy-MM-dd", System.currentTimeMillis())

    /**
     * 录音播放器
     */
    private var mPlayer: AudioPlayer? = null

    /**
     * 失败
     */
    private val mFailureDialog by lazy {
        // Built the first time submitLost needs it, for either the missing-photo tip or a network
        // error.
        LostReportFailureDialog(this)
    }

    override fun onDestroy() {
        // The isRegistered check matches the guarded register in onCreate, so unregister only runs
        // for a registration that exists.
        EventBus.getDefault().takeIf { it.isRegistered(this) }?.unregister(this)
        FlightDisplayUtils.hideKeyboard(this)
        // The safe call covers a missing view. Cancelling here keeps the record button's timer
        // from running on after the screen is gone.
        findViewById<LostRecordButton>(R.id.mLostRecord)?.cancelTimer()
        // The same player instance was passed to LostRecordAdapter in initView; it is released
        // once here and the field is cleared so nothing else uses it.
        mPlayer?.release2()
        mPlayer = null
        super.onDestroy()
    }

    /**
     * 点击返回键时，清除未提交的照片和文件
     */
    override fun onBackPressed() {
        // Runs the submit-mode media cleanup first; the default back handling then finishes the
        // activity.
        clearUnSubmitLost()
        super.onBackPressed()
    }

    /**
     * 清除未提交的照片，录音文件
     */
    private fun clearUnSubmitLost() {
        // Only submit mode owns local media. In detail mode both lists hold server data and are
        // left alone. The title back arrow runs this too, but a successful submit finishes without
        // it, so sent media is not cleaned.
        if (isSubmit) {
            // Hides the keyboard first; the two lists are then handed to LostMediaManager's clean
            // methods.
            FlightDisplayUtils.hideKeyboard(this)
            LostMediaManager.cleanAudioList(mLostRecordsItems)
            LostMediaManager.cleanImageList(mLostImagesItems)
        }
    }

    /**
     * Order matters here. Register for events, read the intent, restore state, create the player,
     * then build the views. initView reads isSubmit and needs mPlayer to be non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lost_report_detail_or_send)
        // Registering makes the @Subscribe methods below receive LostImageAddEvent,
        // LostImageClearEvent and LostRecordClearEvent. The guard avoids a second registration.
        EventBus.getDefault().takeIf { !it.isRegistered(this) }?.register(this)
        // Sets isSubmit, mLostId and the cached categories that initView branches on. It may also
        // start an async permission request for the camera or album.
        initData()
        // Restores the flag after recreation, so a later cancelled pick closes the screen only if
        // no photo was ever accepted.
        if (isSubmit && savedInstanceState != null) {
            isFirstAction = savedInstanceState.getBoolean("key_is_first")
        }
        // Must exist before initView, which passes mPlayer!! to LostRecordAdapter.
        mPlayer = AudioPlayer()
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only in submit mode, matching the conditional restore in onCreate.
        if (isSubmit) {
            outState.putBoolean("key_is_first", isFirstAction)
        }
    }

    private fun initData() {
        // A missing extra defaults to false, so any intent without it opens the read-only detail
        // mode.
        isSubmit = intent.getBooleanExtra("is_submit", false)
        // createDetailIntent never sets this extra, so the default -1 matches no branch and detail
        // mode starts neither camera nor album.
        changeGetPhotoType(intent.getIntExtra("lost_photo_source_type", -1))
        if (isSubmit) {
            // Reads the category list previously stored as JSON under "lost_type_category". If it
            // is absent, mLostCategory stays empty and the first type tap asks the view model
            // instead.
            val jsonLostCategories = AppDataCleaner.getInstance(this).getString("lost_type_category")
            if (!jsonLostCategories.isNullOrEmpty()) {
                // Parsed with Gson through a TypeToken so the generic list type is kept. A null or
                // empty parse result leaves the field unchanged.
                val tempLostCategories = InstanceHolder.getInstance().fromJson<MutableList<ModelLostCategory>>(jsonLostCategories, object : TypeToken<MutableList<ModelLostCategory>>() {}.type)
                if (tempLostCategories != null && !tempLostCategories.isEmpty())
                    mLostCategory = tempLostCategories
            }
        } else {
            // Defaults to -1 when absent; loadLostInfo sends this value as "lost_id".
            mLostId = intent.getIntExtra("lost_id", -1)
        }
    }

    /**
     * 获取照片方式来源 1、照相、0、相册
     */
    private fun changeGetPhotoType(photoType: Int) {
        // 1 opens the camera and 0 opens the album; any other value does nothing. The
        // LostImageAddEvent handler also routes through here.
        when (photoType) {
            1 -> fromCamera()

            0 -> fromAlbum()
        }
    }

    /**
     * 照片来源：相册
     */
    @SuppressLint("CheckResult")
    private fun fromAlbum() {
        // Asks for storage permission each time; the album opens only when it is granted.
        RxPermissions(this)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    // Counts real photos and skips the trailing placeholder. Every element is cast
                    // to ModelLostImage.
                    var num = 0
                    if (!mLostImagesItems.isEmpty()) {
                        mLostImagesItems.forEach { item ->
                            if (!(item as ModelLostImage).isPlaceHolder())
                                num++
                        }
                    }
                    // Remaining slots out of three. For example, [photo, photo, placeholder] gives
                    // num 2 and max 1, and an empty list gives max 3.
                    val max = 3 - num
                    val intent = Intent()
                    intent.setClass(this, PhotoSelectorActivity::class.java)
                    intent.putExtra("key_max", max)
                    intent.putExtra("key_title", getString(R.string.lost_items_reported))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    // Request code 101 is handled in onActivityResult, which reads the "photos"
                    // extra.
                    startActivityForResult(intent, 101)
                } else {
                    // A denied permission only shows a message; the screen stays open.
                    MessageDialog().show(this, getString(R.string.no_storage_permission))
                }
            }
    }

    /**
     * 照片来源:拍照
     */
    @SuppressLint("CheckResult")
    private fun fromCamera() {
        // Both permissions must be granted before the camera is launched.
        RxPermissions(this)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .subscribe {
                if (it) {
                    // A new name is made for every capture from the current milliseconds and a
                    // random 0–99 suffix, for example "lost_items_send_<millis>_42.jpg". It is
                    // kept in the field until the result arrives.
                    cameraPicPath = "lost_items_send_" + System.currentTimeMillis() + "_" + Random.nextInt(100) + ".jpg"
                    // onActivityResult treats request code 10 as the result of this capture.
                    CameraHelper.getInstance().captureImage(this, cameraPicPath, CameraHelper.CameraErrorToast(this))
                } else {
                    // A denial shows a message and adds nothing.
                    MessageDialog().show(this, getString(R.string.no_storage_or_camera_permission))
                }
            }
    }

    /**
     * Both the album (101) and the camera (10) results arrive here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel before any accepted photo finishes the whole activity. For example, if the
        // camera opened straight from the launching intent is backed out of, the report screen
        // closes too. After a first success a cancel only returns.
        if (resultCode == RESULT_CANCELED && isFirstAction) {
            finish()
            return
        }
        // Any other non-OK result is ignored without changing isFirstAction.
        if (resultCode != RESULT_OK)
            return
        // Set on every OK result, even if it later adds nothing, so later cancels no longer close
        // the screen.
        isFirstAction = false
        when (requestCode) {
            10 -> {
                // The directory comes from CameraHelper and the file name from cameraPicPath. A
                // null directory adds nothing.
                val path = CameraHelper.getInstance().getImagePath(this)
                path?.let {
                    addLostPhoto(it + File.separator + cameraPicPath)
                }
            }

            101 -> {
                // Missing extras end handling quietly.
                val bundle = data?.extras ?: return
                // The type check comes before the unchecked cast on the next line.
                if (bundle.getSerializable("photos") !is List<*>) return
                val list = bundle.getSerializable("photos") as List<PhotoModel>
                // An empty selection leaves the image list and adapter untouched.
                if (!list.isEmpty()) {
                    addLostPhoto(list)
                }
            }
        }
    }

    private fun initView() {
        // Setup shared by both modes comes first: the title, the two lists and the recording
        // toggle. Then the isSubmit branch.
        findViewById<TextView>(R.id.title_name).text = getString(R.string.lost_items)
        titleRight = findViewById(R.id.title_text_right)

        /*********************************************找回照片*****************************************************/
        mLostImagesAdapter.items = mLostImagesItems
        // Three columns match the three-photo limit enforced in fromAlbum and addLostPhoto.
        findViewById<RecyclerView>(R.id.mRcLostImage).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mRcLostImage).adapter = mLostImagesAdapter
        /*********************************************找回照片*****************************************************/

        /*********************************************找回录音*****************************************************/
        mLostRecordsAdapter.register(AudioUploadModel::class.java, LostRecordAdapter(this, isSubmit, mPlayer!!))
        // The recordings list is shared with this adapter. Each later add is followed by
        // notifyDataSetChanged.
        mLostRecordsAdapter.items = mLostRecordsItems
        findViewById<RecyclerView>(R.id.mRcLostRecord).adapter = mLostRecordsAdapter

        //显示/隐藏录音列表
        findViewById<TextView>(R.id.mTvAudioOpen).setOnClickListener {
            // With no recordings the tap does nothing, so the empty list can never be expanded.
            if (!mLostRecordsItems.isEmpty()) {
                // The selected state is the single source for expanded or collapsed, and
                // showRecordList sets it too when recordings arrive.
                findViewById<TextView>(R.id.mTvAudioOpen).isSelected = !findViewById<TextView>(R.id.mTvAudioOpen).isSelected
                findViewById<RecyclerView>(R.id.mRcLostRecord).visibility = if (findViewById<TextView>(R.id.mTvAudioOpen).isSelected) View.VISIBLE else View.GONE
            }
        }
        /*********************************************找回录音*****************************************************/

        if (isSubmit) {
            // In submit mode the image type is registered up front. In detail mode it is
            // registered in loadLostInfo instead, once the browse models are known.
            mLostImagesAdapter.register(ModelLostImage::class.java, LostImageAdapter(this, isSubmit))
            titleRight.visibility = View.VISIBLE
            // The read-only type row is hidden; the two tappable pickers are used instead.
            findViewById<TextView>(R.id.mTvLostTypeUnSubmitTitle).visibility = View.GONE
            findViewById<TextView>(R.id.mTvLostTypeUnSubmit).visibility = View.GONE
            findViewById<LostRecordButton>(R.id.mLostRecord).visibility = View.VISIBLE
            // Hides the card rows by default. They reappear when the parent type id chosen in
            // showLostTypePicker is "60".
            showCardNameAndCode()

            titleRight.text = getString(R.string.submit)
            titleRight.setOnClickListener {
                // All validation and the network request happen in submitLost; this click only
                // triggers it.
                submitLost()
            }

            findViewById<ContainsEmojiEditText>(R.id.mEtDescription).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Keeps the description at 200 characters or fewer. Pasting 250 characters
                    // keeps the first 200 and puts the cursor at the end.
                    if (s != null && s.isNotEmpty()) {
                        if (s.length > 200) {
                            // setText fires onTextChanged again, but the new length is 200, which
                            // fails the > 200 check, so the watcher does not loop.
                            findViewById<ContainsEmojiEditText>(R.id.mEtDescription).setText(s.subSequence(0, 200))
                            findViewById<ContainsEmojiEditText>(R.id.mEtDescription).setSelection(200)
                        }
                    }
                }
            })

            ////**********************底部正常的信息状态**********************
            findViewById<EditText>(R.id.mEtCardName).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Filters each change through toWordAndLetters.
                    if (findViewById<EditText>(R.id.mEtCardName).text.toString().isNotEmpty()) {
                        val inputStr = findViewById<EditText>(R.id.mEtCardName).text.toString()
                        val temp = toWordAndLetters(inputStr)
                        // Writes back only when the filter changed something. The setText
                        // re-enters this watcher, and the filtered text then equals itself, which
                        // stops the recursion. For example, "Ab 3-c" becomes "Ab-c".
                        if (inputStr != temp) {
                            findViewById<EditText>(R.id.mEtCardName).setText(temp)
                            findViewById<EditText>(R.id.mEtCardName).setSelection(temp.length)
                        }
                    }
                }
            })

            //用户信息
            SessionManager.getUser()?.let {
                //默认填充用户信息
                findViewById<EditText>(R.id.mEtName).setText(it.truename)
                // Prefills the pick-up person's name and phone from the session user; both stay
                // editable.
                findViewById<EditText>(R.id.mEtPhone).setText(it.mobile)
            }

            //**************日期选择器***************/
            findViewById<TextView>(R.id.mTvDateContent).text = DateUtil.formatTime("yyyy-MM-dd", System.currentTimeMillis())
            //**************日期选择器***************/


            //*********************选择物品类型***********************/
            //父类型
            findViewById<TextView>(R.id.mTvLostType).setOnClickListener {
                // With no categories, the fetch result arrives in the categoryLiveData observer
                // below, which then opens a picker.
                if (mLostCategory.isEmpty()) {
                    mViewModel.getLostCategory()
                } else {
                    // The name lists are built only once, because setLostTypeList appends without
                    // clearing.
                    if (mLostTypeList.isEmpty()) setLostTypeList()
                    // Tells the observer which picker to open if categories load later.
                    mIsLostType = true
                    showLostTypePicker()
                }
            }

            //子类型
            findViewById<TextView>(R.id.mTvLostTypeDetail).setOnClickListener {
                // A tap before categories exist only triggers the fetch.
                if (mLostCategory.isEmpty()) {
                    mViewModel.getLostCategory()
                } else {
                    // The child picker opens only after a parent has been chosen; otherwise the
                    // tap is ignored.
                    if (!mLostTypeSelectedId.isNullOrEmpty()) {
                        mIsLostType = false
                        showLostTypeDetailPicker()
                    }
                }
            }
            //*********************选择物品类型***********************/

            //提交失物日期选择
            findViewById<TextView>(R.id.mTvDateContent).text = mTimePickerDate
            // Each tap opens the single, lazily built date picker.
            findViewById<TextView>(R.id.mTvDateContent).setOnClickListener {
                showDayPickerDialog()
            }

            // Observed only in submit mode. A null state, a null category list or an empty list
            // changes nothing.
            mViewModel.categoryLiveData.observe(this, Observer { modelLostCategoryWithLostState ->
                modelLostCategoryWithLostState?.let {
                    it.lostCategory?.let { lostCategory ->
                        mLostCategory = lostCategory
                        if (!mLostCategory.isEmpty()) {
                            // Builds the parent name lists from the new data before either picker
                            // reads them.
                            setLostTypeList()
                            // Opens the picker that matches the last tapped row, based on
                            // mIsLostType.
                            if (mIsLostType) {
                                showLostTypePicker()
                            } else {
                                if (!mLostTypeSelectedId.isNullOrEmpty()) {
                                    // The child list is rebuilt from the fresh categories, and
                                    // true forces the picker to reload it.
                                    setLostCategoryDetailList()
                                    showLostTypeDetailPicker(true)
                                }
                            }
                        }
                    }
                }
            })
        } else {
            // Detail mode: no submit button and no recording. The fields are switched to read-only
            // before the fetch fills them.
            titleRight.visibility = View.INVISIBLE
            findViewById<LostRecordButton>(R.id.mLostRecord).visibility = View.GONE
            setLostReportDetailWhenNotSubmit()
            loadLostInfo()
        }

        //标题栏返回
        findViewById<ImageButton>(R.id.btn_title_back).setOnClickListener {
            // The title back arrow does the same cleanup as the back key, then finishes.
            clearUnSubmitLost()
            finish()
        }

        // Each finished recording becomes an uploading AudioUploadModel appended to the list.
        findViewById<LostRecordButton>(R.id.mLostRecord).setOnRecordListener(object : LostRecordButton.OnRecordListener {
            override fun onRecordFinished(path: String?, duration: Int) {
                // Recordings with a duration below 1, or with a null or empty path, are dropped.
                if (duration >= 1 && path != null && !path.isEmpty()) {
                    Logger.logInfo("LostRecord", "onRecordFinish--$path--$duration")
                    // getUploadAudio starts the upload before the model is added to the list.
                    mLostRecordsItems.add(getUploadAudio(path, duration))
                    mLostRecordsAdapter.notifyDataSetChanged()
                    // Expands the list and sets the toggle's selected state so the two stay in
                    // step.
                    showRecordList(true)
                    // The count passed to the button is the list size after the add.
                    findViewById<LostRecordButton>(R.id.mLostRecord).setAudioNum(mLostRecordsItems.size)
                }
            }
        })
    }

    private fun setEditTextWhenNotSubmit() {
        // Right-aligns the values for display.
        findViewById<EditText>(R.id.mEtName).gravity = Gravity.END
        findViewById<EditText>(R.id.mEtPhone).gravity = Gravity.END
        findViewById<TextView>(R.id.mTvDateContent).gravity = Gravity.END

        // Hidden because detail mode shows the place in mTvPlaceContent instead.
        findViewById<EditText>(R.id.mEtPlace).visibility = View.GONE

        findViewById<EditText>(R.id.mEtCardName).gravity = Gravity.END
        findViewById<EditText>(R.id.mEtCardCode).gravity = Gravity.END

        // Each field becomes read-only through setCanNotEdit.
        setCanNotEdit(findViewById<ContainsEmojiEditText>(R.id.mEtDescription))
        setCanNotEdit(findViewById<EditText>(R.id.mEtName))
        setCanNotEdit(findViewById<EditText>(R.id.mEtPhone))
        setCanNotEdit(findViewById<EditText>(R.id.mEtPlace))
        setCanNotEdit(findViewById<EditText>(R.id.mEtCardName))
        setCanNotEdit(findViewById<EditText>(R.id.mEtCardCode))
    }

    private fun setCanNotEdit(editText: EditText) {
        // Turning off both focus flags stops the field from taking focus, so it cannot be typed
        // into or raise the keyboard.
        editText.isFocusableInTouchMode = false
        editText.isFocusable = false
    }

    /**
     * 从详情进入时的初始设置
     */
    private fun setLostReportDetailWhenNotSubmit() {
        // Hides the dividers and the type-picker row that belong to submit mode.
        findViewById<View>(R.id.lineView).visibility = View.INVISIBLE
        findViewById<View>(R.id.lineView1).visibility = View.INVISIBLE
        findViewById<View>(R.id.lineView3).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.mLlLostType).visibility = View.GONE

        // The title of that section is reused to label the return status.
        findViewById<TextView>(R.id.mTvLostTypeTitle).text = getString(R.string.lost_items_status)

        setEditTextWhenNotSubmit()
    }

    /**
     * 加载详情
     */
    private fun loadLostInfo() {
        // Shown here and dismissed in both callbacks, so a failure does not leave it on screen.
        LoadingDialog.getInstance().show(this)
        val necessaryParams = HashMap<String, Any>()
        // uid and lost_id go in the required parameter map, and there are no optional ones.
        necessaryParams["uid"] = SessionManager.getUid()
        necessaryParams["lost_id"] = mLostId

        // Builds the ILostReport service from the shared Retrofit instance.
        val api = HttpManager.instance.retrofit.create(ILostReport::class.java)
        RxUtils.applySchedulers(api.getLostReportInfo(RxUtil.getParamsV1(necessaryParams, null))).subscribe(object : LoadingObserver<ModelLostInfo>() {
            override fun onFailure(e: Throwable) {
                LoadingDialog.getInstance().dismiss()
                ErrorHandler.logAndShowError(this@ActivityLostReportDetailOrSend, e)
            }

            override fun onSuccess(data: ModelLostInfo?) {
                data?.let {
                    // Fills the read-only fields. Missing values go through
                    // FlightDisplayUtils.valueOrNoData.
                    findViewById<ContainsEmojiEditText>(R.id.mEtDescription).setText(it.articles_desc)
                    findViewById<EditText>(R.id.mEtName).setText(FlightDisplayUtils.valueOrNoData(it.pickup_man))
                    findViewById<EditText>(R.id.mEtPhone).setText(FlightDisplayUtils.valueOrNoData(it.pickup_man_mobile))
                    // Shows child then parent, joined by "/". Either part may be the valueOrNoData
                    // substitute.
                    val typeName = FlightDisplayUtils.valueOrNoData(it.categpory_son_name) + "/" + FlightDisplayUtils.valueOrNoData(it.categpory_name)
                    findViewById<TextView>(R.id.mTvLostTypeUnSubmit).text = typeName
                    findViewById<TextView>(R.id.mTvPlaceContent).text = FlightDisplayUtils.valueOrNoData(it.pickup_place)
                    // pickup_time is in seconds, so it is multiplied by 1000 before formatting.
                    val timeStr = DateUtil.formatTime("yyyy-MM-dd", it.pickup_time * 1000L)
                    findViewById<TextView>(R.id.mTvDateContent).text = timeStr

                    //归还日期、人员
                    setItemsReturnMan(it)
                    //交还进度
                    findViewById<TextView>(R.id.mTvItemsStatus).text = if (!it.handle_remak.isNullOrEmpty()) it.handle_remak else ""

                    // The card rows are shown only when the parent id equals "60".
                    val isCard = "60" == it.p_id
                    showCardNameAndCode(isCard)

                    // Runs after showCardNameAndCode on purpose: that call may make this divider
                    // visible, and this line hides it again.
                    findViewById<View>(R.id.lineViewCardName).visibility = View.INVISIBLE
                    if (isCard) {
                        // An empty card name or code shows "****". A null value is passed to
                        // setText as it is.
                        findViewById<EditText>(R.id.mEtCardName).setText(if (it.card_name?.isEmpty() == true) "****" else it.card_name)
                        findViewById<EditText>(R.id.mEtCardCode).setText(if (it.card_code?.isEmpty() == true) "****" else it.card_code)
                    }

                    //设置失物照片列表
                    val imageBrowseModels = ArrayList<ImageBrowseModel>()
                    // Each URL becomes a non-placeholder image item plus a browse model. A null
                    // pic_url adds none.
                    it.pic_url?.forEach { image ->
                        mLostImagesItems.add(ModelLostImage(image, false, false, null))
                        val browseModel = ImageBrowseModel(image, null)
                        imageBrowseModels.add(browseModel)
                    }
                    // Registered after the loop because the adapter takes the full browse list,
                    // then the list is refreshed.
                    mLostImagesAdapter.register(ModelLostImage::class.java, LostImageAdapter(this@ActivityLostReportDetailOrSend, isSubmit, imageBrowseModels))
                    mLostImagesAdapter.notifyDataSetChanged()

                    //设置录音列表
                    if (it.audio != null && !it.audio!!.isEmpty()) {
                        showRecordList(true)
                        it.audio!!.forEach { audio ->
                            if (audio != null)
                                mLostRecordsItems.add(audio)
                        }
                        mLostRecordsAdapter.notifyDataSetChanged()
                    } else {
                        showRecordList()
                    }
                }
                // The loading dialog is dismissed after the lists are filled, or with no data.
                LoadingDialog.getInstance().dismiss()
            }
        })
    }

    /**
     * 设置交还人、交还日期
     */
    private fun setItemsReturnMan(it: ModelLostInfo) {
        // re_time is in seconds, and 0 means no return date is shown.
        if (it.re_time != 0L) {
            val returnDate = DateUtil.formatTime("yyyy-MM-dd", it.re_time * 1000L)
            if (!it.re_man.isNullOrEmpty()) {
                // The name is followed directly by the yyyy-MM-dd date, with no separator.
                findViewById<TextView>(R.id.mTvItemsNameTime).text = FlightDisplayUtils.valueOrNoData(it.re_man) + returnDate
            } else {
                findViewById<TextView>(R.id.mTvItemsNameTime).text = returnDate
            }
        } else {
            // Without a date, only the name is shown, or nothing when the name is also empty.
            if (!it.re_man.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mTvItemsNameTime).text = FlightDisplayUtils.valueOrNoData(it.re_man)
            } else {
                findViewById<TextView>(R.id.mTvItemsNameTime).text = ""
            }
        }
    }

    /**
     * 是否显示证件姓名和证件号
     */
    private fun showCardNameAndCode(isCard: Boolean = false) {
        // The default false hides all four views; true shows them.
        val isShowOrNot = if (isCard) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.mLlCardName).visibility = isShowOrNot
        findViewById<View>(R.id.lineViewCardName).visibility = isShowOrNot
        findViewById<LinearLayout>(R.id.mLlCardCode).visibility = isShowOrNot
        findViewById<View>(R.id.lineViewCardCode).visibility = isShowOrNot
    }

    /**
     * 录音时显示/隐藏录音列表
     */
    private fun showRecordList(isAdd: Boolean = false) {
        // true expands the list, hides lineView5, adds the arrow drawable and sets the toggle to
        // selected, which matches the visible list. false collapses everything and removes the
        // drawable.
        if (isAdd) {
            findViewById<RecyclerView>(R.id.mRcLostRecord).visibility = View.VISIBLE
            findViewById<View>(R.id.lineView5).visibility = View.GONE
            findViewById<TextView>(R.id.mTvAudioOpen).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, resources.getDrawable(R.drawable.selector_lost_detail_audio_open), null)
            findViewById<TextView>(R.id.mTvAudioOpen).isSelected = isAdd
        } else {
            findViewById<RecyclerView>(R.id.mRcLostRecord).visibility = View.GONE
            findViewById<View>(R.id.lineView5).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mTvAudioOpen).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * 时间选择器刷新 - 主界面
     */
    private fun timePickerRefresh(date: Date) {
        // The picker's date is compared by yyyy-MM-dd string. Picking the same day again changes
        // nothing.
        val millis = date.time
        val nowDate = DateUtil.formatTime("yyyy-MM-dd", millis)
        if (mTimePickerDate != nowDate) {
            // Updating the calendar makes showDayPickerDialog reopen on the chosen day.
            mCurrentCalendar?.time = date
            mTimePickerDate = nowDate
            // Stored in seconds, which is the unit submitLost sends as pickup_time.
            mPickUpTime = millis / 1000
            findViewById<TextView>(R.id.mTvDateContent).text = mTimePickerDate
        }
    }


    /**
     * 过滤输入，仅保留汉字、字母和"-"
     *
     * @param str 输入对象
     * @return 去掉首尾空白后仅含汉字、字母和"-"的字符串
     */
    private fun toWordAndLetters(str: CharSequence): String {
        //去除汉字、字母和"-"以外的所有字符
        val regex = "[^-a-zA-Z\\u4E00-\\u9FA5]"
        // The pattern matches every character that is not '-', an ASCII letter or a CJK ideograph
        // in U+4E00–U+9FA5. For example, "Li 12-a!" becomes "Li-a". The result is then trimmed.
        val p = Pattern.compile(regex)
        val matcher = p.matcher(str)
        val temp = matcher.replaceAll("")
        return temp.trim()
    }

    /**
     * 失物拾获时间选择器显示
     */
    private fun showDayPickerDialog() {
        // Built once. Later opens reuse the instance and only reset its date.
        if (null == mTimePickerView) {
            val startDate = Calendar.getInstance()
            // Calendar months are 0-based, so the range starts on January 1 of the previous year.
            startDate.set(startDate.get(Calendar.YEAR) - 1, 0, 1)
            val endDate = Calendar.getInstance()
            // Month 11 is December, so the range ends on December 31 of the next year.
            endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31)

            mCurrentCalendar = Calendar.getInstance()
            // The starting calendar uses the Asia/Shanghai zone and the current time.
            mCurrentCalendar?.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            mCurrentCalendar?.timeInMillis = System.currentTimeMillis()
            // A selection goes through timePickerRefresh, which updates the text and mPickUpTime
            // only when the day changes.
            mTimePickerView = TimePickerBuilder(this) { date, _ ->
                timePickerRefresh(date)
            }
                    .setLayoutRes(R.layout.layout_time_picker) { v ->
                        val tvSubmit = v.findViewById<Button>(R.id.btn_time_sure)
                        // Both buttons get the same text color.
                        tvSubmit.setTextColor(resources.getColor(R.color.text_3333945))
                        val tvCancel = v.findViewById<Button>(R.id.btn_time_cancel)
                        tvCancel.setTextColor(resources.getColor(R.color.text_3333945))
                        tvSubmit.setOnClickListener {
                            mTimePickerView?.dismiss()
                        }
                        tvCancel.setOnClickListener {
                            // returnData hands the current wheel position to the builder's
                            // callback before the dialog closes.
                            mTimePickerView?.returnData()
                            mTimePickerView?.dismiss()
                        }
                    }
                    .setRangDate(startDate, endDate)
                    .setDate(mCurrentCalendar)
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .isDialog(true)
                    .build()
            (DatePickerBuilder.Companion as DatePickerBuilder.Companion).applyDialogStyle(mTimePickerView as BasePickerView)
        } else {
            // Reopening moves the wheels back to the last accepted date.
            mTimePickerView?.setDate(mCurrentCalendar)
        }
        mTimePickerView?.show()
    }

    /**
     * 显示父类型选择器
     */
    private fun showLostTypePicker() {
        // Built once. setPicker loads mLostTypeList, which is filled only once before this runs.
        if (null == mLostTypePicker) {
            mLostTypePicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                findViewById<TextView>(R.id.mTvLostType).text = mLostTypeList[options1]
                mLostTypeSelectedId = mLostCategoryList[options1].id
                // The first choice switches the row from placeholder color to normal text color.
                if (mIsFirstSetLostTypeColor) {
                    mIsFirstSetLostTypeColor = false
                    findViewById<TextView>(R.id.mTvLostType).setTextColor(resources.getColor(R.color.text_3333945))
                }
                //防治用户先选大类，之后再选小类，然后再选大类--二次确认
                if (mLostTypeSelectedOldId != mLostTypeSelectedId) {
                    mLostDetailSelectedId = ""
                    findViewById<TextView>(R.id.mTvLostTypeDetail).text = getString(R.string.optional_fill)
                    findViewById<TextView>(R.id.mTvLostTypeDetail).setTextColor(resources.getColor(R.color.gray_4d333945))
                }
                // The card rows are shown only while the chosen parent id is "60".
                showCardNameAndCode("60" == mLostTypeSelectedId)
            }.setLayoutRes(R.layout.layout_lost_type_picker
                    ) { v ->

                val tvSubmit = v.findViewById<Button>(R.id.btn_time_sure)
                tvSubmit.setOnClickListener {
                    mLostTypePicker?.dismiss()
                }
                val tvCancel = v.findViewById<Button>(R.id.btn_time_cancel)
                tvCancel.setOnClickListener {
                    // returnData delivers the current selection to the callback above before the
                    // picker closes.
                    mLostTypePicker?.returnData()
                    mLostTypePicker?.dismiss()
                }
            }.isDialog(false).setOutSideCancelable(true).build()

            mLostTypePicker?.setPicker(mLostTypeList)
        }
        mLostTypePicker?.show()
    }

    /**
     * 显示子类型定义
     */
    private fun showLostTypeDetailPicker(isFromNet: Boolean = false) {
        // A parent change since the last build drops the cached child picker, so a new one is
        // built with that parent's children.
        if (mLostTypeSelectedOldId != mLostTypeSelectedId)
            mLostTypeDetailPicker = null

        if (null == mLostTypeDetailPicker) {
            mLostTypeDetailPicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                findViewById<TextView>(R.id.mTvLostTypeDetail).text = mLostTypeDetailList[options1]
                // options1 indexes the parallel mLostTypeDetailList and mLostCategoryDetailList.
                mLostDetailSelectedId = mLostCategoryDetailList[options1].id
                findViewById<TextView>(R.id.mTvLostTypeDetail).setTextColor(resources.getColor(R.color.text_3333945))
            }.setLayoutRes(R.layout.layout_lost_type_picker
                    ) { v ->
                v.findViewById<Button>(R.id.btn_time_sure).setOnClickListener {
                    mLostTypeDetailPicker?.dismiss()
                }
                v.findViewById<Button>(R.id.btn_time_cancel).setOnClickListener {
                    // returnData delivers the current selection to the callback above before the
                    // picker closes.
                    mLostTypeDetailPicker?.returnData()
                    mLostTypeDetailPicker?.dismiss()
                }
            }.isDialog(false).setOutSideCancelable(true).build()

            //第一次选择的是新的父类型，则更新子类型数据源
            if (mLostTypeSelectedOldId != mLostTypeSelectedId) {
                // Records which parent the child data belongs to, so the next open reuses this
                // picker and showLostTypePicker can detect a later change.
                mLostTypeSelectedOldId = mLostTypeSelectedId
                setLostCategoryDetailList()
                // The children are reloaded from mLostCategory for the new parent.
                mLostTypeDetailPicker?.setPicker(mLostTypeDetailList)
            }

            //网络刷新----弹出子类型选择器时就需要刷新
            if (isFromNet) mLostTypeDetailPicker?.setPicker(mLostTypeDetailList)
        }
        // Shows the cached picker or the one just built.
        mLostTypeDetailPicker?.show()
    }

    /**
     * 设置父类型名字集合
     */
    private fun setLostTypeList() {
        // Appends without clearing, in category order, keeping index i the same in both lists. The
        // callers guard against calling it twice on the same data.
        mLostCategory.forEach {
            mLostCategoryList.add(ModelLostType(it.id, it.p_id, it.type_name))
            mLostTypeList.add(it.type_name)
        }
    }

    /**
     * 设置子类型名字集合
     */
    private fun setLostCategoryDetailList() {
        // Both child lists are cleared before each rebuild.
        mLostCategoryDetailList.clear()
        mLostTypeDetailList.clear()

        for (category in mLostCategory) {
            // Children are gathered only when the child row was the last tapped. Otherwise both
            // lists stay empty.
            if (!mIsLostType) {
                if (mLostTypeSelectedId == category.id && category.son != null) {
                    if (category.son != null && !category.son!!.isEmpty()) {
                        // Copies the children of the first category whose id matches the selected
                        // parent and whose children list is non-empty, then stops.
                        mLostCategoryDetailList.addAll(category.son!!)
                        break
                    }
                }
            }
        }

        // Names are added in the same order as the models, so a picker index maps to both.
        if (!mLostCategoryDetailList.isEmpty()) {
            mLostCategoryDetailList.forEach {
                mLostTypeDetailList.add(it.type_name)
            }
        }
    }

    /**
     * 添加失物照片
     */
    private fun addLostPhoto(pic: String) {
        // Uploading starts as soon as the model is made, before the list changes.
        val uploadImage = getUploadImage(pic)
        if (!mLostImagesItems.isEmpty()) {
            // Adding to [a, b, placeholder] gives size+1 = 4 > 3, so the placeholder is dropped
            // and the result is [a, b, c] with no add slot. Adding to [a, placeholder] gives 3, so
            // the result is [a, b, placeholder].
            if ((mLostImagesItems.size + 1) > 3) {
                if ((mLostImagesItems[mLostImagesItems.size - 1] as ModelLostImage).isPlaceHolder())
                    mLostImagesItems.removeAt(mLostImagesItems.size - 1)
                mLostImagesItems.add(ModelLostImage(pic, false, true, uploadImage))
            } else {
                if ((mLostImagesItems[mLostImagesItems.size - 1] as ModelLostImage).isPlaceHolder())
                    mLostImagesItems.removeAt(mLostImagesItems.size - 1)
                mLostImagesItems.add(ModelLostImage(pic, false, true, uploadImage))
                mLostImagesItems.add(ModelLostImage("", true, false, null))
            }
        } else {
            // The first photo is followed by a placeholder for the next add.
            mLostImagesItems.add(ModelLostImage(pic, false, true, uploadImage))
            mLostImagesItems.add(ModelLostImage("", true, false, null))
        }

        mLostImagesAdapter.notifyDataSetChanged()
    }

    /**
     * 添加失物照片(多张)
     */
    private fun addLostPhoto(list: List<PhotoModel>) {
        // fromAlbum caps the selection at 3 minus existing photos. For example, [a, placeholder]
        // plus 2 gives 4 > 3, so the result is [a, b, c].
        if (!mLostImagesItems.isEmpty()) {
            if ((mLostImagesItems.size + list.size) > 3) {
                if ((mLostImagesItems[mLostImagesItems.size - 1] as ModelLostImage).isPlaceHolder())
                    mLostImagesItems.removeAt(mLostImagesItems.size - 1)
                list.forEach {
                    val uploadImage = getUploadImage(it.originalPath)
                    mLostImagesItems.add(ModelLostImage(it.originalPath, false, false, uploadImage))
                }
            } else {
                // Room is left: for example, [a, placeholder] plus 1 becomes [a, b, placeholder].
                if ((mLostImagesItems[mLostImagesItems.size - 1] as ModelLostImage).isPlaceHolder())
                    mLostImagesItems.removeAt(mLostImagesItems.size - 1)
                list.forEach {
                    val uploadImage = getUploadImage(it.originalPath)
                    mLostImagesItems.add(ModelLostImage(it.originalPath, false, false, uploadImage))
                }
                mLostImagesItems.add(ModelLostImage("", true, false, null))
            }
        } else {
            list.forEach {
                val uploadImage = getUploadImage(it.originalPath)
                mLostImagesItems.add(ModelLostImage(it.originalPath, false, false, uploadImage))
            }
            // Three photos picked into an empty list fill every slot, so no placeholder is added.
            if (list.size < 3) mLostImagesItems.add(ModelLostImage("", true, false, null))
        }

        mLostImagesAdapter.notifyDataSetChanged()
    }

    /**
     * 上传失物录音
     */
    private fun getUploadAudio(path: String, duration: Int): AudioUploadModel {
        // Local recordings are marked as cached and not playing. setAudioPaths later reads the
        // model's url and time.
        val uploadModel = AudioUploadModel()
        uploadModel.audioOriginalPath = path
        uploadModel.time = duration
        uploadModel.isPlaying = false
        uploadModel.isCache = true
        // Uploading starts before the model is returned.
        LostMediaManager.uploadAudio(uploadModel)
        return uploadModel
    }

    /**
     * 上传照片
     */
    private fun getUploadImage(path: String): ImageUploadModel {
        // Only the original path is set before the upload starts. setPhotoPaths later reads
        // imageUrl from this model.
        val uploadModel = ImageUploadModel()
        uploadModel.imageOriginalPath = path
        LostMediaManager.uploadImage(uploadModel)
        return uploadModel
    }

    /**
     * 拼接提交的照片地址
     */
    private fun setPhotoPaths() {
        // Both outputs are reset on every call, since submitLost may run many times.
        mPhotoPaths = ""
        isLackPic = false
        if (!mLostImagesItems.isEmpty()) {
            for (path in mLostImagesItems) {
                if (!(path as ModelLostImage).isPlaceHolder()) {
                    // A comma goes before each later real photo. Two uploaded photos give "u1,u2".
                    // A photo with no uploadModel adds no URL text.
                    if (mPhotoPaths.isNotEmpty()) mPhotoPaths += ","
                    if (null != path.uploadModel) mPhotoPaths += "${path.uploadModel!!.imageUrl}"
                }
            }
            // Having photos but no URL text still counts as missing, and this blocks the request.
            if (mPhotoPaths.isEmpty()) isLackPic = true
        } else {
            isLackPic = true
        }
    }

    /**
     * 拼接提交的录音地址
     */
    private fun setAudioPaths() {
        // Builds comma-joined "url|time" pairs. For example, two recordings give "u1|5,u2|12"; no
        // recordings give an empty string.
        mAudioPaths = ""
        if (!mLostRecordsItems.isEmpty()) {
            for (i in 0 until mLostRecordsItems.size) {
                val model = mLostRecordsItems[i] as AudioUploadModel
                if (mAudioPaths.isNotEmpty()) mAudioPaths += ","
                mAudioPaths += "${model.url}|${model.time}"
            }
        }
    }

    /**
     * 提交失物
     */
    private fun submitLost() {
        // Fields are checked in screen order. The first empty one shows a debounced toast and
        // stops the submit.
        mPickUpMan = findViewById<EditText>(R.id.mEtName).text.toString().trim()
        if (mPickUpMan.isEmpty()) {
            ToastUtil.showToastDebounced(getString(R.string.please_fill_in_the_picker))
            return
        }
        mPickUpPhone = findViewById<EditText>(R.id.mEtPhone).text.toString().trim()
        if (mPickUpPhone.isEmpty()) {
            ToastUtil.showToastDebounced(getString(R.string.please_fill_in_your_phone_number))
            return
        }
        mPickUpPlace = findViewById<EditText>(R.id.mEtPlace).text.toString().trim()
        if (mPickUpPlace.isEmpty()) {
            ToastUtil.showToastDebounced(getString(R.string.please_fill_in_the_pick_up_location))
            return
        }
        mPickUpDate = findViewById<TextView>(R.id.mTvDateContent).text.toString().trim()
        // Also rejects the date text when it equals the required-fill prompt string.
        if (mPickUpDate.isEmpty() || getString(R.string.required_fill) == mPickUpDate) {
            ToastUtil.showToastDebounced(getString(R.string.please_fill_in_the_date))
            return
        }
        //证件
        if ("60" == mLostTypeSelectedId) {
            mCardName = findViewById<EditText>(R.id.mEtCardName).text.toString().trim()
            if (mCardName.isEmpty()) {
                ToastUtil.showToastDebounced(getString(R.string.fill_out_the_certificate_name))
                return
            }
            mCardCode = findViewById<EditText>(R.id.mEtCardCode).text.toString().trim()
            if (mCardCode.isEmpty()) {
                ToastUtil.showToastDebounced(getString(R.string.fill_out_the_card_code))
                return
            }
        }

        // Photos are checked before the network. A missing photo shows the tip dialog and sends
        // nothing.
        setPhotoPaths()
        if (isLackPic) {
            mFailureDialog.showNoImageTip()
        } else {
            // Offline detection happens before the request is built.
            val network = NetworkUtils2.isNetworkAvailable(this)

            if (!network) {
                mFailureDialog.showNetworkError()
                return
            }

            setAudioPaths()
            // The description is sent untrimmed, unlike the other fields.
            mLostDesc = findViewById<ContainsEmojiEditText>(R.id.mEtDescription).text.toString()

            // Required and optional values go in separate maps; RxUtil.getParamsV1 combines them
            // for the request.
            val necessaryParams = HashMap<String, Any>()
            necessaryParams["uid"] = SessionManager.getUid()
            necessaryParams["pic_data"] = mPhotoPaths
            necessaryParams["pickup_time"] = mPickUpTime
            necessaryParams["pickup_place"] = mPickUpPlace
            necessaryParams["pickup_man"] = mPickUpMan
            necessaryParams["pickup_man_mobile"] = mPickUpPhone
            val normalParams = HashMap<String, Any>()
            normalParams["audio_data"] = mAudioPaths
            normalParams["articles_desc"] = mLostDesc
            // The type ids start as empty strings, so a report with no type picked sends them
            // empty.
            normalParams["cate_id"] = mLostDetailSelectedId!!
            normalParams["p_id"] = mLostTypeSelectedId!!
            normalParams["card_name"] = mCardName
            normalParams["card_code"] = mCardCode

            val api = HttpManager.instance.retrofit.create(ILostReport::class.java)
            RxUtils.applySchedulers(api.addMyLostReport(RxUtil.getParamsV1(necessaryParams, normalParams))).subscribe(object : LoadingObserver<Any>() {
                override fun onFailure(e: Throwable) {
                    // The network is checked again on failure to choose between the network dialog
                    // and the generic error display.
                    if (!NetworkUtils2.isNetworkAvailable(this@ActivityLostReportDetailOrSend)) {
                        mFailureDialog.showNetworkError()
                    } else {
                        ErrorHandler.logAndShowError(this@ActivityLostReportDetailOrSend, e)
                    }
                }

                override fun onSuccess(data: Any?) {
                    // Listeners get the chosen parent and child ids. finish() then skips
                    // clearUnSubmitLost, so the uploaded media is kept.
                    EventBus.getDefault().post(LostReportEvent.LostSubmitEvent(mLostTypeSelectedId, mLostDetailSelectedId))
                    finish()
                }
            })
        }
    }


    //****************EventBus事件*****************/

    /**
     * 选择照片来源后获取照片
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun lostImageAdd(event: LostReportEvent.LostImageAddEvent) {
        // The image adapter's request for a new photo reuses the same 1/0 source dispatch as the
        // launching intent.
        changeGetPhotoType(event.getPhotoType())
    }

    /**
     * 照片数据源中没有+按钮时，恢复+按钮
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun lostImageClearAll(event: LostReportEvent.LostImageClearEvent) {
        // Sets the flag if any element is a placeholder.
        var isHasPlaceholder = false
        mLostImagesItems.forEach {
            if ((it as ModelLostImage).isPlaceHolder()) {
                isHasPlaceholder = true
                return@forEach
            }
        }
        // The add slot is appended only when none exists, so there is at most one.
        if (!isHasPlaceholder) {
            mLostImagesItems.add(ModelLostImage("", true, false, null))
            mLostImagesAdapter.notifyDataSetChanged()
        }
    }


    /**
     * 删除录音后，更新按钮的录音数
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun lostRecordClearAll(event: LostReportEvent.LostRecordClearEvent) {
        // A clear-all resets the count to 0 and collapses the list. Otherwise the count follows
        // the list's current size.
        if (event.isClearAll()) {
            findViewById<LostRecordButton>(R.id.mLostRecord).setAudioNum(0)
            showRecordList()
        } else {
            findViewById<LostRecordButton>(R.id.mLostRecord).setAudioNum(mLostRecordsItems.size)
        }
    }
    //****************EventBus事件*****************/

    companion object {
        /**
         * 提交失物
         */
        fun createSubmitIntent(context: Context, type: Int): Intent {
            // Opens submit mode. type is passed to changeGetPhotoType: 1 is the camera, 0 is the
            // album, and any other value opens neither.
            val intent = Intent(context, ActivityLostReportDetailOrSend::class.java)
            intent.putExtra("lost_photo_source_type", type)
            intent.putExtra("is_submit", true)
            return intent
        }

        /**
         * 查看详情
         */
        fun createDetailIntent(context: Context, id: Int): Intent {
            // Opens read-only detail mode. initData reads id back as mLostId, and no photo source
            // is set.
            val intent = Intent(context, ActivityLostReportDetailOrSend::class.java)
            intent.putExtra("lost_id", id)
            intent.putExtra("is_submit", false)
            return intent
        }
    }
}
