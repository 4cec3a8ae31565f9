/*
 * Shows a pull-to-refresh, paged list of lost-item reports loaded through LostListViewModel, with
 * tabs that filter by category, category detail, state and a date window, a search chip, and a
 * switch into the user's own reports ("my" mode). The query arguments (start time, pId,
 * categoryId, page, type, state, search text) live in fields. UI events change them and then call
 * refreshBegin or getHttpData, and the view model's LiveData sends results back into display. The
 * mNormal* fields mirror the main list's filters, page and items, so backPressed can leave "my"
 * mode and redraw the main list without a network call. Search and submit events arrive over the
 * event bus, which onCreate turns on and onDestroy toggles off.
 */
package com.zenverio.goms.kmg.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnDismissListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zenverio.android.util.AppDataCleaner
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.session.MessageDialog
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.toJson
import com.zenverio.goms.util.toggleActivityEventBus
import com.zenverio.goms.kmg.common.adapter.CheckableItem
import com.zenverio.goms.kmg.common.adapter.LostListItemAdapter
import com.zenverio.goms.kmg.model.event.LostReportEvent
import com.zenverio.goms.kmg.model.json.CommonLostItems
import com.zenverio.goms.kmg.model.json.ModelLostCategory
import com.zenverio.goms.kmg.model.json.ModelLostCategoryWithLostState
import com.zenverio.goms.kmg.model.json.ModelLostList
import com.zenverio.goms.kmg.model.json.ModelLostSelected
import com.zenverio.goms.kmg.model.json.ModelLostTip
import com.zenverio.goms.kmg.model.json.ModelLostType
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import com.zenverio.goms.kmg.module.lost.LostReportDialog
import com.zenverio.goms.kmg.module.lost.LostReportSuccessDialog
import com.zenverio.goms.kmg.module.lost.LostTypePopupWindow
import com.zenverio.goms.kmg.util.InstanceHolder
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 火眼
 */
class LostItemsActivity : ActivityBase() {

    /**
     * Obtained lazily through ViewModelProviders, so it is scoped to this activity; it is first
     * touched in subscribeUi, called from initView.
     */
    private val mViewModel: LostListViewModel by lazy { ViewModelProviders.of(this).get(LostListViewModel::class.java) }

    /**
     * Backing list given to the adapter: display appends to it and clearItems empties it, each
     * time followed by notifyDataSetChanged.
     */
    private val mItems = ArrayList<Any>()
    /**
     * Copy of mItems that display refreshes whenever it runs outside "my" mode; backPressed
     * redraws the main list from it.
     */
    private val mNormalLostListItems = ArrayList<Any>()
    /**
     * Multi-type adapter in which ModelLostList rows are drawn by LostListItemAdapter; display
     * calls setChecked with isMyLost.
     */
    private val mAdapter = CheckableItem()
    /**
     * Instant in milliseconds that the date window is centred on; the picker changes it, and
     * entering "my" mode resets it to now.
     */
    private var mTime: Long = System.currentTimeMillis()
    /**
     * The main list's picked time, kept so resetNormalLostArgs can restore it after "my" mode.
     */
    private var mNormalLostPickTime: Long = mTime
    /**
     * Built lazily by showDayPickerDialog; set to null on each mode switch so the next opening
     * rebuilds it at the current mTime.
     */
    private var mTimePickerView: TimePickerView? = null
    /**
     * Day string of mTime; timePickerRefresh compares the picked day with it, so choosing the day
     * already shown does not reload.
     */
    private var mTimePickerDate: String = DateUtil.formatTime("yyyy-MM-dd", mTime)
    /**
     * Calendar the picker starts on; created along with the picker and moved to each new
     * selection.
     */
    private var mCurrentCalendar: Calendar? = null

