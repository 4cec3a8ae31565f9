/*
 * Shows a duty contact book for one of three duty types, each with its own fragment in a shared
 * container, plus a date bar and a sliding side menu of departments and sub-departments. The
 * chosen day lives in calendarYear, calendarMonth and calendarDay, and is also saved per type in
 * three year-month-day lists, so switching types brings back that type's own date. Date changes go
 * to DutyBookViewModel.changeDate. The front-line model's LiveData fills mDepartmentList, which
 * loadData turns into items for the two MultiTypeAdapters. Department taps arrive as
 * LocalDepartmentPosition events, and toggleActivityEventBus is called once in onCreate and again
 * in onDestroy.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.util.DateFormatUtil
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.UiHelper
import com.zenverio.goms.util.toggleActivityEventBus
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.common.adapter.DepartmentAdapter3
import com.zenverio.goms.kmg.common.fragment.DutyBookDiZhouFragment
import com.zenverio.goms.kmg.common.fragment.DutyBookFrontLineFragment
import com.zenverio.goms.kmg.common.fragment.DutyBookLocalFragment
import com.zenverio.goms.kmg.dialog.ActionSheetDialog
import com.zenverio.goms.kmg.model.json.Duty
import com.zenverio.goms.kmg.model.json.DutyBookModel
import com.zenverio.goms.kmg.model.json.DutyDate
import com.zenverio.goms.kmg.model.json.LocalDepartmentPosition
import com.zenverio.goms.kmg.model.json.Son
import com.zenverio.goms.kmg.model.viewmodel.DutyBookViewModel
import com.zenverio.goms.kmg.util.StatusBarHelper
import com.zenverio.goms.kmg.view.SlidingView
import com.zenverio.goms.acdm.R
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import com.drakeet.multitype.MultiTypeAdapter
import java.util.Calendar
import java.util.Date

/**
 * 值班通讯录界面
 */
class DutyAddressBookActivity : ActivityBase() {
    /**
     * Parts of the selected day; calendarMonth is zero-based because initCalendar fills it from
     * Calendar.MONTH.
     */
    private var calendarDay: Int = 0
    private var calendarMonth: Int = 0
    private var calendarYear: Int = 0
    /**
     * Mirrors the SlidingView menu state through its listener, so onBack can close the menu
     * instead of finishing.
     */
    private var isOpenSlide = false
    /**
     * Current and snapshot positions in the department lists. The old values are taken when the
     * menu opens and restored when it closes after a department tap with no sub-department chosen.
     * A sub position of -1 means no sub-department is selected.
     */
    private var mDepartmentPosition = 0
    private var mDutyBookList: List<Duty>? = null
    private var mOldDepartmentPosition = 0
    private var mOldSubDepartmentPosition = 0
    private var mSubDepartmentPosition = 0
    private var calendarWeek: String = ""
    /**
     * Per-type saved date as [year, month, day]; initDates writes all three slots and
     * setYearMonthDay reads indices 0 to 2.
     */
    private val mFrontDates = mutableListOf<Int>()
    private val mLocalDates = mutableListOf<Int>()
    private val mDiZhouDates = mutableListOf<Int>()
    /**
     * mDutyTime is the chosen day in milliseconds and mDutyDate its yyyy-MM-dd text; the text is
     * what reaches the view model and the fragment bundles.
     */
    private var mDutyTime: Long = System.currentTimeMillis()
    private var mDutyDate: String = ""
    private val mViewModel by lazy {
        ViewModelProviders.of(this)
            .get(DutyBookViewModel::class.java)
    }
    /**
     * Decides which date list, title and fragment are active; initData replaces this default from
     * the session.
     */
    private var mDutyType: String = DUTY_LOCAL
    /**
     * Backing lists of the adapters: department items are the Duty objects themselves, while
     * sub-department items are new Duty objects built from Son entries.
     */
    private val mDepartmentItems = ArrayList<Any>()
    private val mDepartmentAdapter = MultiTypeAdapter()
    private val mSubDepartmentItems = ArrayList<Any>()
    private val mSubDepartmentAdapter = MultiTypeAdapter()
    private val mDepartmentList: MutableList<Duty> by lazy { ArrayList<Duty>() }
    private val mSubDepartmentList: MutableList<Son> by lazy { ArrayList<Son>() }
    /**
     * 是否在点击子部门
     */
    private var isChangeSub = true
    /**
     * Filled once by initData and keyed by the duty type constants, giving each type's title and
     * its fragment class.
     */
    private val typeMap = HashMap<String, String>()
    private val fragmentMap = HashMap<String, Class<out Fragment>>()

