package com.zenverio.goms.kmg.view.picker

import android.view.View
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.contrarywind.view.WheelView
import java.util.Calendar

/**
 * Drives one row of six time wheels (year, month, day, hour, minute, second) of a range picker:
 * the type flags choose the visible wheels, the date range limits year, month and day, and
 * getTimeString gives the picked time as "yyyy-MM-dd HH:mm:ss".
 */
class TimeWheelController {

    private lateinit var wheels: Array<WheelView>
    private var type = booleanArrayOf(true, true, true, false, false, false)
    private var itemsVisibleCount = 0

    private var startYear = 1900
    private var endYear = 2100
    private var startMonth = 1
    private var endMonth = 12
    private var startDay = 1
    private var endDay = 31

    fun setItemsVisibleCount(count: Int) {
        itemsVisibleCount = count
        if (::wheels.isInitialized && count > 0) wheels.forEach { it.setItemsVisibleCount(count) }
    }

    fun setType(type: BooleanArray) {
        this.type = type
        applyType()
    }

    fun setWheelViews(year: WheelView, month: WheelView, day: WheelView, hour: WheelView, minute: WheelView, second: WheelView) {
        wheels = arrayOf(year, month, day, hour, minute, second)
        if (itemsVisibleCount > 0) wheels.forEach { it.setItemsVisibleCount(itemsVisibleCount) }
        applyType()
        setDefaultDate(Calendar.getInstance())
    }

    private fun applyType() {
        if (!::wheels.isInitialized) return
        wheels.forEachIndexed { i, wheel ->
            wheel.visibility = if (i < type.size && type[i]) View.VISIBLE else View.GONE
        }
    }

    fun setDateRange(startDate: Calendar?, endDate: Calendar?) {
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR)
            startMonth = startDate.get(Calendar.MONTH) + 1
            startDay = startDate.get(Calendar.DAY_OF_MONTH)
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR)
            endMonth = endDate.get(Calendar.MONTH) + 1
            endDay = endDate.get(Calendar.DAY_OF_MONTH)
        }
        if (::wheels.isInitialized) {
            setPicker(value(0), value(1), value(2), value(3), value(4), value(5))
        }
    }

    fun setDefaultDate(date: Calendar) {
        setPicker(
            date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
            date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)
        )
    }

    /** month is 1-based. */
    private fun setPicker(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int) {
        val (wvYear, wvMonth, wvDay) = Triple(wheels[0], wheels[1], wheels[2])
        wvYear.setAdapter(NumericWheelAdapter(startYear, endYear))
        wvYear.currentItem = year.coerceIn(startYear, endYear) - startYear
        refreshMonths(month)
        refreshDays(day)
        wheels[3].setAdapter(NumericWheelAdapter(0, 23))
        wheels[3].currentItem = hour.coerceIn(0, 23)
        wheels[4].setAdapter(NumericWheelAdapter(0, 59))
        wheels[4].currentItem = minute.coerceIn(0, 59)
        wheels[5].setAdapter(NumericWheelAdapter(0, 59))
        wheels[5].currentItem = second.coerceIn(0, 59)
        wvYear.setOnItemSelectedListener {
            refreshMonths(value(1))
            refreshDays(value(2))
        }
        wvMonth.setOnItemSelectedListener { refreshDays(value(2)) }
        wvDay.setOnItemSelectedListener { }
    }

    private fun value(index: Int): Int {
        val wheel = wheels[index]
        val item = wheel.adapter?.getItem(wheel.currentItem)
        return item as? Int ?: 0
    }

    private fun refreshMonths(month: Int) {
        val year = value(0)
        val min = if (year == startYear) startMonth else 1
        val max = if (year == endYear) endMonth else 12
        wheels[1].setAdapter(NumericWheelAdapter(min, max))
        wheels[1].currentItem = month.coerceIn(min, max) - min
    }

    private fun refreshDays(day: Int) {
        val year = value(0)
        val month = value(1)
        val c = Calendar.getInstance()
        c.clear()
        c.set(year, month - 1, 1)
        val maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        val min = if (year == startYear && month == startMonth) startDay else 1
        val max = if (year == endYear && month == endMonth) minOf(endDay, maxDay) else maxDay
        wheels[2].setAdapter(NumericWheelAdapter(min, max))
        wheels[2].currentItem = day.coerceIn(min, max) - min
    }

    fun setLabels(year: String?, month: String?, day: String?, hours: String?, minutes: String?, seconds: String?) {
        val labels = arrayOf(year, month, day, hours, minutes, seconds)
        wheels.forEachIndexed { i, wheel -> wheel.setLabel(labels[i]) }
    }

    fun setCyclic(cyclic: Boolean) {
        wheels.forEach { it.setCyclic(cyclic) }
    }

    fun setCenterLabel(isCenterLabel: Boolean) {
        wheels.forEach { it.isCenterLabel(isCenterLabel) }
    }

    /** Shows the wheels of the current type again and keeps the picked values. */
    fun reset() {
        applyType()
        setPicker(value(0), value(1), value(2), value(3), value(4), value(5))
    }

    /** The picked time as "yyyy-MM-dd HH:mm:ss"; hidden wheels keep their values. */
    fun getTimeString(): String =
        "${value(0)}-${value(1)}-${value(2)} ${value(3)}:${value(4)}:${value(5)}"
}