    /**
     * Chooses what showPopupWindow shows: the state list when true, the category tree when false;
     * the category result can also set it.
     */
    private var isLostState: Boolean = false
    private var mIsLostType: Boolean = true
    /**
     * Categories from the view model or from the cached JSON; setLostCategoryList flattens them
     * into mLostCategoryList with the "all" entry first.
     */
    private var mLostCategory: List<ModelLostCategory> = ArrayList()
    private val mLostCategoryList: MutableList<ModelLostType> = ArrayList()
    /**
     * Created on the first showPopupWindow call and reused afterwards.
     */
    private var mPopupWindow: LostTypePopupWindow? = null
    /**
     * "All" entry with empty ids and a label from resources; lazy because getString needs the
     * activity to be set up.
     */
    private val mAllLostType: ModelLostType by lazy {
        val all: String = getString(R.string.place_all)
        ModelLostType("", "", all)
    }
    /**
     * Inflated from the ViewStub the first time a refreshed first page comes back empty; later
     * only its visibility changes.
     */
    private var mNoDataView: View? = null

    /**
     * Selected ids: "" means none, and "-1" is written by setLostNoneId while a search is active;
     * the mNormal copies keep the main list's values.
     */
    private var mLostTypeSelectedId: String? = ""
    private var mNormalLostTypeSelectedId: String? = ""
    private var mLostDetailSelectedId: String? = ""
    private var mNormalLostDetailSelectedId: String? = ""

    /**
     * Current search text; when it is non-empty the chip is shown and the text is sent with
     * main-list requests.
     */
    private var mLostSearchTabText: String = ""
    private var mLostTimeTabText: String = ""
    /**
     * State filter sent with every request. It starts as "2", and a popup selection of "-1" turns
     * it into "".
     */
    private var mLostState: String = 2.toString()
    private var mNormalLostState: String = 2.toString()
    private var isMyLost: Boolean = false

    /**
     * Kind of the last request, 1 for refresh and 3 for load more, which display uses to decide
     * paging and empty handling; -1 before any request.
     */
    private var mHttpRequestType: Int = -1
    /**
     * Start time in seconds sent to the view model, kept equal to mTime / 1000 by the code that
     * changes mTime.
     */
    private var mStartTime: Long = System.currentTimeMillis() / 1000
    private var mNormalStartTime: Long = mStartTime
    private var mPId: String = ""
    private var mCategoryId: String = ""
    /**
     * Page to request next; display advances it after data arrives. mNormalPage saves the main
     * list's value.
     */
    private var mPage: Int = 1
    private var mNormalPage: Int = 1
    /**
     * "my" in "my" mode and "" otherwise, set by initLostArgs and resetNormalLostArgs.
     */
    private var mType: String = ""

    private lateinit var titleName: TextView

    /**
     * Kept so every result or error can clear its loading flag through finishLoadMore.
     */
    private var mOnLoadMoreListener: LoadMoreScrollListener? = null

    /**
     * Created on first use and reused for each submission.
     */
    private val mSuccessDialog: LostReportSuccessDialog by lazy { LostReportSuccessDialog(this) }

    /**
     * The views and observers are set up before the tip and first page are requested, so the
     * LiveData results have observers when they arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lost_items)
        toggleActivityEventBus(this)
        initView()

        mViewModel.getLostTip()
        getHttpData(1)
    }

    /**
     * Hardware back goes through backPressed, so it leaves "my" mode first and only finishes from
     * the main list.
     */
    override fun onBackPressed() {
        backPressed()
    }

    /**
     * Blanks the cached category JSON and the tip, so the next opening reads the categories again
     * through the view model.
     */
    override fun onDestroy() {
        AppDataCleaner.getInstance(this).putString("lost_type_category", "") //清空分类
        AppDataCleaner.getInstance(this).putObject("lost_tip", ModelLostTip("", "", "", ""))
        toggleActivityEventBus(this) //取消订阅
        super.onDestroy()
    }

    /**
     * Copies the selected ids into the query fields; the !! throws NullPointerException if either
     * id is null.
     */
    private fun setPIdAndCategoryId() {
        this.mPId = this.mLostTypeSelectedId!!
        this.mCategoryId = this.mLostDetailSelectedId!!
    }

