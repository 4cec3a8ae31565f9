/*
 * Sorts deicing flight tasks into completed and uncompleted lists, builds the display cells for
 * each task, and decides which uncompleted tasks may have their deicing place chosen. Call
 * initData once before reading either list or any item's mItems, because they are lateinit and are
 * only filled there. The user's parkings from userinfo are the source for place text and for the
 * joined list of selected places. ItemModel derives completion, VIP, busy and background choices
 * from its raw status and time fields.
 */
package com.zenverio.goms.kmg.module.ice.khn.data

import android.content.Context

import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DateUtil

data class IceTaskModel(val list: ArrayList<ItemModel>?, val userinfo: ConfigModel.UserModel?) {

    lateinit var mUncompletedTaskList: ArrayList<ItemModel>
    lateinit var mCompletedTaskList: ArrayList<ItemModel>

    /**
     * Returns null when icePlace is null or empty, when the user has no parkings, or when no
     * parking_num matches. Otherwise it returns the matched number plus its car numbers, with
     * commas turned into slashes: "A1" with "B1,B2" gives "A1 (B1/B2)". The return inside the
     * inline let leaves the whole function.
     */
    private fun getIcePlaceText(icePlace: String?): String? {
        if (icePlace == null || icePlace.isEmpty()) {
            return null
        }
        userinfo?.let { user ->
            user.parkings?.takeIf { it.isNotEmpty() }?.let { list ->
                val parking = list.firstOrNull { it.parking_num == icePlace }
                parking?.let { it ->
                    val carNumberText = StringBuffer()
                    it.car_numbers?.takeIf { it.isNotEmpty() }?.let {
                        carNumberText.append(" (").append(it.replace(",", "/")).append(")")
                    }
                    return it.parking_num + carNumberText.toString()
                }
            }
        }
        return null
    }

    // 获取 当前用户选择的 停机位、加温坪 信息
    fun getSelectedIcePlaceText(): String {
        // Joins every non-empty parking_num with "、", for example "A1、A2". It returns an empty
        // string when there is no user or no parkings.
        val buffer = StringBuffer()
        userinfo?.parkings?.forEach { parking ->
            parking.parking_num?.let { text ->
                if (text.isNotEmpty()) {
                    if (buffer.isNotEmpty()) {
                        buffer.append("、")
                    }
                    buffer.append(parking.parking_num)
                }
            }
        }
        return buffer.toString()
    }

    /**
     * Each call replaces both lists with new ones. A completed item gets its completed cells. An
     * uncompleted item first gets its place text and then its uncompleted cells, which set
     * mIcePlaceEnable to true.
     */
    fun initData(context: Context) {
        mUncompletedTaskList = ArrayList()
        mCompletedTaskList = ArrayList()
        list?.forEach {
            if (it.isCompleted()) {
                mCompletedTaskList.add(it)
                it.initCompletedItems(context)

            } else {
                it.mIcePlace = getIcePlaceText(it.deicing_parking)
                mUncompletedTaskList.add(it)
                it.initUncompletedItems(context)
            }
        }

        // 计算未完成航班任务的, 停机位是否能被选择
        if (mUncompletedTaskList.size > 1) {
            val set = ArrayList<String>()
            for (item in mUncompletedTaskList) {
                // Only the first task for a given deicing_parking stays selectable. Places A, B, A
                // give true, true, false.
                item.mIcePlaceEnable = !set.contains(item.deicing_parking)
                if (item.mIcePlaceEnable == true) {
                    set.add(item.deicing_parking ?: "")
                }
            }
        }
    }

    data class CellModel(val name: String?, val value: String?, val redMarkerEnable: Boolean)

