/*
 * Runs a flight search screen in which one text field and a date picker lead either to local
 * airport matching or to a keyword search on the server. The result then decides which fragment
 * fills R.id.layout_fragment. Typed input goes through searchInfo, which sorts the key on an io
 * thread and turns it into one ModelSearchResult. After a one-second timer, handlers record
 * history, open a detail screen, or post a FlightSearchFragmentModel that subscribeUi turns into a
 * fragment switch. Child fragments feed EventBus events back into the same path, and isCanSearch
 * and isQuickSearch hold back typed searches while a quick-search view is shown. History is kept
 * in memory, newest first, and stored as JSON under "flight_search_history".
 */
package com.zenverio.goms.kmg.module.flight.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zenverio.android.network.NetClient
import com.zenverio.goms.util.DateUtil
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.common.util.CalendarUtil
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.util.Logger
import com.zenverio.goms.util.MaskTransformation
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.kmg.activity.ActivityCalendar
import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail
import com.zenverio.goms.kmg.common.fragment.FragmentFlightRouteQuery
import com.zenverio.goms.kmg.airport.select.AirportHelper
import com.zenverio.goms.kmg.flight.api.corridor.FlightSearchApi
import com.zenverio.goms.kmg.http.RxUtil
import com.zenverio.goms.kmg.model.green.BaseAirport
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams
import com.zenverio.goms.kmg.model.viewmodel.FlightSearchFragmentModel
import com.zenverio.goms.kmg.model.viewmodel.FlightSearchViewModel
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchParams
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchResult
import com.zenverio.goms.kmg.module.flight.model.data.SearchResultBo
import com.zenverio.goms.kmg.module.flight.model.data.event.LinkAirportsUpdateEvent
import com.zenverio.goms.kmg.module.flight.model.data.event.SearchHistoryClearEvent
import com.zenverio.goms.kmg.module.flight.model.data.event.SearchHistoryClickEvent
import com.zenverio.goms.kmg.module.flight.model.data.event.SearchHistoryRefreshEvent
import com.zenverio.goms.kmg.module.flight.model.data.event.SearchQuickEvent
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.FlightNavigator
import com.zenverio.goms.kmg.util.MsgUndoHelper
import com.zenverio.goms.kmg.util.SoftConfigHelper
import com.google.gson.reflect.TypeToken