    /**
     * Removes the highlight from both popup tabs; runs when the popup is dismissed and when the
     * time tab opens.
     */
    private fun setTvLostTypeAndDetailTabUnSelected() {
        if (findViewById<TextView>(R.id.mTvLostTypeTab).isSelected) {
            findViewById<TextView>(R.id.mTvLostTypeTab).isSelected = false
        }
        if (findViewById<TextView>(R.id.mTvLostTypeDetailTab).isSelected) {
            findViewById<TextView>(R.id.mTvLostTypeDetailTab).isSelected = false
        }
    }

    /**
     * Resets the query to the day of mTime, no category and page 1, with type "my" or "" by mode;
     * the state, selected ids and search text stay as they are.
     */
    private fun initLostArgs() {
        mStartTime = mTime / 1000
        this.mPId = ""
        this.mCategoryId = ""
        mPage = 1
        this.mType = if (this.isMyLost) "my" else ""
    }

    /**
     * The label spans three days on each side of mTime, so a date of 10 June gives "06.07-06.13".
     * 3*24*60*60*1000 is 259,200,000, which fits in an Int before it is widened against the Long.
     */
    private fun setLostTimeText() {
        mLostTimeTabText = DateUtil.formatTime("MM.dd", mTime - 3 * 24 * 60 * 60 * 1000) + "-" +
                DateUtil.formatTime("MM.dd", mTime + 3 * 24 * 60 * 60 * 1000)
        val tvLostTime = findViewById<TextView>(R.id.mTvLostTime)
        tvLostTime.text = mLostTimeTabText
    }

