/*
 * Maps a numeric tab attribute to a sort type code and to a localized tab label. The constructor
 * stores type as given, so callers derive it with the static getType before building the model.
 * getName reads the instance's attribute.
 */
package com.zenverio.goms.kmg.model.json

import android.content.Context
import com.zenverio.goms.acdm.R

data class FlightListTabSortModel(
    val attribute : Int,
    val type: Int
){
    companion object {
        fun getType(attribute : Int) : Int {
            return  when(attribute){
                // Attribute 6 and codes outside 1–11 match no branch, so they get type 0.
                1,2,4,8,10 -> 2
                3,11 -> 3
                5,7,9-> 1
                else -> 0
            }
        }
    }

    fun getName(context: Context) : String{
        return when(attribute){
            1 -> context.getString(R.string.tab_all_in)
            2 -> context.getString(R.string.tab_all_out)
            3 -> context.getString(R.string.tab_processing)
            4 -> context.getString(R.string.tab_out_plan)
            5 -> context.getString(R.string.tab_previous_fly)
            6 -> context.getString(R.string.tab_in_plan)
            7 -> context.getString(R.string.tab_in_arrive)
            8 -> context.getString(R.string.tab_early_fly_out)
            9 -> context.getString(R.string.tab_in_pause)
            10 -> context.getString(R.string.tab_out_flied)
            11 -> context.getString(R.string.tab_exception_flight)
            else -> context.getString(R.string.no_data_2)
        }
    }

}
