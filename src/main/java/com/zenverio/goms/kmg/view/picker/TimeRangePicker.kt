/*
 * Dialog picker with two independent sets of date-time wheels for choosing a start and an end
 * moment. init fixes the selectable range and unit labels on the options, then builds the content
 * view. Building it creates one TimeWheelController per wheel set, checks and applies the range
 * and default dates, and copies the shared styling onto both. On submitSelection the two wheel
 * strings are parsed and passed to isValidRange. If accepted, they are delivered with
 * getSelectionMode to the options' listener before the dialog closes. Subclasses must override
 * those two open methods, since the base versions throw.
 */
package com.zenverio.goms.kmg.view.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.WheelTime
import com.contrarywind.view.WheelView
import com.zenverio.goms.acdm.R
import java.text.ParseException
import java.util.Calendar
import java.util.Date

/**
 * 起止时间选择器
 */
open class TimeRangePicker(pickerOptions: DatePickerOptions) : BasePickerView(pickerOptions.context),
    View.OnClickListener {

    /**
     * Drives the start wheels. It is lateinit and assigned in initWheels during construction, so
     * it is ready once init returns.
     */
    private lateinit var mStartTimeWheel: TimeWheelController
    private lateinit var mEndTimeWheel: TimeWheelController
    private val wtype = booleanArrayOf(true, true, true, false, false, false) // 真根据pickerview 内的type 选择
    /**
     * Same instance as mPickerOptions, kept with its DatePickerOptions type so defaultStartDate
     * and defaultEndDate can be read.
     */
    private val pickerOptions: DatePickerOptions

    init {
        this.pickerOptions = pickerOptions
        // 设置起始时间：2014-01-01
        val startDate = Calendar.getInstance()
        // Months are zero-based, so 0 is January. Hour, minute and second stay those of the
        // current moment.
        startDate.set(2014, 0, 1)
        // 设置终止时间：一年后
        val endDate = Calendar.getInstance()
        // Only the year moves, so the end lies exactly one year ahead of now.
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1)

        pickerOptions.startDate = startDate
        pickerOptions.endDate = endDate

        // BasePickerView works from mPickerOptions, so it must be set before initContentView
        // builds the views.
        this.mPickerOptions = pickerOptions

        //初始化时间数据, 只初始化一次
        this.mPickerOptions.apply {
            // An empty year label shows the year number with no unit, while month, day and hour
            // get localized units.
            label_year = ""
            label_month = context.getString(R.string.month_2)
            label_day = context.getString(R.string.day)
            label_hours = context.getString(R.string.hour_2)
            lineSpacingMultiplier = 1.2f
        }

        initContentView(pickerOptions.context)
    }

    private fun initContentView(context: Context) {
        // These BasePickerView setup calls run before inflating, because contentContainer is used
        // as the parent below.
        setDialogOutSideCancelable()
        //初始化PickerView内部View
        initViews()
        initAnim()

        //设置监听器并将布局inflate
        val customView = if (mPickerOptions.customListener != null) {
            LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer).apply {
                mPickerOptions.customListener?.customLayout(this) //触发回调
                findViewById<View>(R.id.wheelLayout)
            }
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_time_range_picker, contentContainer).apply {
                //完成/取消 按钮
                (if (mPickerOptions.textContentCancel?.isNotEmpty() == true) findViewById<Button>(R.id.btnCancel).apply { text = mPickerOptions.textContentCancel } else null)
                (if (mPickerOptions.textContentConfirm?.isNotEmpty() == true) findViewById<TextView>(R.id.btn_confirm).apply { text = mPickerOptions.textContentConfirm } else null)
            }
        }

        //时间转轮
        initWheels(customView)
    }


    private fun applyWheelOptions(wheel: TimeWheelController) {
        wheel.setLabels(
            mPickerOptions.label_year, mPickerOptions.label_month, mPickerOptions.label_day,
            mPickerOptions.label_hours, mPickerOptions.label_minutes, mPickerOptions.label_seconds
        )
        // This runs once per wheel set, so the outside-cancel flag is set twice to the same value.
        setOutSideCancelable(mPickerOptions.cancelable)
        wheel.setCyclic(mPickerOptions.cyclic)
        wheel.setDividerColor(mPickerOptions.isCenterLabel)
    }

    /**
     * 初始化wheel View
     * 检查范围   设置范围  设置当前日期
     */
    private fun initWheels(contentView: View) {

        // The layout must contain all six start ids and all six end ids. The options' type is
        // given to each controller before its views.
        val wv_year1 = contentView.findViewById<WheelView>(R.id.startYear)
        val wv_month1 = contentView.findViewById<WheelView>(R.id.startMonth)
        val wv_day1 = contentView.findViewById<WheelView>(R.id.startDay)
        val wv_hours1 = contentView.findViewById<WheelView>(R.id.startHour)
        val wv_minutes1 = contentView.findViewById<WheelView>(R.id.startMin)
        val wv_seconds1 = contentView.findViewById<WheelView>(R.id.startSecond)

        mStartTimeWheel = TimeWheelController()
        mStartTimeWheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount)
        mStartTimeWheel.setType(mPickerOptions.type)
        mStartTimeWheel.setWheelViews(
            wv_year1,
            wv_month1,
            wv_day1,
            wv_hours1,
            wv_minutes1,
            wv_seconds1
        )

        val wv_year2 = contentView.findViewById<WheelView>(R.id.endYear)
        val wv_month2 = contentView.findViewById<WheelView>(R.id.endMonth)
        val wv_day2 = contentView.findViewById<WheelView>(R.id.endDay)
        val wv_hours2 = contentView.findViewById<WheelView>(R.id.endHour)
        val wv_minutes2 = contentView.findViewById<WheelView>(R.id.endMin)
        val wv_seconds2 = contentView.findViewById<WheelView>(R.id.endSecond)

        mEndTimeWheel = TimeWheelController()
        mEndTimeWheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount)
        mEndTimeWheel.setType(mPickerOptions.type)
        mEndTimeWheel.setWheelViews(wv_year2, wv_month2, wv_day2, wv_hours2, wv_minutes2, wv_seconds2)


        // 检查范围 startDate 必须早于 endDate
        if (mPickerOptions.startDate != null && mPickerOptions.endDate != null) {
            if (mPickerOptions.startDate!!.timeInMillis > mPickerOptions.endDate!!.timeInMillis)
                throw IllegalArgumentException("startDate can't be later than endDate")
        } else if (mPickerOptions.startDate != null) {
            if (mPickerOptions.startDate!![Calendar.YEAR] < 1900) throw IllegalArgumentException("The startDate can not as early as 1900")
        } else {
            if (mPickerOptions.endDate != null && mPickerOptions.endDate!![Calendar.YEAR] > 2100)
                throw IllegalArgumentException("The endDate should not be later than 2100")
        }


        // Both controllers receive the range before their default dates are applied.
        setWheelRanges() //设置范围有效性

        // Each wheel set starts at its own default from the options, or at the current moment when
        // none is given.
        val startCalendar = pickerOptions.defaultStartDate ?: Calendar.getInstance()
        mStartTimeWheel.setDefaultDate(startCalendar)//设置当前日期


        val endCalendar = pickerOptions.defaultEndDate ?: Calendar.getInstance()
        mEndTimeWheel.setDefaultDate(endCalendar)//设置当前日期


        // Styling comes last, after both controllers have their views, range and date.
        applyWheelOptions(mStartTimeWheel)
        applyWheelOptions(mEndTimeWheel)
    }

    private fun setWheelRanges() {
        mStartTimeWheel.setDateRange(mPickerOptions.startDate, mPickerOptions.endDate)
        mEndTimeWheel.setDateRange(mPickerOptions.startDate, mPickerOptions.endDate)
        adjustDateToRange()
    }

    /**
     * Example with the range from init: a null date becomes startDate, and so does a date one day
     * past endDate, while a date inside the range is kept.
     */
    private fun adjustDateToRange() {
        if (mPickerOptions.startDate != null && mPickerOptions.endDate != null) {
            // 若默认时间未设置，或者设置的默认时间越界了，则设置默认选中时间为开始时间。
            if (mPickerOptions.date == null || mPickerOptions.date!!.timeInMillis < mPickerOptions.startDate!!.timeInMillis
                || mPickerOptions.date!!.timeInMillis > mPickerOptions.endDate!!.timeInMillis
            ) {
                mPickerOptions.date = mPickerOptions.startDate
            }
        } else if (mPickerOptions.startDate != null) {
            // 只设置了开始时间,那就拿开始时间当默认时间
            mPickerOptions.date = mPickerOptions.startDate
        } else if (mPickerOptions.endDate != null) {
            // 只设置了结束时间,那就拿结束时间当默认时间
            mPickerOptions.date = mPickerOptions.endDate
        }
    }

    /**
     * 按钮点击事件回调
     */
    override fun onClick(v: View) {

    }

    /**
     * 完成按钮
     */
    fun submitSelection() {
        // True when mPickerOptions is still the DatePickerOptions given to the constructor.
        // Without a listener, nothing happens and the dialog stays open.
        if (mPickerOptions is DatePickerOptions) {
            val pickerOption = mPickerOptions as DatePickerOptions
            if (pickerOption.listener != null) {

                try {
                    // Each controller's string is parsed with the pickerview library's shared
                    // WheelTime.dateFormat. A parse failure is caught below, which prints the
                    // trace and leaves the dialog open without calling the listener.
                    val startDate = WheelTime.dateFormat.parse(
                        mStartTimeWheel.getTimeString()
                    )
                    val endDate = WheelTime.dateFormat.parse(
                        mEndTimeWheel.getTimeString()
                    )

                    // This is the overridable check; a rejection keeps the dialog open and shows
                    // the invalid-time toast.
                    val isValid = isValidRange(startDate, endDate) // 子控制逻辑

                    if (isValid) {
                        // The listener receives both dates and the subclass's mode, and only then
                        // does the dialog close.
                        pickerOption.listener?.onDateRangeSelected(
                            startDate,
                            endDate,
                            getSelectionMode()
                        )
                        dismiss()
                    } else {
                        val context = mPickerOptions.context
                        Toast.makeText(
                            context,
                            context.getString(R.string.invalid_time),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 重置wheel
     */
    fun resetWheels() {
        // The type is reapplied first so each reset works on the wheels of the current options'
        // type.
        mStartTimeWheel.setType(mPickerOptions.type)
        mEndTimeWheel.setType(mPickerOptions.type)
        mStartTimeWheel.reset()
        mEndTimeWheel.reset()
    }

    /**
     * 子类可覆写实现逻辑
     */
    open fun getSelectionMode(): Int {
        // The base version always throws, so a subclass must override it before submitSelection
        // can reach the listener.
        throw NullPointerException()
    }

    /**
     * 子类可覆写实现逻辑
     */
    open fun isValidRange(startDate: Date, endDate: Date): Boolean {
        // Same rule as getSelectionMode: the subclass decides whether a start and end pair is
        // accepted.
        throw NullPointerException()
    }
}
