/*
 * Describes one time-based sort option for the flight list, pairing a time field key with a
 * direction string. It builds the option's display label, and the companion holds the direction
 * constants and the six field keys that getNameText recognizes.
 */
package com.zenverio.goms.kmg.model.json

import android.content.Context
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.util.FlightDisplayUtils

data class FlightListTimeSortModel(
    val name : String?,
    val sort : String?
){
    companion object{

        //排序 |顺序，逆序
        const val TYPE_NONE = 0
        const val TYPE_ASC  = 1
        const val TYPE_DESC = 2


        //预计离港时间
        const val ESTIMATE_DEPARTURE = "estimated_deptime"
        //计划离港时间
        const val SCHEDULE_DEPARTURE = "scheduled_deptime"
        //实际离港时间
        const val ACTUAL_DEPARTURE = "actual_deptime"

        //预计到港时间
        const val ESTIMATE_ARRIVAL = "estimated_arrtime"
        //计划到港时间
        const val SCHEDULE_ARRIVAL = "scheduled_arrtime"
        //实际到港时间
        const val ACTUAL_ARRIVAL = "actual_arrtime"
    }

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    var selected : Boolean = false


    fun getNameText(context: Context,type : Int) : String {
        val timeTypeTxt  = when(name){
             ESTIMATE_DEPARTURE ->    R.string.by_estimated_departure_time
            SCHEDULE_DEPARTURE  ->    R.string.by_scheduled_departure_time
            ACTUAL_DEPARTURE    ->    R.string.by_actual_departure_time
            ESTIMATE_ARRIVAL    ->    R.string.by_estimated_arrival_time
            SCHEDULE_ARRIVAL    ->    R.string.by_scheduled_arrival_time
            ACTUAL_ARRIVAL      ->    R.string.by_actual_arrival_time
            else -> null
        }

        // Any sort other than "asc", including null, is shown as descending.
        val sortTypeTxt = if (sort == "asc") context.getString(R.string.asc) else context.getString(R.string.desc)

        // With name "scheduled_deptime" and sort "asc", the label is the scheduled-departure text
        // plus the asc text. With sort null but a known key, the label falls through to the "by"
        // prefix, the upper-cased key and the desc text.
        return if (timeTypeTxt != null && sort != null)
            context.getString(timeTypeTxt) + sortTypeTxt
        else if (FlightDisplayUtils.isEmptyOrNull(name)) context.getString(R.string.default_sort)
        else context.getString(R.string.by) + (name ?: "").toUpperCase() + sortTypeTxt
    }


}
