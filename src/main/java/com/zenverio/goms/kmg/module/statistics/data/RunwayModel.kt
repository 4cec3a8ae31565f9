/*
 * Holds one runway weather snapshot: seven station readings as strings, plus optional per-runway
 * chart items with paired left and right values and RVR lists. getGridItems turns the station
 * readings into label and value cells, and the model always reports "runway" as its mode type.
 */
package com.zenverio.goms.kmg.module.statistics.data

import android.content.Context
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.util.FlightDisplayUtils

//跑道数据
data class RunwayModel(
    val qnh: String, //QNH气压修正值
    val temp: String, //气温
    val dew: String, //露点
    val rh: String, //湿度
    val qfe: String, //QFE场面气压
    val rainfall: String, //降水
    val visibe: String, //能见度
    val runway: ArrayList<ChartItemModel>?
) : RunLiveBaseModel() {

    data class ChartItemModel(
        val l_name: String?,
        val r_name: String?,
        val l_angle: String?,
        val r_angle: String?,
        val l_wind_angle: String?,
        val r_wind_angle: String?,
        val l_wind_speed: String?,
        val r_wind_speed: String?,
        val rvr: ArrayList<RvrModel>?
    )

    data class RvrModel(
        val p: String?,
        val unit: String?
    )

    /**
     * Builds seven cells in a fixed order that differs from the constructor: QNH, visibility,
     * temperature, dew, humidity, QFE, precipitation. The QNH and QFE labels are literal text, the
     * other labels come from string resources, and each value passes through
     * FlightDisplayUtils.valueOrNoData.
     */
    fun getGridItems(context: Context): ArrayList<GridItemModel> {
        val items = arrayListOf<GridItemModel>()
        items.add(GridItemModel("QNH", FlightDisplayUtils.valueOrNoData(qnh)))
        items.add(GridItemModel(context.getString(R.string.neng_jian_du), FlightDisplayUtils.valueOrNoData(visibe)))
        items.add(GridItemModel(context.getString(R.string.temperature), FlightDisplayUtils.valueOrNoData(temp)))
        items.add(GridItemModel(context.getString(R.string.dew), FlightDisplayUtils.valueOrNoData(dew)))
        items.add(GridItemModel(context.getString(R.string.humidity), FlightDisplayUtils.valueOrNoData(rh)))
        items.add(GridItemModel("QFE", FlightDisplayUtils.valueOrNoData(qfe)))
        items.add(GridItemModel(context.getString(R.string.precipitation), FlightDisplayUtils.valueOrNoData(rainfall)))
        return items
    }


    data class GridItemModel(val name: String, val value: String)

    override fun getModeType(): String = "runway"

    /**
     * The setter ignores its argument, so the mode type stays "runway".
     */
    override fun setModeType(value: String) {}

}
