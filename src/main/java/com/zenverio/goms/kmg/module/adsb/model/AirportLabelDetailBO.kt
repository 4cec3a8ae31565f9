/*
 * Holds one airport's label data (weather, departure delay and cancel counts, location and an
 * optional special notice) as a Serializable data class. getSpecialContent shows the notice only
 * when its source matches SPECIAL or CONTROL.
 */
package com.zenverio.goms.kmg.module.adsb.model

import java.io.Serializable

/**
 * Fields such as lat, lon, temperature, visibility and hpa are Strings, so callers must parse them
 * before using them as numbers.
 */
data class AirportLabelDetailBO(val airplane_mode: String,//机型
                                val airport_name: String,
                                val cancel_out: Int,//离场取消
                                val city: String,
                                val cloud_height: String,//云底高
                                val delay_out: Int,//离场延误
                                val dew_point: String,//露点温度
                                val hpa: String,
                                val humidity: Int,//湿度
                                val iata: String,
                                val icao: String,
                                val image: String,
                                val lat: String,
                                val lon: String,
                                val pm25: String,
                                val special: SpecialBO?,
                                val special_info: String,
                                val speed_in: String,
                                val speed_out: String,
                                val status: Int,
                                val sunrise: String,//今日日出时间
                                val sunset: String,//今日日落时间
                                val temperature: String,
                                val time: Int,
                                val timezone: String,
                                val visibility: String,
                                val weather: String,
                                val wind: String,//风向风速
                                val wind_angle: String
) : Serializable


{

    /**
     * 特情res
     */
    fun getSpecialContent():String?{

        // With no special attached, the method falls through and returns null.
        if (special!=null){

            // Content is returned only for these two source values. Any other source gives null
            // even when content is set.
            if (special.from == SpecialFrom.SPECIAL.value || special.from == SpecialFrom.CONTROL.value){

                return special.content
            }
        }
        return null

    }



}