    companion object {
        private const val REQUEST_CODE_CALENDAR = 0x064
        // The type keys are used as map keys, as the "duty_type" bundle value and as event tags;
        // DUTY_FRONT_LINE_SUB only tags sub-department clicks.
        private const val DUTY_LOCAL = "DUTY_LOCAL"
        private const val DUTY_FRONT_LINE = "DUTY_FRONT_LINE"
        private const val DUTY_DI_ZHOU = "DUTY_DI_ZHOU"
        private const val DUTY_FRONT_LINE_SUB = "DUTY_FRONT_LINE_SUB"
    }

    /**
     * Moves the day by one, then refreshes the text and the saved date before asking the view
     * model to reload. setWeek must run first so mDutyDate already holds the new day when it is
     * passed on.
     */
    private fun changeDate(isReduce: Boolean = true) {
        if (isReduce) {
            --calendarDay
        } else {
            ++calendarDay
        }

        setWeek()
        initDates()
        mViewModel.changeDate(mDutyDate, mDutyType)
    }

    /**
     * Builds midnight of the selected day from the calendar fields and also refreshes calendarWeek
     * as a side effect, so any date text shown afterwards has the matching weekday.
     */
    private fun getTimeInSecond(): Long {
        val calendar = DateUtil.getShanghaiCalendar()

        calendar.set(calendarYear, calendarMonth, calendarDay, 0, 0, 0)
        //返回毫秒
        val dateInLong = calendar.timeInMillis
        calendarWeek = DateUtil.getWeekdayName(calendar)

        return dateInLong
    }

    /**
     * Seeds the fields from today on the device calendar and copies them into all three lists, so
     * every type starts on today.
     */
    private fun initCalendar() {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendarWeek = DateUtil.getWeekdayName(calendar)
        calendarYear = calendar.get(Calendar.YEAR)
        calendarMonth = calendar.get(Calendar.MONTH)
        calendarDay = calendar.get(Calendar.DAY_OF_MONTH)

        initDates(mFrontDates)
        initDates(mLocalDates)
        initDates(mDiZhouDates)
    }

    /**
     * The start type compares the airport IATA code with the system prefix, ignoring case: equal
     * gives the local book, anything else the DI_ZHOU book.
     */
    private fun initData() {
        typeMap[DUTY_LOCAL] = getString(R.string.local_duty_address_book)
        typeMap[DUTY_FRONT_LINE] = getString(R.string.front_line_duty_address_book)
        typeMap[DUTY_DI_ZHOU] = getString(R.string.dizhou_duty_address_book)

        fragmentMap[DUTY_LOCAL] = DutyBookLocalFragment::class.java
        fragmentMap[DUTY_FRONT_LINE] = DutyBookFrontLineFragment::class.java
        fragmentMap[DUTY_DI_ZHOU] = DutyBookDiZhouFragment::class.java

        mDutyType =
            if (SessionManager.getAirportIata().equals(SessionManager.getAirportSystemPrefix(), true)) {
                DUTY_LOCAL
            } else {
                DUTY_DI_ZHOU
            }
    }

