/*
 * Holds one record's details and four mutable timestamps, and flattens them for a list: the model
 * itself, then one IceNodeModel per timestamp, keyed by companion constants.
 */
package com.zenverio.goms.kmg.module.ice.khn.data

import android.content.Context
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.ice.kmg.data.IceNodeModel

data class IceDetailModel (
    val fnum: String?,
    val ctot: Long?,
    val scheduled_deptime: Long?,
    val parking_num: String?,
    val aircraft_num: String?,
    val aircraft_model: String?,
    private val is_vip: Int?,

    var start_time: Long?,
    var end_time: Long?,
    var slide_out: Long?,
    var slide_in: Long?,
    val deicing_parking: String?
) {
    companion object {
        private const val yes: Int = 1

        const val SLIDE_TIME = "slide_out"
        const val SLID_INTO = "slide_in"
        const val START_TIME = "start_time"
        const val END_TIME = "end_time"
    }
    /**
     * Returns five items in fixed order: this, then slide-in, start, end and slide-out nodes, with
     * labels from string resources; a null time becomes 0L, so slide_in null yields a node with 0.
     */
    fun getAdapterItems(context: Context): ArrayList<Any> {
        val array = ArrayList<Any>()

        array.add(this)
        array.add(IceNodeModel(SLID_INTO,context.getString(R.string.slip_into), slide_in ?: 0L))
        array.add(IceNodeModel(START_TIME, context.getString(R.string.ice_start), start_time ?: 0L))
        array.add(IceNodeModel(END_TIME, context.getString(R.string.ice_end), end_time ?: 0L))
        array.add(IceNodeModel(SLIDE_TIME, context.getString(R.string.slip_off), slide_out ?: 0L))
        return array;
    }

     /**
      * Only the value 1 counts as VIP, so null or 2 give false.
      */
     fun isVip(): Boolean {
        return is_vip == yes;
    }
}
