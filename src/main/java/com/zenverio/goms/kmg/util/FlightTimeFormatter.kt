/*
 * Builds short flight status lines from timestamps in seconds and a numeric status code: time
 * until predicted departure or arrival, early or late arrival, and remaining or overrun
 * turnaround. Both public builders measure differences against the current time, truncate them to
 * whole minutes and format them through formatMinutes. The result is placed into a string
 * resource. When coloring is asked for, highlightText colors the minutes substring inside it.
 * Status 3 always gives an empty string, and a case where no rule applies gives null, or an empty
 * span when coloring.
 */
package com.zenverio.goms.kmg.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.model.json.ModelFlightDetails
import com.zenverio.goms.session.SessionManager

/**
 * 航班起落时间的标准化格式，高亮显示等
 */
object FlightTimeFormatter {

    @JvmStatic
    fun buildDepartArriveText(flightStatus: Int,
                // * 计划起
                planDepTime: Long,
                // * 预飞
                estDepTime: Long,
                // * 计划落
                planArrTime: Long,
                // * 预落
                estArrTime: Long,
                // * 实落
                actArrTime: Long,
                showColor: Boolean, colorDepart: Int): CharSequence? {
        // Returns before the coloring step, so even with showColor true the result is a plain
        // empty string.
        if (flightStatus == 3) {
            return ""
        }
        // Seconds, matching the timestamp parameters; every difference below is divided by 60 and
        // truncated.
        val curTimestamp = System.currentTimeMillis() / 1000
        var text: String? = null
        var diffDepTimeStr = ""
        when (flightStatus) {
            1 -> {
                // 预计落地时间比当前时间大，则显示预计落地时间
                if (estArrTime > curTimestamp) {
                    // Integer division truncates: an estimate 150 s ahead gives 2 minutes, while
                    // under 60 s gives 0 and leaves text null.
                    val diffMinutes = (estArrTime - curTimestamp) / 60
                    if (diffMinutes > 0) {
                        diffDepTimeStr = formatMinutes(diffMinutes)
                        text = String.format(getStringRes(R.string.predict_arrive_time), diffDepTimeStr)
                    }
                }
            }
            2 -> {
                // 实际落地时间与计划落地时间比较，显示提前或晚点到达
                if (actArrTime > 0 && planArrTime > 0) {
                    // For example, planned 1000 and actual 1300 gives 5 minutes and the
                    // later-arrival string; actual 700 gives 5 minutes early. A gap under a minute
                    // leaves text null.
                    val diffMinutes = Math.abs(actArrTime - planArrTime) / 60
                    if (diffMinutes > 0) {
                        diffDepTimeStr = formatMinutes(diffMinutes)
                        text = if (actArrTime < planArrTime) {
                            String.format(getStringRes(R.string.actual_arrive_time_early), diffDepTimeStr)
                        } else {
                            String.format(getStringRes(R.string.actual_arrive_time_later), diffDepTimeStr)
                        }
                    }
                }
            }
            0, 4 -> {
                // The predicted-departure path is taken when there is no planned time or it is not
                // yet past, since curTimestamp - 1 < planDepTime means planDepTime >= now.
                // Otherwise lateness since the planned time is shown; for example, now 10 000 and
                // plan 9 400 gives 10 minutes late.
                if (planDepTime <= 0 || curTimestamp - 1 < planDepTime) {
                    //计划起飞时间比当前时间大，显示预计起飞时间
                    if (estDepTime > curTimestamp) {
                        val diffMinutes = (estDepTime - curTimestamp) / 60
                        if (diffMinutes > 0) {
                            diffDepTimeStr = formatMinutes(diffMinutes)
                            text = String.format(getStringRes(R.string.predict_depart_time), diffDepTimeStr)
                        }
                    }
                } else {
                    //计划起飞时间比当前时间小，显示晚点起飞
                    val diffMinutes = (curTimestamp - planDepTime) / 60
                    if (diffMinutes > 0) {
                        diffDepTimeStr = formatMinutes(diffMinutes)
                        text = String.format(getStringRes(R.string.plan_depart_time_later), diffDepTimeStr)
                    }
                }
            }
            else -> {
                //补充情况
                text = ""
            }
        }
        // A null text becomes an empty span when coloring. An empty minutes string matches at
        // index 0 and yields a zero-length span.
        return if (showColor) highlightText(text ?: "", diffDepTimeStr, colorDepart) else text
    }

