/*
 * Base fragment for pages inside NormalRateActivity that share a selectable time range
 * (mStartTime, mEndTime) and a granularity (mTimeType). Subclasses override isDataTimeOut,
 * getHttpData and onTimeRangeChanged. This base refetches on page selection or resume only when
 * isDataTimeOut is true, and here it returns false. onTimeBtnClicked opens a range picker dialog.
 * A valid selection recomputes the range through DateRangeUtil, then calls onTimeRangeChanged,
 * then the title update on the host activity, then getHttpData(1), in that order.
 */
package com.zenverio.goms.kmg.module.statistics.ui

import android.view.View
import android.widget.Button
import android.widget.Toast
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.kmg.common.fragment.DAFragmentBase
import com.zenverio.goms.kmg.drag.DateRangeUtil
import com.zenverio.goms.kmg.util.MsgUndoHelper
import com.zenverio.goms.kmg.view.picker.DateRangePicker
import com.zenverio.goms.kmg.view.picker.OnDateRangeSelectedListener
import com.zenverio.goms.kmg.view.picker.DialogDatePickerBuilder
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Date
import com.bigkoo.pickerview.listener.CustomListener

open class NormalRateBaseFragment : DAFragmentBase() {

	/**
	 * These values are multiplied by 1000 when loaded into the picker's Calendars, so they are
	 * read there as seconds.
	 */
	var mStartTime: Long = 0
	var mEndTime: Long = 0

	/**
	 * Only 0 and 2 are tested here; 2 selects month granularity.
	 */
	var mTimeType = 0

	val mCompositeDisposable = CompositeDisposable()

	private var mPickerView: DateRangePicker? = null
	private var mBtnHour: Button? = null
	private var mBtnDay: Button? = null
	private var mBtnMonth: Button? = null

	open val isDataTimeOut: Boolean
		get() = false

	/**
	 * Returns false when the fragment is detached or hosted by any other activity.
	 */
	val isThisPageTop: Boolean
		get() {
			val activity = activity
			if (activity is NormalRateActivity) {
				return activity.isThisPageTop(this)
			}
			return false
		}

	/**
	 * A null type is treated as 0 for both the start and the end of the range.
	 */
	fun init(initType: Int?) {
		mStartTime = DateRangeUtil.companion.startOfPeriodNow(initType ?: 0 )
		mEndTime = DateRangeUtil.companion.endOfPeriodNow(initType ?: 0 )
	}

	open fun onTimeRangeChanged() {}

	open fun getHttpData(millisecond: Int) {}

	/**
	 * The title is refreshed on every selection, even when no refetch happens.
	 */
	fun onPageSelected() {
		if (isDataTimeOut) {
			getHttpData(1)
		}
		setTimeRangeOfTitle()
	}

	override fun onResume() {
		super.onResume()

		// (额外添加是否是该页显示判断条件)
		if (isThisPageTop) {
			if (isDataTimeOut) {
				getHttpData(1)
			}
		}
	}

	fun setTimeRangeOfTitle() {
		val activity = activity
		if (activity is NormalRateActivity) {

			activity.setTimeRangeOfTitle(mStartTime, mEndTime, mTimeType)
		}
	}

	fun onTimeBtnClicked(periodType: Int) {

		//选择日期
		val startCalendar = Calendar.getInstance()
		val endCalendar = Calendar.getInstance()
		// The round-trip through the date pattern normalises the stored range before it is used as
		// the picker's initial bounds.
		startCalendar.timeInMillis = DateUtil.roundTripTime(MsgUndoHelper.dateFormatPattern(typeDate), mStartTime * 1_000)
		endCalendar.timeInMillis = DateUtil.roundTripTime(MsgUndoHelper.dateFormatPattern(typeDate), mEndTime * 1_000)

		// The fragment must be attached here, or this throws.
		val activity = activity!!

		val dialogBuilder = DialogDatePickerBuilder(activity, object : OnDateRangeSelectedListener {
			override fun onDateRangeSelected(sDate: Date, eDate: Date, timeType: Int) {
				val startTime = sDate.time
				val endTime = eDate.time
				// Outside month mode the raw instants are compared, and an equal start and end is
				// allowed.
				var rangeValid = startTime <= endTime
				// 按月选择时只比较年份和月份
				if (timeType == 2) {
					val startCal = Calendar.getInstance()
					startCal.timeInMillis = startTime
					val endCal = Calendar.getInstance()
					endCal.timeInMillis = endTime
					rangeValid = startCal.get(Calendar.YEAR) < endCal.get(Calendar.YEAR)
							|| startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) && startCal.get(Calendar.MONTH) <= endCal.get(Calendar.MONTH)
				}

				if (rangeValid) {
					mTimeType = timeType
					mStartTime = DateRangeUtil.companion.startOfPeriodAt(periodType, startTime, timeType)
					mEndTime = DateRangeUtil.companion.endOfPeriodAt(periodType, endTime, timeType)

					onTimeRangeChanged()
					setTimeRangeOfTitle()
					getHttpData(1)

				} else {
					// An invalid range leaves the mode, the range and the data unchanged.
					Toast.makeText(context, getString(R.string.invalid_time), Toast.LENGTH_SHORT).show()
				}
			}
		})
				.setLayoutRes(R.layout.layout_time_range_switch_time_picker, object : CustomListener {

					// The switch buttons are kept in fields so setSwitchButton can hand them to
					// the picker once it exists.
					override fun customLayout(v: View) {
						mBtnHour = v.findViewById(R.id.btnLeft)
						mBtnDay = v.findViewById(R.id.btnMiddle)
						mBtnMonth = v.findViewById(R.id.btnRight)
						mBtnHour!!.text = context?.getString(R.string.by_hour)
						mBtnDay!!.text = context?.getString(R.string.by_day)
						mBtnMonth!!.text = context?.getString(R.string.by_month)

						v.findViewById<View>(R.id.btnCancel).setOnClickListener {
							mPickerView?.dismiss()
						}
						v.findViewById<View>(R.id.btnConfirm).setOnClickListener {
							mPickerView?.submitSelection()
						}
						setSwitchButton()
					}
				})
				.setContentTextSize(14)
				.setType(booleanArrayOf(true, true, mTimeType != 2, mTimeType == 0, false, false))
				.setStartDate(startCalendar)
				.setEndDate(endCalendar)
				.setDialogMode(true) as DialogDatePickerBuilder

		mPickerView = dialogBuilder.buildPickerView()
		mPickerView!!.show()
		// customLayout can run before mPickerView holds the new picker, so the tabs are bound
		// again here.
		setSwitchButton()
	}

	/**
	 * Does nothing until the picker and all three buttons are set.
	 */
	private fun setSwitchButton(){
		if (mPickerView != null && mBtnMonth != null && mBtnDay != null && mBtnHour != null) {
			mPickerView!!.setTabViews(null, mBtnMonth, mBtnDay, mBtnHour, null, null)
		}
	}


}