    /**
     * Saves the current fields only into the active type's list; the other types keep their own
     * dates.
     */
    private fun initDates() {
        when (mDutyType) {
            DUTY_FRONT_LINE -> initDates(mFrontDates)
            DUTY_LOCAL -> initDates(mLocalDates)
            DUTY_DI_ZHOU -> initDates(mDiZhouDates)
        }
    }

    /**
     * The parameter is the target date list; it is cleared and always left with exactly three
     * entries.
     */
    private fun initDates(dutyType: MutableList<Int>) {
        dutyType.apply {
            clear()
            add(calendarYear)
            add(calendarMonth)
            add(calendarDay)
        }
    }

    /**
     * Puts every selection back on the first department; called whenever front-line data is reset.
     */
    private fun initPosition() {
        mDepartmentPosition = 0
        mSubDepartmentPosition = 0
        mOldDepartmentPosition = 0
        mOldSubDepartmentPosition = 0
    }

    /**
     * The order matters: initCalendar fills the fields before mDutyDate and its text are built,
     * and the fragments are added last so their bundles carry that date.
     */
    private fun initView() {
        findViewById<TextView>(ViewIds.title_name).apply {
            text = typeMap[mDutyType]
            setOnClickListener(onDutyTypeChangeListener)
        }
        findViewById<ImageButton>(ViewIds.mBtnBack).setOnClickListener { finish() }
        // Hidden by default; onDutyTypeChange shows it only for the front-line type, and it is the
        // only way to open the menu.
        findViewById<ImageButton>(ViewIds.mBtnRight).apply {
            setImageResource(R.drawable.ic_front_line_duty_sort)
            visibility = View.INVISIBLE
            setOnClickListener {
                this@DutyAddressBookActivity.findViewById<SlidingView>(ViewIds.mSlidingView).openMenu()
            }
        }

        initCalendar()
        mDutyDate = DateFormatUtil.format("yyyy-MM-dd", mDutyTime)
        findViewById<TextView>(ViewIds.mTvDutyDate).apply {
            text = "$mDutyDate $calendarWeek"
            // Restores the active type's saved date before opening the picker, which is given a
            // one-based month.
            setOnClickListener {
                setYearMonthDay()
                this@DutyAddressBookActivity.startActivityForResult(
                    ActivityCalendar.getIntent(this@DutyAddressBookActivity, calendarYear, calendarMonth + 1, calendarDay),
                    REQUEST_CODE_CALENDAR)
            }
        }

        findViewById<ImageButton>(ViewIds.mBtnPreviousDay).setOnClickListener { changeDate() }
        findViewById<ImageButton>(ViewIds.mBtnNextDay).setOnClickListener { changeDate(isReduce = false) }

        findViewById<SlidingView>(ViewIds.mSlidingView).setDefaultCloseMenu(false)
        //先不允许滑动
        findViewById<SlidingView>(ViewIds.mSlidingView).setMenuCanOpened(false)
        findViewById<SlidingView>(ViewIds.mSlidingView).setOnSlidMenuListener(object : SlidingView.OnSlidMenuListener {
            // Snapshots both positions so a department tap that picks no sub-department can be
            // undone when the menu closes.
            override fun onMenuOpened() {
                isOpenSlide = true
                if (!isChangeSub) {
                    isChangeSub = true
                }
                mOldDepartmentPosition = mDepartmentPosition
                mOldSubDepartmentPosition = mSubDepartmentPosition
                StatusBarHelper.setStatusBarDark(this@DutyAddressBookActivity, true)
            }

            // isChangeSub is false only when a department was tapped after the last sub-department
            // pick; in that case the snapshot is restored and the lists are rebuilt.
            override fun onMenuClosed() {
                isOpenSlide = false
                StatusBarHelper.setStatusBarDark(this@DutyAddressBookActivity, false)
                if (!isChangeSub) {
                    mDepartmentPosition = mOldDepartmentPosition
                    mSubDepartmentPosition = mOldSubDepartmentPosition
                    loadData()
                }
            }
        })

        // The two lists use different tag strings, which match the dutyType branches handled in
        // clickDutyDepartment.
        mDepartmentAdapter.register(Duty::class.java, DepartmentAdapter3(DUTY_FRONT_LINE, true, false))
        mDepartmentAdapter.items = mDepartmentItems

        findViewById<RecyclerView>(ViewIds.mRcDepartment).apply {
            adapter = mDepartmentAdapter
        }

        mSubDepartmentAdapter.register(Duty::class.java, DepartmentAdapter3(DUTY_FRONT_LINE_SUB, false, true))
        mSubDepartmentAdapter.items = mSubDepartmentItems

        findViewById<RecyclerView>(ViewIds.mRcSubDepartment).apply {
            adapter = mSubDepartmentAdapter
        }

        // 重置
        findViewById<TextView>(ViewIds.mTvReset).setOnClickListener {
            findViewById<SlidingView>(ViewIds.mSlidingView).closeMenu()
        }

        com.zenverio.android.util.StatusBarHelper.setTranslucent(this)
        StatusBarHelper.setStatusBarDark(this, false)
        // The status bar is translucent, so the top bar and the menu are padded by its height to
        // stay below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = com.zenverio.android.util.StatusBarHelper.getStatusBarHeight(this)
            findViewById<RelativeLayout>(ViewIds.mLayoutTop).setPadding(0, statusBarHeight, 0, 0)
            findViewById<LinearLayout>(ViewIds.mLayoutMenu).setPadding(0, statusBarHeight, 0, 0)
        }