    /**
     * 前站时间
     */
    @JvmStatic
    fun buildPassTimeText(flightStatus: Int, estDepTime: Long,
                          planDepTime: Long,
                          estArrTime: Long,
                          actArrTime: Long, before: ModelFlightDetails.PrevOrAfterFlightBean?, showColor: Boolean, preFlightColor: Int): CharSequence? {
        if (flightStatus == 3) {
            return ""
        }
        val curTimestamp = System.currentTimeMillis() / 1000
        var diffTimeStr = ""
        var channel: String? = null
        // Statuses other than 0 and 4 give an empty string. For 0 and 4, the branch depends on
        // whether a previous-leg flight is given and on the airport prefix.
        if (flightStatus != 0 && flightStatus != 4) {
            channel = ""
        } else if (before != null) {
            // At the "kwe" prefix only the estimated departure is compared with now: a future
            // estimate gives remaining time, a past one gives overrun.
            if (isKweAirport()) {
                val diffMin = Math.abs(estDepTime - curTimestamp) / 60
                if (estDepTime > 0 && diffMin > 0) {
                    diffTimeStr = formatMinutes(diffMin)
                    channel = if (estDepTime > curTimestamp) {
                        String.format(getStringRes(R.string.overplus_pass_time), diffTimeStr)
                    } else {
                        String.format(getStringRes(R.string.later_pass_time), diffTimeStr)
                    }
                }
            } else {
                // Uses the previous leg's actual landing when recorded, otherwise its scheduled
                // landing.
                val prevArrTime = if (before.getActual_arrtime() > 0) before.getActual_arrtime() else before.getScheduled_arrtime()
                if (before.getScheduled_arrtime() > 0 && prevArrTime > 0 && planDepTime > 0) {
                    // 计划过站时间
                    val diffBetweenTime = (planDepTime - before.getScheduled_arrtime()) / 60
                    // 实际过站时间：有 actArrTime 时取它，否则取当前时间，减去前站落地时间
                    val overBetweenTime = Math.abs((if (actArrTime > 0) actArrTime else curTimestamp) - prevArrTime) / 60
                    // Compares the real turnaround with the planned one. For example, previous
                    // scheduled arrival 10 000 and planDepTime 13 600 give 60 planned minutes.
                    // Previous actual arrival 10 600 with now 13 000 and no actArrTime gives 40
                    // minutes. The 20-minute gap is shorter than planned, so the remaining-time
                    // string is used.
                    val diffMin = Math.abs(overBetweenTime - diffBetweenTime)
                    if (diffMin > 0) {
                        diffTimeStr = formatMinutes(diffMin)
                        channel = if (overBetweenTime < diffBetweenTime) {
                            String.format(getStringRes(R.string.overplus_pass_time), diffTimeStr)
                        } else {
                            String.format(getStringRes(R.string.later_pass_time), diffTimeStr)
                        }
                    }
                }
            }
        } else {
            // With no previous-leg data, lateness since the planned departure takes priority.
            // Otherwise the time until estArrTime is shown using the predict_depart_time string.
            val diffMin = (curTimestamp - planDepTime) / 60
            if (planDepTime > 0 && diffMin > 0) {
                diffTimeStr = formatMinutes(diffMin)
                channel = String.format(getStringRes(R.string.plan_depart_time_later), diffTimeStr)
            } else if (estArrTime > curTimestamp) {
                val estDiffMin = (estArrTime - curTimestamp) / 60
                if (estDiffMin > 0) {
                    diffTimeStr = formatMinutes(estDiffMin)
                    channel = String.format(getStringRes(R.string.predict_depart_time), diffTimeStr)
                }
            }
        }

        return if (showColor) highlightText(channel ?: "", diffTimeStr, preFlightColor) else channel
    }


    private fun isKweAirport(): Boolean {
        // Lowercasing makes the match case-insensitive, so "KWE" also matches.
        return SessionManager.getAirportSystemPrefix().toLowerCase() == "kwe"
    }

    /**
     * Resolves through the application context, so the locale at call time applies.
     */
    private fun getStringRes(id: Int): String {
        return BaseApplication.getContext().getString(id)
    }

    /**
     * Colors only the first case-sensitive occurrence of the minutes string; if it is null or not
     * found, the text comes back unstyled.
     */
    private fun highlightText(text: String, flightMinute: String?,
                              preFlightColor: Int): SpannableString {
        val textSpanable = SpannableString(text)
        val indexColor: Int
        if (flightMinute == null) {//如果是null就不  设置样式
            return textSpanable
        }
        indexColor = text.indexOf(flightMinute, 0, false)
        if (-1 == indexColor) {//没有 找到
            return textSpanable
        }
        textSpanable.setSpan(ForegroundColorSpan(preFlightColor), indexColor, indexColor + flightMinute.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return textSpanable
    }

    /**
     * Passes the number as the only argument of flight_minute_p. The result is also the substring
     * highlightText searches for, so the outer strings must contain it verbatim.
     */
    private fun formatMinutes(formateArg: Any): String {
        return BaseApplication.getContext().getString(R.string.flight_minute_p, formateArg)
    }
}
