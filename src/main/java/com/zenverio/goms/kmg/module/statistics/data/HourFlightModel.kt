/*
 * Holds one hourly flight statistics response and shows either its outbound or inbound series,
 * chosen by setInOrOut, through getters that switch on isOutFlight. initData must run after the
 * direction is chosen: it moves the last_rate point out of the hourly lists once per direction and
 * caches its x position, so later calls reuse it without removing items again. The chart reads
 * mXValueOfSpecialPoint, xValueOfCurrentTime and getXValueText to place the dashed time line, the
 * current-time marker and the hour labels.
 */
package com.zenverio.goms.kmg.module.statistics.data

import android.content.Context
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DateUtil
import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class HourFlightModel(
	val chart: ChartModel?,
	val count: CountModel?,
	val opinfo: String?,
	val last_rate: LastRateModel?
) : RunLiveBaseModel() {

	companion object {
		private const val OUT = 0  // 第 0 项
		private var IN = 1   // 第 1 项
		var SPECIAL_POINT_INDEX = -100
			private set
	}
	private var mInOrOut = OUT
	private var mXValueOfIn: Float? = null
	private var mXValueOfOut: Float? = null
	var mXValueOfSpecialPoint: Float? = null

	/**
	 * @param model  时间虚线对应的模型
	 * @param list   时间列表
	 * @param list1  实际航班数据
	 * @param list2  延误航班数据
	 * @param list3  离开时延延误航班数据，可以为 null
	 * @return 时间虚线 x 轴的位置（包括小时和分钟）
	 * 把时间虚线所在的数据从列表中移到 model 中，x 值为小时+分钟的形式
	 */
	private fun initSpecialPoint(
		model: TimeModel?,
		list: ArrayList<Long>?,
		list1: ArrayList<Int>?,
		list2: ArrayList<Int>?,
		list3: ArrayList<Int>? = null,
	): Float? {    // 判断是否为 0，以及如果与整点重合，就不显示
		// A missing or non-positive time yields null, which leaves the direction's cache empty, so
		// the next initData call tries again.
		if ((model?.time ?: 0L) <= 0L) {
			return null
		}
		var removeIndex: Int? = null
		list?.forEachIndexed { index, time ->
			// 如果 list 中有该 time，就表示没有单独的分钟 item，而是与小时 item 重合
			// 在这种情况下，就把 list 中的该 item 删除，然后与否显示时间分割线，可以在 mXValueOfSpecialPoint 中进行判断
			if (model!!.time == time) {
				val calendar = Calendar.getInstance()
				// Timestamps in the lists are in seconds, hence the conversion to milliseconds.
				calendar.timeInMillis = time * 1000
				val minute = calendar[Calendar.MINUTE]
				if (minute > 0) {
					removeIndex = index
					// 这个 index - 1 + minute/60.0f 就是图表中 x 轴的坐标值
					mXValueOfSpecialPoint = index - 1 + minute / 60.0f
					// 更新数据，只有分钟数比 0 大时，才进行操作，这时候 model 就是 last_rate 的 _in 或 out
					model!!.actual = list1?.get(index) ?: 0
					model.delay = list2?.get(index) ?: 0
					// The parallel series lose the same index so they stay aligned with the time
					// list; list3 is only passed for the outbound direction.
					list1?.removeAt(index)
					list2?.removeAt(index)
					list3?.removeAt(index)
				} else {
					// 默认是 -1
					mXValueOfSpecialPoint = -1f
				}
			}
		}
		// The time list is shortened only after the loop, because it is the list being iterated.
		if (removeIndex != null) {
			list?.removeAt(removeIndex!!)
		}
		return mXValueOfSpecialPoint
	}

	fun getTimesCount(): Int {
		return times?.size ?: 0
	}

	val delayFlights
		get() = if (isOutFlight) chart?.delay_out else chart?.delay_in

	val totalFlights
		get() = if (isOutFlight) chart?.actual_out else chart?.actual_in

	val times
		get() = if (isOutFlight) chart?.item_out else chart?.item_in

	val spicalPointModel
		get() = if (isOutFlight) last_rate?.out else last_rate?._in

	fun getDelayCount(): Int {
		return if (isOutFlight) {
			count?.delay_out ?: 0
		} else {
			count?.delay_in ?: 0
		}
	}

	fun getCancelCount(): Int {
		return if (isOutFlight) {
			count?.cancel_out ?: 0
		} else {
			count?.cancel_in ?: 0
		}
	}

	fun setInOrOut(isOut: Boolean) {
		// This does not recompute anything; call initData afterwards so mXValueOfSpecialPoint
		// matches the new direction.
		mInOrOut = if (isOut) OUT else IN
	}

	fun hadDepDelayData(): Boolean {
		return chart?.dep_delay_out?.isNotEmpty() == true
	}

	fun initData() {
		// 每次先要把特殊点的 x 值置为空，表示重新获取
		mXValueOfSpecialPoint = null
		// 获取需要显示时间虚线的模型
		val model = if (isOutFlight) last_rate?.out else last_rate?._in
		if (isOutFlight) {
			// The cache matters because the first pass mutates the lists; running initSpecialPoint
			// again would look for an item that was already removed.
			if (mXValueOfOut == null) {
				mXValueOfOut = initSpecialPoint(model, times, totalFlights, delayFlights, chart?.dep_delay_out)
			} else {
				mXValueOfSpecialPoint = mXValueOfOut
			}
		} else if (!isOutFlight) {
			if (mXValueOfIn == null) {
				mXValueOfIn = initSpecialPoint(model, times, totalFlights, delayFlights)
			} else {
				mXValueOfSpecialPoint = mXValueOfIn
			}
		}
	}

	val xValueOfCurrentTime: Float
		get() {
			val now = System.currentTimeMillis() / 1000
			// Uses the first hour slot later than now. Example: at 10:20, if index 3 is the first
			// future slot, the result is 2 + 20/60 ≈ 2.33. With no future slot or no times, the
			// result is -1.
			times?.forEachIndexed { index, time ->
				if (time > now) {
					val cal = Calendar.getInstance()
					cal.timeInMillis = now * 1000
					return (index - 1) + cal[Calendar.MINUTE] / 60.0f
				}
			}
			return -1f
		}

	fun getXValueText(context: Context, index: Int): String {
		// An out-of-range index returns an empty label; otherwise the label is the hour as "HH"
		// followed by the string resource suffix.
		return if (times?.size ?: 0 > index && index >= 0)
			DateUtil.formatTime("HH", times!![index] * 1000) + context.getString(R.string.hour2)
		else ""
	}

	val isOutFlight get() = mInOrOut == OUT

	override fun getModeType(): String {
		return "hour"
	}

	// 类型固定为 "hour"，忽略设置的值
	override fun setModeType(value: String) {
	}

	class LastRateModel
	constructor(
		@field:SerializedName("in")
		val _in: TimeModel?,
		val out: TimeModel?
	)

	/**
	 * @param time 时间
	 * @param actual （分钟级别的单元格数值）实际
	 * @param delay （分钟级别的单元格数值）延误
	 */
	data class TimeModel
		constructor(
			val time: Long?,
			var actual: Int = 0,
			var delay: Int = 0,
			var xValue: Float
		)

	data class CountModel constructor(
		val delay_in: Int,
		val cancel_in: Int,
		val delay_out: Int,
		val cancel_out: Int,
		val dep_delay: Int? = null
	)

	data class ChartModel constructor(
		val item_in: ArrayList<Long>?,
		val item_out: ArrayList<Long>?,
		val actual_out: ArrayList<Int>?,
		val actual_in: ArrayList<Int>?,
		val delay_out: ArrayList<Int>?,
		val delay_in: ArrayList<Int>?,
		val dep_delay_out: ArrayList<Int>?,
	)
}
