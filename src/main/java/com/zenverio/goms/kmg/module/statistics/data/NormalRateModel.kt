/*
 * Carries on-time-rate analysis items, several chart series and an estimated rate string.
 * mChartType picks hour, day, week or month granularity and drives both the label from
 * getChartTypeStr and which entry getPopupItems marks as selected. getPercentColor maps a rate to
 * a color band, and getEstNormalRateNumber turns the rate string into a float.
 */
package com.zenverio.goms.kmg.module.statistics.data

import android.content.Context
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.model.PopupModel

/**
 * 正常率
 *
 */
class NormalRateModel(
        val analysis: ArrayList<GridItemModel>?,
        val chart_in: ArrayList<ChartModel>?,
        val chart_out: ArrayList<ChartModel>?,
        val dep_out: ArrayList<ChartModel>?,
        val weighting_out: ArrayList<ChartModel>?,
        val est_normal_rate: String? //预估正常率
):RunLiveBaseModel() {
    companion object {
        const val TYPE_HOUR = 1 //小时
        const val TYPE_DAY = 2
        const val TYPE_WEEK = 3
        const val TYPE_MONTH = 4
    }

    /**
     * Holds one of the TYPE_ constants; init resets it to TYPE_HOUR, the same as its initial
     * value.
     */
    var mChartType = 1


    fun init(){
        mChartType = TYPE_HOUR
    }

    /**
     * mChartType对应的显示文字
     */
    fun getChartTypeStr(context: Context): String {
        // Any value outside the four constants falls back to the no_data_2 string.
        return context.getString(when(mChartType){
            TYPE_HOUR ->R.string.on_time_hour
            TYPE_DAY ->R.string.on_time_day
            TYPE_WEEK ->R.string.on_time_week
            TYPE_MONTH ->R.string.on_time_month
            else -> R.string.no_data_2
        })
    }

    fun getPopupItems(context: Context): java.util.ArrayList<PopupModel> {
        val strs = listOf(
                context.getString(R.string.on_time_hour),
                context.getString(R.string.on_time_day),
                context.getString(R.string.on_time_week),
                context.getString(R.string.on_time_month))
        val ids = listOf(TYPE_HOUR, TYPE_DAY, TYPE_WEEK, TYPE_MONTH)
        val datas = java.util.ArrayList<PopupModel>()

        // strs and ids share one order, so index i pairs each label with its type; the popup id is
        // the type number as text, e.g. "2" for day, and only the entry equal to mChartType is
        // selected.
        for((i, str) in strs.withIndex()){
            datas.add(PopupModel(str, ids[i].toString(), ids[i] == mChartType))
        }
        return datas
    }


    data class GridItemModel(
            val name: String? ,
            val x1_name: String?,
            val x1: Int,
            val x2_name: String?,
            val x2: Int,
            val value: String?
    ) {


        companion object {
            //正常率/延误率 颜色渲染
            fun getPercentColor(context: Context, normalRate: Float): Int {
                // Bands: 80 and up is green, 60 to under 80 is yellow, 0 to under 60 is red, and
                // negative is gray; e.g. 75.5 gives yellow.
                val color: Int = if (normalRate >= 80) {
                    R.color.flight_status_green
                } else if (normalRate >= 60) {
                    R.color.flight_status_yellow
                } else if(normalRate >= 0) {
                    R.color.flight_status_red
                } else {//<0
                    R.color.flight_status_gray
                }
                return context.resources.getColor(color)
            }
        }

    }

    data class ChartModel(
            val type: Int,
            val x_axis: ArrayList<Long>?,
            val values: java.util.ArrayList<Float>?
    )

    fun getEstNormalRateNumber():Float{
        try {
            // Only a non-empty string containing % is parsed: "87.5%" gives 87.5f, while "87.5"
            // without % or an unparsable value yields 0f.
            if(est_normal_rate != null && est_normal_rate.isNotEmpty() && est_normal_rate.contains("%")){
                return est_normal_rate.replace("%","").toFloat()
            }

        }catch (e: Exception){
            e.printStackTrace()
        }
        return 0f
    }

    /**
     * Reports the fixed type "ontime"; setModeType ignores its argument.
     */
    override fun getModeType(): String {
        return "ontime"
    }

    override fun setModeType(value: String) {
    }
}