        // Only a model with a non-null list resets the positions, rebuilds the menu lists and
        // dismisses the loading dialog; a null model or list leaves the dialog as it is.
        mViewModel.mDutyFrontLineModel.mModel.observe(this, Observer { model: DutyBookModel? ->
            model?.let {
                it.list?.let {
                    initPosition()
                    mDutyBookList = it
                    loadFrontLineDuty()
                    LoadingDialog.getInstance().dismiss()
                }
            }
        })

        // A front-line date change resets the selection, so the next data set starts on the first
        // department.
        mViewModel.mDutyDateLiveDate.observe(this, Observer { date: DutyDate ->
            if (DUTY_FRONT_LINE == date.dutyType) {
                initPosition()
            }
        })

        // All three fragments are added at start; local and DI_ZHOU are shown only if they are the
        // start type, and front-line always starts hidden.
        switchFragment(DutyBookLocalFragment::class.java, mDutyType != DUTY_LOCAL, DUTY_LOCAL)
        switchFragment(DutyBookFrontLineFragment::class.java, true, DUTY_FRONT_LINE)
        switchFragment(DutyBookDiZhouFragment::class.java, mDutyType != DUTY_DI_ZHOU, DUTY_DI_ZHOU)
    }

    private var isFirstLoad = true
    /**
     * Rebuilds both menu lists from mDepartmentList. Every department whose id equals the selected
     * one is marked selected and adds its sons as sub-departments. The first call skips clearing
     * the item lists because they start empty.
     */
    private fun loadData() {
        if (!isFirstLoad) {
            mDepartmentItems.clear()
            mSubDepartmentItems.clear()
        }
        // Clamps the position to the list, e.g. three departments and position 5 give index 2.
        mDepartmentPosition = if (mDepartmentList.size < mDepartmentPosition) {
            mDepartmentList.size - 1
        } else {
            mDepartmentPosition
        }
        mSubDepartmentList.clear()
        if (mDepartmentList.isNotEmpty()) {
            val departmentId = mDepartmentList[mDepartmentPosition].id
            for (duty in mDepartmentList) {
                duty?.let {
                    if (departmentId == it.id) {
                        it.son?.let {
                            mSubDepartmentList.addAll(it)
                        }
                    }
                    it.isSelected = departmentId == it.id
                }
            }
            // A position of -1 is kept as it is, so no sub-department shows as selected.
            if (mSubDepartmentPosition != -1) {
                mSubDepartmentPosition = if (mSubDepartmentList.size < mSubDepartmentPosition) {
                    mSubDepartmentList.size - 1
                } else {
                    mSubDepartmentPosition
                }
            }
        }
        if (mSubDepartmentList.isNotEmpty()) {
            loadSubDepartmentList()
        }
        for (duty in mDepartmentList) {
            duty?.let {
                mDepartmentItems.add(it)
            }
        }

        mDepartmentAdapter.notifyDataSetChanged()
        mSubDepartmentAdapter.notifyDataSetChanged()
    }

    /**
     * Copies the non-null entries and rebuilds the lists; a null or empty list leaves the previous
     * lists in place. isFirstLoad becomes false after the first call either way.
     */
    private fun loadFrontLineDuty() {
        mDutyBookList?.let {
            if (it.isNotEmpty()) {
                mDepartmentList.clear()
                mSubDepartmentList.clear()

                for (duty in it) {
                    duty?.let {
                        mDepartmentList.add(it)
                    }
                }
                loadData()
            }
        }
        if (isFirstLoad) {
            isFirstLoad = false
        }
    }

    /**
     * Appends new Duty items that have only a name and a selected flag. Callers must clear
     * mSubDepartmentItems first, which loadData and the sub-department click both do. With
     * position -1 no entry is read by index.
     */
    private fun loadSubDepartmentList() {
        val id = if (mSubDepartmentPosition != -1) {
            mSubDepartmentList[mSubDepartmentPosition].id
        } else {
            ""
        }
        for (subDept in mSubDepartmentList) {
            subDept?.let {
                mSubDepartmentItems.add(Duty(name = subDept.name, isSelected = (id == subDept.id)))
            }
        }
    }

    /**
     * Shows the sort button only for the front-line type, restores that type's saved date and
     * title, locks the menu again and shows the type's fragment.
     */
    private fun onDutyTypeChange() {
        findViewById<ImageButton>(ViewIds.mBtnRight).visibility = if (mDutyType == DUTY_FRONT_LINE) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        setCalendar()
        findViewById<TextView>(ViewIds.title_name).text = typeMap[mDutyType]
        findViewById<SlidingView>(ViewIds.mSlidingView).setMenuCanOpened(false)
        fragmentMap[mDutyType]?.let { switchFragment(it, false, DUTY_FRONT_LINE) }
    }

    /**
     * The saved date must be loaded before setWeek, so the displayed text matches the type just
     * selected.
     */
    private fun setCalendar() {
        setYearMonthDay()
        setWeek()
    }

    private fun setWeek() {
        mDutyTime = getTimeInSecond()
        mDutyDate = DateFormatUtil.format("yyyy-MM-dd", mDutyTime)

        findViewById<TextView>(ViewIds.mTvDutyDate).text = "$mDutyDate $calendarWeek"
    }

    /**
     * For an unknown type it returns without touching the calendar fields.
     */
    private fun setYearMonthDay() {
        val dutyType = when (mDutyType) {
            DUTY_FRONT_LINE -> mFrontDates
            DUTY_LOCAL -> mLocalDates
            DUTY_DI_ZHOU -> mDiZhouDates
            else -> return
        }

        calendarYear = dutyType[0]
        calendarMonth = dutyType[1]
        calendarDay = dutyType[2]
    }

    /**
     * Stored as a lambda so it can be passed straight to setOnClickListener in initView.
     */
    private val onDutyTypeChangeListener = { _: View ->
        showDutyType()
    }

    private fun showDutyType() {
        ActionSheetDialog(this).builder().setTextColor(R.color.text_333945)
            .addItem(getString(R.string.front_line_duty_address_book), ActionSheetDialog.OnSheetItemClickListener {
                mDutyType = DUTY_FRONT_LINE
                onDutyTypeChange()
            })
            .addItem(getString(R.string.local_duty_address_book), ActionSheetDialog.OnSheetItemClickListener {
                mDutyType = DUTY_LOCAL
                onDutyTypeChange()
            })
            .addItem(getString(R.string.dizhou_duty_address_book), ActionSheetDialog.OnSheetItemClickListener {
                mDutyType = DUTY_DI_ZHOU
                onDutyTypeChange()
            })
            .show()
    }

    /**
     * The bundle takes mDutyDate as it stands at the time of the call.
     */
    private fun switchFragment(toTarget: Class<out Fragment>, isHide: Boolean, dutyType: String) {
        val bundle = Bundle().apply {
            putString("duty_type", dutyType)
            putString("date", mDutyDate)
        }
        UiHelper.showFragment(supportFragmentManager, R.id.layout_fragment, toTarget, bundle, isHide)
    }

    /**
     * A department tap selects it, scrolls one row above it when its index is above 1, and clears
     * the sub selection. The first department tap after a sub-department pick sets isChangeSub to
     * false. Tapping again the department that was selected when the menu opened brings back its
     * old sub-department. A sub-department tap sets isChangeSub before closeMenu, so onMenuClosed
     * does not roll the selection back. It then sends that sub-department's peoples to the view
     * model.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun clickDutyDepartment(department: LocalDepartmentPosition) {
        when (department.dutyType) {
            DUTY_FRONT_LINE -> {
                mDepartmentPosition = department.position
                if (mDepartmentPosition > 1) {
                    findViewById<RecyclerView>(ViewIds.mRcDepartment).scrollToPosition(mDepartmentPosition - 1)
                }
                mSubDepartmentPosition = -1
                if (isChangeSub) {
                    isChangeSub = false
                } else {
                    if (mOldDepartmentPosition == department.position) {
                        mSubDepartmentPosition = mOldSubDepartmentPosition
                    }
                }
                loadData()
            }
            DUTY_FRONT_LINE_SUB -> {
                isChangeSub = true
                mSubDepartmentPosition = department.position
                if (mSubDepartmentList.isNotEmpty()) {
                    mSubDepartmentItems.clear()
                    loadSubDepartmentList()
                    mSubDepartmentAdapter.notifyDataSetChanged()
                    mViewModel.changeDutyFront(mSubDepartmentList[mSubDepartmentPosition]?.peoples)

                    findViewById<SlidingView>(ViewIds.mSlidingView).closeMenu()
                }
            }
        }
    }

    /**
     * Missing extras default to 0. mDutyTime is updated every time, but the saved date, the text
     * and the view model change only when the formatted day differs from the current one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_CODE_CALENDAR
            && resultCode == Activity.RESULT_OK) {

            intent?.let {
                val year = it.getIntExtra("year", 0)
                val month = it.getIntExtra("month", 0)
                val date = it.getIntExtra("day", 0)

                calendarYear = year
                calendarMonth = month
                calendarDay = date
                mDutyTime = getTimeInSecond()
                val newDateStr = DateFormatUtil.format("yyyy-MM-dd", mDutyTime)
                if (mDutyDate != newDateStr) {
                    initDates()
                    mDutyDate = newDateStr
                    findViewById<TextView>(ViewIds.mTvDutyDate).text = "$mDutyDate $calendarWeek"
                    mViewModel.changeDate(mDutyDate, mDutyType)
                }
            }
        }
    }

    /**
     * While the side menu is open, back closes it instead of leaving the screen.
     */
    override fun onBack(view: View) {
        super.onBack(view)
        if (isOpenSlide) {
            findViewById<SlidingView>(ViewIds.mSlidingView).closeMenu()
        } else {
            finish()
        }
    }

    /**
     * initData must run before initView, because initView reads mDutyType and typeMap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        toggleActivityEventBus(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.duty_address_book_activity)

        initData()
        initView()
    }

    /**
     * Second call to the same toggle used in onCreate, made after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        toggleActivityEventBus(this)
    }
}