    data class ItemModel(
            val fid: String?,
            val fnum: String?,
            val ctot: Long?,
            val scheduled_deptime: Long?,
            val process_name: String?,
            val parking_num: String?,
            val aircraft_num: String?,
            val aircraft_model: String?,
            private val is_vip: Int?,
            val flight_status_code: Int?,
            val deicing_id: Int?,
            val status: Int?,
            val process_red: Int?,
            val start_time: Long?,
            val end_time: Long?,
            val slide_out: Long?,
            val zw_deptime: Long?,
            val deicing_parking: String?
    ) {

        companion object {
            private const val cancel = 0
            private const val preDeicing = 1
            private const val waitingDeicingArea = 2
            private const val waitingToStart = 3
            private const val waitingToEnd = 4
            private const val waitingToSlideOut = 5
            private const val slideOut = 6

            private const val yes = 1
        }

        lateinit var mItems: ArrayList<CellModel>
        var mIcePlace: String? = null           // 停机位 + 加温坪
        var mIcePlaceEnable: Boolean? = null   // 停机位、加温坪 是否可被选择


        /**
         * A null or zero slide_out means the task is not completed.
         */
        fun isCompleted() = (slide_out ?: 0L) > 0

        fun isVip() = is_vip == yes

        /**
         * True only for status 4 or 5.
         */
        fun parkingBusy() = status == waitingToEnd || status == waitingToSlideOut

        /**
         * Completed tasks and tasks with no positive start_time get the d8d8d8 drawable. All other
         * tasks get 47ccc4. The bottom variant below uses the same rule.
         */
        fun getTopBackgroundResourceId() = if (isCompleted() || (start_time ?: 0) <= 0) {
            R.drawable.shape_bg_d8d8d8_half_top
        } else {
            R.drawable.shape_bg_47ccc4_half_top
        }

        fun getBottomBackgroundResourceId() = if (isCompleted() || (start_time ?: 0) <= 0) {
            R.drawable.shape_bg_d8d8d8_half_bottom
        } else {
            R.drawable.shape_bg_47ccc4_half_bottom
        }

        /**
         * The value is taken as seconds and converted to milliseconds before it is formatted as
         * HHmm. A null value is formatted as 0.
         */
        private fun getFormatTime(second: Long?): String {
            val millis = 1000L
            return DateUtil.dealTimeWithDay((second ?: 0) * millis, "HHmm", true)
        }

        /**
         * Builds six cells, none marked red, and makes the place not selectable.
         */
        fun initCompletedItems(context: Context) {
            mIcePlaceEnable = false
            mItems = ArrayList<CellModel>().apply {
                add(CellModel(context.getString(R.string.scheduled_depart_time_2), getFormatTime(scheduled_deptime), false))
                add(CellModel(context.getString(R.string.the_ctot), getFormatTime(ctot), false))
                add(CellModel(context.getString(R.string.ice_position), deicing_parking, false))
                add(CellModel(context.getString(R.string.begin_clean_ice), getFormatTime(start_time), false))        // 开始除冰时间
                add(CellModel(context.getString(R.string.ice_end), getFormatTime(end_time), false))         // 除冰结束时间
                add(CellModel(context.getString(R.string.slip_off), getFormatTime(slide_out), false))      // 推出时间
            }
        }

        /**
         * Builds five cells. Only the process cell can be red, when process_red equals 1. initData
         * may later reset the true set here to false.
         */
        fun initUncompletedItems(context: Context) {
            mIcePlaceEnable = true
            mItems = ArrayList<CellModel>().apply {
                add(CellModel(context.getString(R.string.scheduled_depart_time_2), getFormatTime(scheduled_deptime), false))
                add(CellModel(context.getString(R.string.the_ctot), getFormatTime(ctot), false))
                add(CellModel(context.getString(R.string.late_take_off), getFormatTime(zw_deptime), false))      // 晚撤
                add(CellModel(context.getString(R.string.setting_process_guard_status), process_name, process_red == yes))        // 设施保障过程

                add(CellModel(context.getString(R.string.begin_clean_ice), getFormatTime(start_time), false))        // 开始除冰时间
            }
        }
    }
}