    private fun initView() {
        titleName = findViewById(R.id.title_name)
        titleName.text = getString(R.string.lost_items)

        findViewById<ImageView>(R.id.btnRightSearch).apply {
            setBackgroundResource(R.drawable.ic_lost_search_white)
            setOnClickListener { startActivity(Intent(this@LostItemsActivity, LostSearchActivity::class.java)) }
        }

        findViewById<ImageView>(R.id.btn_title_back).setOnClickListener { backPressed() }

        // Pulling down is allowed only when the RecyclerView is scrolled to its top, and it
        // reloads page 1 through refreshBegin.
        findViewById<MyPtrFrameLayout>(R.id.ptrLayout).run {
            setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, this@LostItemsActivity.findViewById<RecyclerView>(R.id.mLostTypeList), header)
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    refreshBegin()
                }
            })
        }

        //添加火眼
        findViewById<ImageButton>(R.id.btnLostReport).setOnClickListener { LostReportDialog(this@LostItemsActivity).show() }

        //加载更多
        mOnLoadMoreListener = object : LoadMoreScrollListener() {
            // Requests the next page with type 3, so display appends the rows and advances mPage.
            override fun onLoadMore() {
                getHttpData(3)
            }
        }

        // The row type is registered and the items are attached before the adapter is set on the
        // list.
        mAdapter.register(ModelLostList::class.java, LostListItemAdapter())
        mAdapter.items = mItems
        findViewById<RecyclerView>(R.id.mLostTypeList).run {
            adapter = mAdapter
            addOnScrollListener(mOnLoadMoreListener!!)
        }

        //分类Tab
        findViewById<TextView>(R.id.mTvLostTypeTab).setOnClickListener {
            // Runs only when the tab is not yet highlighted. It drops any search ids, switches the
            // popup to categories, then uses categories from memory, then from the cache, and
            // otherwise asks the network.
            if (!findViewById<TextView>(R.id.mTvLostTypeTab).isSelected) {

                setLostNoneId()

                this.isLostState = false
                this.mIsLostType = true

                if (mLostCategory.isEmpty()) {

                    // The JSON is written by the categoryLiveData observer. On a cache miss, the
                    // network result reaches that observer, which opens the popup there.
                    val memCache = AppDataCleaner.getInstance(this@LostItemsActivity).getString("lost_type_category")
                    if (memCache == null || memCache.isEmpty()) {
                        mViewModel.getLostCategory()
                    } else {
                        val lostCategoryList: List<ModelLostCategory>? = InstanceHolder.getInstance().fromJson(memCache, object : TypeToken<List<ModelLostCategory>>() {}.type)
                        // A cache that parses to null or an empty list shows no popup.
                        if (lostCategoryList != null && !lostCategoryList.isEmpty()) {
                            mLostCategory = lostCategoryList
                            setLostCategoryList()
                            showPopupWindow()
                        }
                    }
                } else {
                    showPopupWindow()
                }
            }

            // The highlight flips on every press, even when the branch above was skipped.
            findViewById<TextView>(R.id.mTvLostTypeTab).isSelected = !findViewById<TextView>(R.id.mTvLostTypeTab).isSelected
        }
        // The detail tab always opens the popup in state mode and flips its own highlight.
        findViewById<TextView>(R.id.mTvLostTypeDetailTab).setOnClickListener {
            this.isLostState = true
            showPopupWindow()

            findViewById<TextView>(R.id.mTvLostTypeDetailTab).isSelected = !findViewById<TextView>(R.id.mTvLostTypeDetailTab).isSelected
        }
        // Closes the category popup before opening the date picker, then turns off the highlight
        // of the other two tabs.
        findViewById<TextView>(R.id.mTvLostTimeTab).setOnClickListener {
            mPopupWindow?.dismiss()
            showDayPickerDialog()

            findViewById<TextView>(R.id.mTvLostTimeTab).isSelected = !findViewById<TextView>(R.id.mTvLostTimeTab).isSelected
            setTvLostTypeAndDetailTabUnSelected()
        }
        findViewById<FrameLayout>(R.id.mFlLostSearch).setOnClickListener {

            // Tapping the search tab drops the search. Outside "my" mode all query arguments reset
            // to the shown date and page 1 before reloading.
            hideLostSearchTab()
            if (!this@LostItemsActivity.isMyLost) {
                initLostArgs()
            }
            refreshBegin()
        }

        // Sets the date label for the starting time, then attaches the LiveData observers.
        this.setLostTimeText()
        subscribeUi()
    }

    /**
     * Acts only while a search is active outside "my" mode. It marks the selected ids with "-1",
     * so the selection observer later discards them instead of reusing the search's ids.
     */
    private fun setLostNoneId() {
        if (mLostSearchTabText.length > 0 && !this.isMyLost) {
            //重置分类、分类详情的id
            this.mLostTypeSelectedId = "-1"
            this.mLostDetailSelectedId = "-1"

            this.mNormalLostTypeSelectedId = "-1"
            this.mNormalLostDetailSelectedId = "-1"
        }
    }

    /**
     * Resets to page 1, empties the list and requests with type 1, so display treats the answer as
     * a fresh first page.
     */
    private fun refreshBegin() {
        this.mPage = 1
        clearItems()
        getHttpData(1)
    }

    /**
     * With the default true, it hides the chip and forgets the search text and selected ids. With
     * false, it only syncs the chip to the current text and shows it when the text is non-empty.
     */
    private fun hideLostSearchTab(isEmptySearchStr: Boolean = true) {
        val flLostSearchTab = findViewById<FrameLayout>(R.id.mFlLostSearch)
        if (isEmptySearchStr) {
            flLostSearchTab.visibility = View.INVISIBLE
            this@LostItemsActivity.mLostTypeSelectedId = ""
            this@LostItemsActivity.mLostDetailSelectedId = ""
            this@LostItemsActivity.mLostSearchTabText = ""
        } else {
            flLostSearchTab.visibility = View.INVISIBLE
            if (mLostSearchTabText.length > 0) {
                flLostSearchTab.visibility = View.VISIBLE
                findViewById<TextView>(R.id.mTvLostSearch).text = mLostSearchTabText
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun backPressed() {
        if (this.isMyLost) {
            titleName.text = getString(R.string.lost_items)
            findViewById<ImageView>(R.id.btnRightSearch).visibility = View.VISIBLE
            resetNormalLostArgs()
            // Type 1 with the restored page means display does not advance the page unless it is
            // 1. A saved page 3 stays 3, so the next load more asks for page 3 again.
            mHttpRequestType = 1
            this.setLostTimeText()
            this.hideLostSearchTab(false)
            this.clearItems()
            // The unchecked cast holds only because mNormalLostListItems is filled from mItems,
            // which display fills with ModelLostList rows.
            display(mNormalLostListItems as MutableList<ModelLostList>)
        } else {
            finish()
        }
    }

    private fun subscribeUi() {
        val liveData = mViewModel.liveData
        val data = liveData.mModel
        // Each list result goes to display, which appends it and handles paging.
        data.observe(this@LostItemsActivity, Observer<List<ModelLostList>> { t ->
            display(t)
        })

        val error = liveData.mResponseError
        // An error ends the refresh, the loading dialog and the load-more state in the same way as
        // a result does, then shows the error if there is one.
        error.observe(this@LostItemsActivity, Observer<Throwable> { t ->
            findViewById<MyPtrFrameLayout>(R.id.ptrLayout).refreshComplete()
            LoadingDialog.getInstance().dismiss()
            mOnLoadMoreListener?.finishLoadMore(true)
            if (t != null) {
                ErrorHandler.logAndShowError(this@LostItemsActivity, t)
            }
        })

        // On a category result it takes the state-mode flag, caches the JSON for later tab
        // presses, and builds the flat list and opens the popup when the list is non-empty.
        mViewModel.categoryLiveData.observe(this@LostItemsActivity, Observer<ModelLostCategoryWithLostState> { t ->
            if (t != null) {
                this.isLostState = t.isLostState
                val category: List<ModelLostCategory>? = t.lostCategory
                if (category != null) {
                    AppDataCleaner.getInstance(this@LostItemsActivity).putString("lost_type_category", category.toJson())
                    this.mLostCategory = category
                    if (!this.mLostCategory.isEmpty()) {
                        setLostCategoryList()
                        showPopupWindow()
                    }
                }
            }
        })

        // The tip is stored under "lost_tip"; onDestroy writes a blank tip over it.
        mViewModel.lostTipLiveData.observe(this@LostItemsActivity, Observer<ModelLostTip> {
            if (it != null) {
                AppDataCleaner.getInstance(this@LostItemsActivity).putObject("lost_tip", it)
            }
        })

        // Handles a popup selection. A non-empty lostState means a state was chosen; an empty one
        // means a category was chosen. Either way the list reloads, and outside "my" mode the
        // choice is copied into the mNormal fields.
        mViewModel.mSelectedLostResult.observe(this, Observer<ModelLostSelected> { lostModel ->
            if (lostModel != null) {
                // If a search had marked the ids with "-1", they are cleared and pId and
                // categoryId are emptied, so the search's ids stop filtering; the search text
                // itself remains.
                if (!this.isMyLost && ("-1" == mLostDetailSelectedId || "-1" == mNormalLostDetailSelectedId)) {
                    this.mLostTypeSelectedId = ""
                    this.mLostDetailSelectedId = ""
                    setPIdAndCategoryId()
                }

                if (lostModel.lostState.isNotEmpty()) {
                    // A selection of "-1" becomes "", which sends no state filter; any other value
                    // is used as it is.
                    mLostState = if ("-1" != lostModel.lostState) lostModel.lostState else ""
                } else {
                    // Choosing a category hides the search chip and clears its text before the new
                    // ids are applied.
                    hideLostSearchTab() //选择分类，隐藏搜索结果

                    this.mLostTypeSelectedId = lostModel.lostTypeId
                    this.mLostDetailSelectedId = lostModel.lostTypeDetailId

                    setPIdAndCategoryId()
                }

                //重置刷新和加载出来的数据
                refreshBegin()

                if (!this.isMyLost) {
                    this.mNormalLostTypeSelectedId = this.mLostTypeSelectedId
                    this.mNormalLostDetailSelectedId = this.mLostDetailSelectedId
                    this.mNormalLostState = this.mLostState
                }
            }
        })

        // 0 starts the camera flow and 1 the album flow; any other value is ignored.
        mViewModel.mAddLostLiveData.observe(this, Observer<Int> {
            if (it != null) {
                when (it) {
                    0 -> fromCamera()
                    1 -> fromAlbum()
                    else -> {
                    }
                }
            }
        })

        // Switches to the user's own reports only when not already in "my" mode.
        mViewModel.mShowMyLostLiveData.observe(this, Observer<Boolean> {
            if (it && !this@LostItemsActivity.isMyLost) {
                this@LostItemsActivity.showMyLostList()
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun fromAlbum() {
        RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        val intent = ActivityLostReportDetailOrSend.createSubmitIntent(this@LostItemsActivity, 0)
                        startActivityForResult(intent, 100)  //直接到相册页面
                    } else {
                        MessageDialog().show(this@LostItemsActivity, getString(R.string.no_storage_permission))
                    }
                }
    }

    @SuppressLint("CheckResult")
    private fun fromCamera() {
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe {
                    if (it) {
                        val intent = ActivityLostReportDetailOrSend.createSubmitIntent(this@LostItemsActivity, 1)
                        startActivityForResult(intent, 100) //直接到拍照页面
                    } else {
                        MessageDialog().show(this@LostItemsActivity, getString(R.string.no_storage_or_camera_permission))
                    }
                }
    }

    // requestType: 1 刷新, 3 加载更多
    private fun getHttpData(requestType: Int) {
        // Recorded before the request, because display reads it when the result arrives. Only a
        // refresh shows the loading dialog.
        mHttpRequestType = requestType
        if (requestType == 1) LoadingDialog.getInstance().show(this)
        // "my" mode requests omit the search text; the main list always sends it, and it may be
        // empty.
        if (this.isMyLost) {
            mViewModel.getHttpData(mStartTime, mPId, mCategoryId, mPage, mType, mLostState)
        } else {
            mViewModel.getHttpData(mStartTime, mPId, mCategoryId, mPage, mType, mLostState, mLostSearchTabText)
        }
    }

    /**
     * Returns early when the list is already empty, which avoids a redundant notify.
     */
    private fun clearItems() {
        if (mItems.size == 0) {
            return
        }
        mItems.clear()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Always ends the refresh, loading dialog and load-more state first; a null list stops there,
     * before the snapshot.
     */
    private fun display(list: List<ModelLostList>?) {
        findViewById<MyPtrFrameLayout>(R.id.ptrLayout).refreshComplete()
        LoadingDialog.getInstance().dismiss()
        mOnLoadMoreListener?.finishLoadMore(true)
        list ?: return
        if (!list.isEmpty()) {
            mAdapter.setChecked(isMyLost)
            findViewById<RecyclerView>(R.id.mLostTypeList).visibility = View.VISIBLE
            mNoDataView?.visibility = View.GONE
            // A refresh advances the page only from 1, so a first page leaves 2 as the next page,
            // while a restored snapshot keeps its page. Load more always advances the page.
            when (mHttpRequestType) {
                1 -> {
                    if (mPage == 1) mPage++
                }
                3 -> mPage++
            }
            mItems.addAll(list)
            mAdapter.notifyDataSetChanged()
        } else {
            // An empty refresh of page 1 hides the list and shows the no-data view; an empty load
            // more calls finishLoadMore(false) after the earlier true.
            when (mHttpRequestType) {
                1 -> {
                    if (mPage == 1) {
                        findViewById<RecyclerView>(R.id.mLostTypeList).visibility = View.GONE
                        if (mNoDataView == null) {
                            mNoDataView = findViewById<ViewStub>(R.id.noDataStub).inflate()
                        } else {
                            mNoDataView?.visibility = View.VISIBLE
                        }
                    }
                }
                3 -> mOnLoadMoreListener?.finishLoadMore(false)
            }
        }
        // Outside "my" mode the page and rows are saved after every non-null result, including
        // empty ones, so backPressed can restore them.
        if (!isMyLost) {
            this.mNormalPage = mPage
            this.mNormalLostListItems.clear()
            this.mNormalLostListItems.addAll(mItems)
        }
    }

    /**
     * Enters "my" mode: sets the title, hides the search button and chip, resets the arguments to
     * today, returns the popup to its default state if it exists, and reloads.
     */
    private fun showMyLostList() {
        titleName.text = getString(R.string.my_lost_report)
        findViewById<ImageView>(R.id.btnRightSearch).visibility = View.INVISIBLE
        this.initMyLostArgs()
        this.setLostTimeText()
        findViewById<FrameLayout>(R.id.mFlLostSearch).visibility = View.INVISIBLE
        mPopupWindow?.selectDefaultState()
        clearItems()
        getHttpData(1)
    }

    /**
     * isMyLost is set before initLostArgs runs, which is why initLostArgs picks type "my". The
     * state returns to "2" and the picker is rebuilt at now.
     */
    private fun initMyLostArgs() {
        mTime = System.currentTimeMillis()
        mTimePickerDate = DateUtil.formatTime("yyyy-MM-dd", mTime)
        mTimePickerView = null
        this.isMyLost = true
        this.mLostTypeSelectedId = ""
        this.mLostDetailSelectedId = ""
        this.mLostState = 2.toString()
        this.initLostArgs()
    }

    /**
     * Ignores a pick on the day already shown. Otherwise it moves the time fields, and outside
     * "my" mode their saved copies too, then updates the label and reloads.
     */
    private fun timePickerRefresh(date: Date) {
        val timeInMillis = date.time
        val selectedDate = DateUtil.formatTime("yyyy-MM-dd", timeInMillis)
        if (mTimePickerDate != selectedDate) {
            mCurrentCalendar?.setTime(date)
            mTimePickerDate = selectedDate
            mTime = timeInMillis
            if (!this.isMyLost) mNormalLostPickTime = mTime
            mStartTime = timeInMillis / 1000
            if (!this.isMyLost) mNormalStartTime = mStartTime
            this.setLostTimeText()
            //重置刷新和加载出来的数据
            refreshBegin()
        }
    }

    /**
     * The first call builds the picker with months counted from 0. Its range runs from 1 January
     * of the previous year to 31 December of the next year, it starts at mTime in the
     * Asia/Shanghai zone, and only year, month and day are shown. Later calls only move it to
     * mCurrentCalendar.
     */
    private fun showDayPickerDialog() {
        if (mTimePickerView == null) {
            val minCalendar = Calendar.getInstance().apply {
                set(get(Calendar.YEAR) - 1, 0, 1)
            }
            val maxCalendar = Calendar.getInstance().apply {
                set(get(Calendar.YEAR) + 1, 11, 31)
            }
            mCurrentCalendar = Calendar.getInstance().apply {
                timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                timeInMillis = mTime
            }
            mTimePickerView = TimePickerBuilder(this, OnTimeSelectListener { date, view ->
                timePickerRefresh(date)
            })
                    .setLayoutRes(R.layout.layout_time_picker, CustomListener { view ->
                        view.findViewById<Button>(R.id.btnCancel).setTextColor(resources.getColor(R.color.text_3333945))
                        // Submit calls returnData, which fires the OnTimeSelectListener and so
                        // timePickerRefresh, and then dismisses the picker; Cancel only dismisses.
                        view.findViewById<Button>(R.id.btnSubmit).setTextColor(resources.getColor(R.color.text_3333945))
                        view.findViewById<Button>(R.id.btnCancel).setOnClickListener {
                            mTimePickerView?.dismiss()
                        }
                        view.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
                            mTimePickerView?.returnData()
                            mTimePickerView?.dismiss()
                        }
                    })
                    .setRangDate(minCalendar, maxCalendar)
                    .setDate(mCurrentCalendar) //设置当前时间，默认为系统时间
                    .setType(booleanArrayOf(true, true, true, false, false, false)) //分别控制 年月日 时分秒的显示与隐藏。对应的位置是true显示，false隐藏。
                    .isDialog(true)
                    .build().apply {
                        (DatePickerBuilder.Companion as DatePickerBuilder.Companion).applyDialogStyle(this)
                        // Dismissing the picker by any path removes the time tab's highlight.
                        setOnDismissListener(OnDismissListener {
                            if (this@LostItemsActivity.findViewById<TextView>(R.id.mTvLostTimeTab).isSelected) {
                                this@LostItemsActivity.findViewById<TextView>(R.id.mTvLostTimeTab).isSelected = false
                            }
                        })
                    }
        } else {
            mTimePickerView?.setDate(mCurrentCalendar)
        }
        mTimePickerView?.show()
    }

    /**
     * Appends the "all" entry, then one entry per category, copying id, p_id and type_name.
     */
    private fun setLostCategoryList() {
        mLostCategoryList.add(mAllLostType)
        mLostCategory.forEach {
            mLostCategoryList.add(ModelLostType(it.id, it.p_id, it.type_name))
        }
    }

    /**
     * The popup's state-mode flag is fixed at creation. Each call shows it under anchorView and
     * then fills it by the current isLostState.
     */
    private fun showPopupWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = LostTypePopupWindow(this@LostItemsActivity, this.isLostState)
            mPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener { setTvLostTypeAndDetailTabUnSelected() })
        }
        mPopupWindow?.let {
            PopupWindowCompat.showAsDropDown(it, findViewById(R.id.anchorView), 0, 0, Gravity.START)
            if (this.isLostState) {
                it.showLostState(mLostState)
            } else {
                it.showLostTypes(mLostCategory, mLostCategoryList, this.mIsLostType, mLostTypeSelectedId, mLostDetailSelectedId)
            }
        }
    }

    /**
     * Copies every mNormal value back into the working fields and gives the popup the restored
     * state. The picker is nulled so it reopens at the restored time, and isMyLost is cleared
     * last.
     */
    private fun resetNormalLostArgs() {

        this.mTime = this.mNormalLostPickTime
        this.mTimePickerDate = DateUtil.formatTime("yyyy-MM-dd", mTime)
        this.mTimePickerView = null

        this.mLostTypeSelectedId = this.mNormalLostTypeSelectedId
        this.mLostDetailSelectedId = this.mNormalLostDetailSelectedId
        this.mStartTime = this.mNormalStartTime
        this.mLostState = mNormalLostState
        val lostState = this.mLostState
        this.mPopupWindow?.parseLostState(lostState)
        this.mPage = this.mNormalPage

        setPIdAndCategoryId()

        this.mType = ""
        this.isMyLost = false
    }

    /**
     * 搜索
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun lostSearch(searchText: CommonLostItems) {
        if (!this@LostItemsActivity.isMyLost) {
            this.mLostSearchTabText = searchText.name
            setLostNoneId()
            hideLostSearchTab(false)
            this.mPId = searchText.id
            this.mCategoryId = searchText.detailId
            refreshBegin()
        }
    }

    /**
     * 发布火眼
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun lostSubmit(submitEvent: LostReportEvent.LostSubmitEvent) {
        val submitLostTypeId = submitEvent.lostTypeSelectedId
        val submitLostDetailId = submitEvent.lostDetailSelectedId
        if (!mLostTypeSelectedId.isNullOrEmpty()) {
            if (submitLostTypeId == mLostTypeSelectedId) {
                if (mLostDetailSelectedId.isNullOrEmpty()) {
                    refreshBegin()
                } else {
                    if (submitLostDetailId == mLostDetailSelectedId) {
                        refreshBegin()
                    }
                }
            }
        } else {
            refreshBegin()
        }
        mSuccessDialog.show()
        mSuccessDialog.dismissDelayed()
    }


}
