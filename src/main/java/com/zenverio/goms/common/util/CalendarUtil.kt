package com.zenverio.goms.common.util

import com.zenverio.goms.util.DateUtil
import java.util.Calendar

// 日历工具：航班日期按上海时区计算
object CalendarUtil {

    /**
     * A fresh calendar at the current time in the Asia/Shanghai zone, milliseconds cleared, so
     * setting year, month, day and time gives a whole second.
     */
    @JvmStatic
    fun getCalendar(): Calendar {
        val calendar = DateUtil.getShanghaiCalendar()
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }
}