import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_flight_search.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ActivityFlightSearch : BaseActivity<FlightSearchViewModel>() {

    /**
     * Created lazily and scoped to this activity by ViewModelProviders. The same instance is
     * handed to BaseActivity through obtainViewModel and is observed in subscribeUi.
     */
    private val mSearchViewModel by lazy {
        ViewModelProviders.of(this).get(FlightSearchViewModel::class.java)
    }

    override fun obtainViewModel(): FlightSearchViewModel = mSearchViewModel

    /**
     * Search history, newest first. addHistoryRecord inserts at index 0, and this same list object
     * goes to the first FragmentNormalSearch through its bundle.
     */
    private val mHistoryRecord = ArrayList<ModelSearchParams>()
    /**
     * Text to put back into the field. It is set from a history click or from a quick-search item
     * name.
     */
    private var mSearchText = ""
    /**
     * yyyy-MM-dd string sent as "date" with every server search. It changes only when the calendar
     * returns a different day.
     */
    private var mSearchDate = ""
    /**
     * Date on entering the screen. The JW branch compares it with mSearchDate to tell the stand
     * fragment whether today is being searched.
     */
    private var mTodayDate = ""
    /**
     * Epoch milliseconds of the selected day. It is divided by 1000 whenever it is passed to
     * FlightListFragmentNew.
     */
    private var mFlightDate = System.currentTimeMillis()

    private var mCurrentFragment: Fragment? = null

    /**
     * False while a quick-search view is active. The filter in searchInfo then rejects typed input
     * and btnClear ignores taps until setCanSearch turns it back on.
     */
    private var isCanSearch = true

    private var mAirports: List<BaseAirport> = ArrayList()
    /**
     * True from a SearchQuickEvent until the next search result arrives. It blocks btnClear and
     * makes dateChangeRefresh reload sleep flights.
     */
    private var isQuickSearch = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that the inflated views
        // take the dark or light style.
        setTheme(if (AirdromeFlags.isDarkFidsTheme()) R.style.FidsDarkStyle else R.style.FidsLightStyle)
        super.onCreate(savedInstanceState)
        // Guarded so a repeated register call is skipped. onDestroy unregisters the activity.
        if (!EventBus.getDefault().isRegistered(this@ActivityFlightSearch)) {
            EventBus.getDefault().register(this@ActivityFlightSearch)
        }
        setContentView(R.layout.activity_flight_search)
        // Order matters: initData fills the dates that searches send, and history must be loaded
        // before initView hands it to the first fragment.
        initData()
        initHistoryRecord()
        initView()
    }

    private fun initData() {
        //保存进入页面时默认的时间
        mSearchDate = DateUtil.format("yyyy-MM-dd", mFlightDate)
        mTodayDate = mSearchDate

        initAirports()
    }

    @SuppressLint("CheckResult")
    private fun initAirports() {
        // Reads the airport list on an io thread and handles it on the main thread. updateAirports
        // runs this again whenever a LinkAirportsUpdateEvent arrives.
        Observable.just(1)
                .map { SoftConfigHelper.airports }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list ->
                    if (list == null || list.isEmpty()) {
                        Logger.logInfo(TAG, "linkAirports is null")

                        // The soft-config load starts at most once per activity, no matter how
                        // often an empty list comes back.
                        if (!mIsInitAirportData) {
                            mIsInitAirportData = true
                            //加载数据
                            SoftConfigHelper.initSoftConfig(this@ActivityFlightSearch)
                        }
                    } else {
                        // Until a non-empty list arrives, mAirports stays empty, so local name and
                        // code lookups in searchInfo find nothing.
                        mAirports = list
                    }
                }
    }

    private var mIsInitAirportData = false

    private fun initHistoryRecord() {
        //历史纪录
        val historyContent = ConfigStore.getAppValue("flight_search_history", "") as String
        // A null or empty result leaves the history empty.
        val list = JsonUtils.fromJson(historyContent, object : TypeToken<List<ModelSearchParams>>() {}.type) as List<ModelSearchParams>?
        if (list != null && !list.isEmpty()) {
            mHistoryRecord.addAll(list)
        }
    }

    private fun initView() {

        tvBack.setOnClickListener { backPressed() }

        initCalendar()

        // Shows today as MM-dd. The calendar fields hold the same day, set by initCalendar.
        tvCalendar.setText(DateUtil.format("MM-dd", System.currentTimeMillis()))

        tvCalendar.setOnClickListener {
            FlightDisplayUtils.hideKeyboard(this)

            // calendarMonth is Calendar's 0-based month, so 1 is added before passing it. Request
            // code 100 is the one matched in onActivityResult.
            val intent = ActivityCalendar.getIntent(this@ActivityFlightSearch, calendarYear, calendarMonth + 1, calendarDay)
            startActivityForResult(intent, 100)
        }

        btnClear.setOnClickListener {
            // Clearing works only while typed search is allowed and no quick search is pending. It
            // returns to the guide fragment without a history bundle.
            if (isCanSearch && !isQuickSearch) {
                btnClear.visibility = View.INVISIBLE
                etSearch.setText("")
                switchFragment(FragmentNormalSearch::class.java, null, false)
            }
        }

        // A TransformationMethod changes only how the text is displayed, not the text that
        // searches read.
        val method = MaskTransformation()
        etSearch.setTransformationMethod(method)
        initSearchEditText()

        subscribeUi()

        // Only this first switch passes the history list. Later returns to FragmentNormalSearch
        // pass null.
        val bundle = Bundle()
        //历史记录
        bundle.putParcelableArrayList("flight_search_history", mHistoryRecord)
        switchFragment(FragmentNormalSearch::class.java, bundle, false)
    }

    private var calendarYear: Int = 0
    private var calendarMonth: Int = 0
    private var calendarDay: Int = 0

    /**
     * Captures today's date. The month is Calendar's 0-based value, so March is stored as 2.
     */
    private fun initCalendar() {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendarYear = calendar.get(Calendar.YEAR)
        calendarMonth = calendar.get(Calendar.MONTH)
        calendarDay = calendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun initSearchEditText() {
        // On the guide and result fragments a tap turns typed search back on. On the list fragment
        // it only hides the keyboard.
        etSearch.setOnClickListener { if (isNormalSearch) setCanSearch() else FlightDisplayUtils.hideKeyboard(this) }
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action starts a search. Returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FlightDisplayUtils.hideKeyboard(this@ActivityFlightSearch)
                    searchInfo()
                }
                return false
            }
        })
    }

    private fun searchInfo() {
        val text = etSearch.text
        // Wraps the trimmed field text in a one-item Observable, so the pipeline handles a single
        // value and then completes.
        searchInfo(Observable.just(text.trim()))
    }

    private fun setSearchEdit() {
        btnClear.visibility = View.VISIBLE
        etSearch.setText(mSearchText)
        etSearch.setSelection(mSearchText.length)
    }

    @SuppressLint("CheckResult")
    private fun searchInfo(observable: Observable<CharSequence>) {
        // The dialog is shown before the filter runs, so every way out closes it: the result
        // consumer, ErrorConsumer, or ProgressDismissAction on completion.
        LoadingDialog.getInstance().show(this)

        observable
                .observeOn(AndroidSchedulers.mainThread())
                .filter { s ->
                    if (s.isEmpty()) {
                        btnClear.visibility = View.INVISIBLE
                        if (isCanSearch) {
                            mSearchViewModel.flightSearch.value = FlightSearchFragmentModel("search_page", -1, false)
                        }
                    } else if (isCanSearch) {
                        btnClear.visibility = View.VISIBLE
                    }
                    val text = s.trim().toString()
                    // Input passes only when the trimmed text has at least two characters and typed
                    // search is enabled. Rejected input
                    // completes the stream, and ProgressDismissAction then closes the loading
                    // dialog.
                    text.length >= 2 && isCanSearch
                }
                .observeOn(Schedulers.io())
                .switchMap { s ->
                    val text = s.toString()
                    val key = text.trim()

                    // A key made only of CJK ideographs is sent to the server when it contains
                    // "到". Otherwise the local airport name lookup runs, and only a single match
                    // becomes an AIRPORT result. Zero or several matches give NONE without calling
                    // the server.
                    if (key.matches(Regex("^[\\u4E00-\\u9FA5]+$"))) {
                        //全是中文
                        if (key.contains("到")) {
                            Logger.logInfo("searchResultList", "中文里有到")
                            return@switchMap getHttpSearch(key, false)
                        } else {
                            val list = AirportHelper.findFirstByAirportName(key, mAirports)

                            Logger.logInfo("searchResultList_ChinaName", list.size.toString())

                            if (list.size == 1) {
                                val airportResult = list
                                return@switchMap getAirportObservable(key, airportResult)
                            }
                            getSearchNoneObservable()
                        }
                    } else if (key.matches(Regex("^[- \\u4E00-\\u9FA5]+$"))) {
                        Logger.logInfo("searchResultList", "中文里有空格、-")
                        return@switchMap getHttpSearch(key, false)
                    } else if (key.matches(Regex("[a-zA-Z]+"))) {
                        val airportResult = AirportHelper.findFirstByCode(key, mAirports)

                        Logger.logInfo("searchResultList_IATA", airportResult.size.toString())
                        if (airportResult.size == 1) {
                            return@switchMap getAirportObservable(key, airportResult)
                        }

                        getHttpSearch(key, true)
                    } else if (key.matches(Regex("[0-9]+"))) {
                        getHttpSearch(key, false)
                    } else {
                        getHttpSearch(key, false)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ModelSearchResult> { searchResult ->
                    LoadingDialog.getInstance().dismiss()
                    // Each result is acted on after a 1000 ms timer. While a timer is still
                    // pending, a result reaching this point is skipped. The timer disposes itself
                    // after dispatch, which lets the next result through.
                    if (mResultDisposable == null || mResultDisposable!!.isDisposed) {
                        mResultDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // Only the NORMAL and LINE branch records history here,
                                    // because handleSearchAirport and handleSearchJW record it
                                    // themselves. NONE records nothing and shows a toast.
                                    when (searchResult.type) {
                                        "AIRPORT" -> handleSearchAirport(searchResult.airportResult, searchResult.history)

                                        "JW" -> handleSearchJW(searchResult.searchResultBo, searchResult.history)

                                        "NORMAL", "LINE" -> {
                                            addHistoryRecord(searchResult.history)
                                            handleSearchFlight(searchResult.searchResultBo)
                                        }

                                        "NONE" -> ToastUtil.showToastDebounced(getString(R.string.no_data))
                                    }
                                    if (mResultDisposable != null) {
                                        mResultDisposable!!.dispose()
                                    }
                                }
                    }
                    // Any result clears the quick-search flag, which lets btnClear work again.
                    if (isQuickSearch) {
                        isQuickSearch = false
                    }
                }, ErrorConsumer, ProgressDismissAction)
    }


    /**
     * Shared by every search. It closes the dialog because an error ends the stream without
     * calling the completion action.
     */
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LoadingDialog.getInstance().dismiss()
            t.printStackTrace()
        }
    }

    /**
     * Runs on completion, including when the filter rejected the input and nothing was emitted.
     */
    private object ProgressDismissAction : Action {
        override fun run() {
            LoadingDialog.getInstance().dismiss()
        }
    }

    private fun handleSearchAirport(airportDetailList: List<BaseAirport>, key: String) {
        // Only the first airport is used. Both callers pass a list of exactly one entry.
        val airportDetail = airportDetailList[0]
        if (airportDetail != null) {
            val iata = airportDetail.iata
            val airport_name = airportDetail.airport_name

            addHistoryRecord(key)

            startActivity(ActivityWAirdromeDetail.getIntent(this@ActivityFlightSearch, iata, airport_name))
        }
    }

    private fun handleSearchJW(bo: SearchResultBo?, key: String) {
        // The JW result goes to ConfigStore under "JW". The view model carries only the type, not
        // the data.
        ConfigStore.updateAppValue("JW", JsonUtils.toJson(bo ?: ""))

        addHistoryRecord(key)
        mSearchViewModel.flightSearch.value = FlightSearchFragmentModel("JW", -1, false)
    }

    private fun handleSearchFlight(bo: SearchResultBo?, isSleep: Boolean = false) {
        val flights = bo?.list?.flights
        // One flight with exactly one entry and a non-blank fid skips the list and opens the
        // flight detail directly. Sleep-flight results always go to the list.
        if (flights != null && flights.size == 1 && !isSleep) {
            val flight = flights[0]
            val tailList = flight?.list
            if (tailList != null && tailList.size == 1) {
                val fid = tailList[0]!!.fid
                if (fid != null && fid.isNotBlank()) {
                    FlightNavigator.openFlightDetail(this, fid)
                    return
                }
            }
        }

        // Sleep results are stored under "search_sleep_flight", others under "NORMAL". The NORMAL
        // branch in subscribeUi picks the same key from isSleepFlight and passes it as
        // "search_type".
        val type = if (isSleep)
            "search_sleep_flight"
        else
            "NORMAL"

        ConfigStore.updateAppValue(type, JsonUtils.toJson(bo ?: ""))

        // The type is "NORMAL" even for LINE results. Only the isSleep flag tells the fragment
        // which stored result to use.
        mSearchViewModel.flightSearch.value = FlightSearchFragmentModel("NORMAL", -1, isSleep)
    }

    //获取搜索航班的条件参数
    fun getDate(requestParams: ModelFlightQueryParams) {
        // Copies the selected day into the caller's params. The month is Calendar's 0-based value.
        requestParams.year = calendarYear
        requestParams.month = calendarMonth
        requestParams.day = calendarDay
    }


    /**
     * params1 carries the user id and the key, params2 the selected date, and RxUtil.getParamsV1
     * combines them. The server reply is then mapped to NORMAL/LINE, JW or NONE, with an optional
     * local airport fallback.
     */
    private fun getHttpSearch(searchKey: String, isSearchAirport: Boolean): Observable<ModelSearchResult> {
        val params1 = HashMap<String, Any>()
        params1["uid"] = SessionManager.getUid()
        params1["search_key"] = searchKey

        val params2 = HashMap<String, Any>()
        params2["date"] = mSearchDate

        val call = NetClient.getRetrofit().create(FlightSearchApi::class.java)
        return call.searchFlightsByKey(RxUtil.getParamsV1(params1, params2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { result ->
                    when (result.type) {
                        "NORMAL", "LINE" -> if (result.list != null && result.list?.flights != null && result.list?.flights?.size != 0) {
                            val searchResult = ModelSearchResult()

                            searchResult.history = searchKey
                            searchResult.searchResultBo = result
                            searchResult.type = result.type

                            getSearchObservable(searchResult)
                        } else {
                            if (isSearchAirport) {
                                val list = AirportHelper.findFirstByNameOrPinyin(searchKey, mAirports)

                                Logger.logInfo("searchResultList_PinYin", list.size.toString())

                                if (list.size == 1) {
                                    getAirportObservable(searchKey, list)
                                } else getSearchNoneObservable()
                            } else getSearchNoneObservable()
                        }

                        "JW" -> {
                            val searchResult = ModelSearchResult()

                            searchResult.history = searchKey
                            searchResult.searchResultBo = result
                            searchResult.type = "JW"

                            getSearchObservable(searchResult)
                        }

                        else -> getSearchNoneObservable()
                    }
                }
    }

    /**
     * Wraps a local match as an AIRPORT result whose history is the typed key.
     */
    private fun getAirportObservable(key: String, airportDetailList: List<BaseAirport>): Observable<ModelSearchResult> {
        val searchResult = ModelSearchResult()

        searchResult.history = key
        searchResult.airportResult = airportDetailList
        searchResult.type = "AIRPORT"

        return Observable.just(searchResult)
    }

    private fun getSearchObservable(searchResult: ModelSearchResult): Observable<ModelSearchResult> {
        return Observable.just(searchResult)
    }

    /**
     * A NONE result has no history, so nothing is recorded for it.
     */
    private fun getSearchNoneObservable(): Observable<ModelSearchResult> {
        val searchResult = ModelSearchResult()
        searchResult.type = "NONE"
        return Observable.just(searchResult)
    }

    /**
     * The pending one-second dispatch timer from searchInfo. onDestroy disposes it.
     */
    private var mResultDisposable: Disposable? = null

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun historyRecordClear(event: SearchHistoryClearEvent) {
        // Clears only the in-memory list. This handler leaves the stored JSON as it is.
        if (mHistoryRecord.size != 0) {
            mHistoryRecord.clear()
        }
    }

    //历史纪录的点击
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun searchHistoryClick(event: SearchHistoryClickEvent) {
        // A history tap forces typed search on, puts the entry into the field, and searches
        // through the same path as typing.
        setCanSearch()
        mSearchText = event.history
        setSearchEdit()
        searchInfo()
    }

    private fun setCanSearch() {
        if (!isCanSearch) {
            isCanSearch = true
        }
    }

    //添加历史记录
    private fun addHistoryRecord(key: String) {
        // Uppercased so that "pek" and "PEK" end up as one entry.
        val history = key.toUpperCase()

        removeRepeatHistoryRecord(history)

        val params = ModelSearchParams()
        params.history = history
        // The newest entry goes first. The whole list is then posted for refresh and stored as
        // JSON for the next visit.
        mHistoryRecord.add(0, params)

        //刷新方法
        EventBus.getDefault().post(SearchHistoryRefreshEvent(mHistoryRecord))
        //方便下次进入时的加载
        ConfigStore.updateAppValue("flight_search_history", JsonUtils.toJson(mHistoryRecord))
    }

    //删除历史纪录的相同的
    private fun removeRepeatHistoryRecord(key: String) {
        // With no history there is nothing to remove or trim.
        if (mHistoryRecord.size == 0) return

        val paramsList = ArrayList<ModelSearchParams>()
        // Loops over a copy so that removing from mHistoryRecord does not disturb the loop.
        paramsList.addAll(mHistoryRecord)

        for (params in paramsList) {
            val history = params.history
            // Entries with a null or empty history are skipped and never removed.
            if (history == null || history.length == 0) {
                continue
            }

            if (key.contentEquals(params.history!!)) {
                mHistoryRecord.remove(params)
            }
        }

        // Holds the list at eight: with eight entries, index 7 (the oldest) is dropped, and the
        // insert in addHistoryRecord brings it back to eight.
        if (mHistoryRecord.size == 8) {
            mHistoryRecord.removeAt(7)
        }
    }

    override fun onBackPressed() {
        backPressed()
    }

    /**
     * On any fragment except the list, back closes the activity. On the list it stops flipping,
     * returns to the guide fragment, clears and unlocks the field, and turns typed search back on.
     */
    private fun backPressed() {
        FlightDisplayUtils.hideKeyboard(this)
        if (isNormalSearch) {
            finish()
        } else {
            (mCurrentFragment as FlightListFragmentNew).stopFlip()

            switchFragment(FragmentNormalSearch::class.java, null, false)

            setSearchEdit(canEdit = true)

            setCanSearch()
        }
    }

    /**
     * Every fragment other than FlightListFragmentNew counts as normal, including the route query
     * and the result fragments.
     */
    private val isNormalSearch: Boolean
        get() = mCurrentFragment !is FlightListFragmentNew

    private fun switchFragment(clazz: Class<out Fragment>, args: Bundle?, isAnimated: Boolean) {
        // The returned fragment is stored, and isNormalSearch, backPressed and dateChangeRefresh
        // all decide based on it. The keyboard is hidden on every switch.
        mCurrentFragment = MsgUndoHelper.showFragmentAnimated(supportFragmentManager, R.id.layout_fragment, clazz, args, isAnimated)
        FlightDisplayUtils.hideKeyboard(this)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun quickSearch(event: SearchQuickEvent) {
        // A quick search turns typed search off and marks isQuickSearch. View 0 opens the route
        // query, view 1 opens the list with the item id, and view 2 loads sleep flights. Any other
        // view changes only the flags.
        val searchQuickItem = event.searchQuick
        mSearchText = searchQuickItem.name

        if (isCanSearch) {
            isCanSearch = false
        }
        if (!isQuickSearch) {
            isQuickSearch = true
        }

        when (searchQuickItem.view) {
            0 -> mSearchViewModel.flightSearch.value = FlightSearchFragmentModel("QUICK_SEARCH_0", -1, false)

            1 -> mSearchViewModel.flightSearch.value = FlightSearchFragmentModel("QUICK_SEARCH_1", searchQuickItem.id, false)

            2 -> {
                goSleepFlight()
            }
        }
    }

    private fun goSleepFlight() {
        // Same parameters as getHttpSearch but without search_key, for the same selected date.
        val params1 = HashMap<String, Any>()
        params1["uid"] = SessionManager.getUid()

        val params2 = HashMap<String, Any>()
        params2["date"] = mSearchDate

        val call = NetClient.getRetrofit().create(FlightSearchApi::class.java)
        call.fetchSleepInAirportFlights(RxUtil.getParamsV1(params1, params2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoadingObserver<SearchResultBo>() {
                    override fun onSuccess(dataCache: SearchResultBo) {
                        // The result is stored as a sleep-flight search, and the field is locked
                        // showing the quick-search item name.
                        handleSearchFlight(dataCache, true)
                        setSearchEdit(canEdit = false)
                    }

                    override fun onFailure(e: Throwable) {
                        ErrorHandler.logAndShowError(this@ActivityFlightSearch, e)
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun updateAirports(event: LinkAirportsUpdateEvent) {
        initAirports()
    }

    /**
     * Returns the epoch milliseconds for 00:00:00 of the selected day. Callers divide by 1000 when
     * they need seconds.
     */
    private val timeInSecond: Long
        get() {
            val calendar = CalendarUtil.getCalendar()
            calendar.set(calendarYear, calendarMonth, calendarDay, 0, 0, 0)
            return calendar.timeInMillis
        }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 100 with RESULT_OK and data is handled. Missing extras default to 0.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val temp_calendarYear = data.getIntExtra("year", 0)
            val temp_calendarMonth = data.getIntExtra("month", 0)
            val temp_calendarDay = data.getIntExtra("day", 0)

            calendarYear = temp_calendarYear
            calendarMonth = temp_calendarMonth
            calendarDay = temp_calendarDay

            mFlightDate = timeInSecond

            val format = DateUtil.format("yyyy-MM-dd", mFlightDate)
            // Selecting the day already searched changes nothing and triggers no refresh.
            if (format != mSearchDate) {

                mSearchDate = format

                tvCalendar.setText(DateUtil.format("MM-dd", mFlightDate))

                dateChangeRefresh()
            }
        }
    }

    private fun dateChangeRefresh() {
        // The result fragments rerun the search: sleep flights if a quick search is pending,
        // otherwise the field text, which the filter still rejects while isCanSearch is false. The
        // list gets the new day in seconds. Other fragments keep the new mSearchDate for the next
        // search.
        if (mCurrentFragment is FragmentFlightStandSearch || mCurrentFragment is FragmentFlightSearch) {
            if (mCurrentFragment is FragmentFlightSearch && isQuickSearch) {
                goSleepFlight()
            } else {
                searchInfo()
            }
        } else if (mCurrentFragment is FlightListFragmentNew) {
            (mCurrentFragment as FlightListFragmentNew).quickSearchChangeRefresh(mFlightDate / 1000)
        }
    }

    private fun isFragmentFirstOpen(clazz: Class<out Fragment>) = MsgUndoHelper.isFragmentAbsent(supportFragmentManager, clazz)

    private fun setSearchEdit(canEdit: Boolean, clearContent: Boolean = true) {
        // An editable field is focusable and limited to the characters in
        // R.string.search_digits_text. A locked field is not focusable, uses TYPE_NULL, and shows
        // mSearchText. The clear button is hidden either way.
        etSearch.isFocusableInTouchMode = canEdit
        etSearch.isFocusable = canEdit
        btnClear.visibility = View.INVISIBLE

        if (canEdit) {
            if (clearContent) {
                etSearch.setText("")
            }
            //设定听查框的输入类型
            etSearch.keyListener = DigitsKeyListener.getInstance(getString(R.string.search_digits_text))
            etSearch.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            if (clearContent) {
                etSearch.setText(mSearchText)
            }
            //听查框的输入类型，默认文本样式
            etSearch.inputType = InputType.TYPE_NULL
        }
    }

    private fun subscribeUi() {
        // Tied to this activity's lifecycle, so posts to flightSearch switch fragments only while
        // the activity is started.
        mSearchViewModel.flightSearch.observe(this, object : Observer<FlightSearchFragmentModel> {
            override fun onChanged(searchData: FlightSearchFragmentModel?) {
                if (searchData != null) {
                    when (searchData.searchType) {
                        "QUICK_SEARCH_0" -> {
                            switchFragment(FragmentFlightRouteQuery::class.java, null, false)
                            setSearchEdit(canEdit = false)
                        }

                        "QUICK_SEARCH_1" -> {

                            // Checked before switching. A new list fragment gets its quick type
                            // and date through args, while an existing one is refreshed through
                            // quickSearchChangeRefresh.
                            val isFirstOpen = isFragmentFirstOpen(FlightListFragmentNew::class.java)
                            var args: Bundle? = null
                            if (isFirstOpen) {
                                args = Bundle()
                                args!!.putInt("quick_type", searchData.quickSearchType)
                                args!!.putLong("date", mFlightDate / 1000)
                            }
                            switchFragment(FlightListFragmentNew::class.java, args, false)

                            if (mCurrentFragment is FlightListFragmentNew && !isFirstOpen) {
                                (mCurrentFragment as FlightListFragmentNew).quickSearchChangeRefresh(searchData.quickSearchType, mFlightDate / 1000)
                                setSearchEdit(canEdit = false)
                            } else {
                                setSearchEdit(canEdit = false)
                            }

                        }

                        "NORMAL", //航班查询
                        "LINE" -> {
                            val searchType = if (searchData.isSleepFlight) {
                                "search_sleep_flight"
                            } else {
                                "NORMAL"
                            }

                            // A newly created fragment reads search_type from args, and a reused
                            // one is told through initData.
                            val args = Bundle()
                            args.putString("search_type", searchType)

                            switchFragment(FragmentFlightSearch::class.java, args, false)
                            if (!isFragmentFirstOpen(FragmentFlightSearch::class.java) && mCurrentFragment is FragmentFlightSearch) {
                                (mCurrentFragment as FragmentFlightSearch).initData(searchType)
                            }
                        }

                        "JW" -> {
                            // Case-insensitive comparison of two yyyy-MM-dd strings. It is true
                            // only when the searched day is the entry day.
                            val temp_flightDate = mTodayDate.equals(mSearchDate, ignoreCase = true)

                            val args = Bundle()
                            args.putBoolean("search_type", temp_flightDate)

                            switchFragment(FragmentFlightStandSearch::class.java, args, false)
                            if (!isFragmentFirstOpen(FragmentFlightStandSearch::class.java) && mCurrentFragment is FragmentFlightStandSearch) {
                                (mCurrentFragment as FragmentFlightStandSearch).initData(temp_flightDate)
                            }
                        }

                        "search_page"//引导页面
                        -> switchFragment(FragmentNormalSearch::class.java, null, false)
                    }

                }
            }
        })

    }

    override fun onDestroy() {
        // Unregisters events and disposes any pending result timer, so nothing is dispatched to
        // this activity after destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (mResultDisposable != null) {
            mResultDisposable!!.dispose()
        }
        super.onDestroy()
    }
}
