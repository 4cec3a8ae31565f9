/*
 * Holds one flight's aircraft, route airports, crew counts and per-segment passenger and cargo
 * figures, and flattens them into one list for a tree-style adapter. getItemsOfAdapter emits a
 * brief header, then passenger, crew and baggage/cargo labels, each followed by its children. The
 * same segment objects appear under both the passenger and the cargo labels, so isDisplayPassenger
 * uses the crew label's index to tell which view a position shows. clear zeroes the figures in
 * place, and getPassengerModels gathers each segment's data tagged with its segment fid.
 */
package com.zenverio.goms.kmg.model.json

import android.content.Context
import com.zenverio.goms.acdm.R

/**
 * 航班货物/旅客/机组 model
 */
data class FlightGoodsModel(
    val fid: String?,
    val fnum: String?,
    val aircraft_num: String?,
    val aircraft_model: String?,
    val dd_airport_list: ArrayList<AirportModel>?,
    val crew: CrewModel?,
    /**
     * 航段列表/乘客信息列表
     */
    val cargo_list: ArrayList<FlightSegmentModel>?
) {

    /**
     * The separator is added only once text exists, so names A, B, C give "A — B — C", a null or
     * empty first name leaves no leading dash, and a null list gives "".
     */
    private fun getAirLineText(): String {
        val sb = StringBuffer()
        dd_airport_list?.let { list ->
            for (model in list) {
                if (sb.isNotEmpty()) {
                    sb.append(" — ")
                }
                sb.append(model.airport_name ?: "")
            }
        }
        return sb.toString()
    }

    /**
     * 清空机组及各航段的旅客、行李、货物信息
     */
    fun clear() {
        // Resets in place, writing 0 rather than null, so the same objects stay referenced by any
        // list built earlier.
        crew?.clear()

        cargo_list?.let { cargos ->
            for (model in cargos) {
                model.cargo_info?.clear()
            }
        }
    }

    /**
     * 获取列表Items
     */
    fun getItemsOfAdapter(context: Context): ArrayList<Any> {
        val items = ArrayList<Any>()

        /*
        航班信息
         */
        items.add(FlightBriefMessageModel(aircraft_num, aircraft_model, getAirLineText()))

        /*
        旅客信息
         */
        LabelModel(context.getString(R.string.passenger_info)).apply {
            // The passenger label shares the very same cargo_list with the cargo label below.
            children = cargo_list
            setExpand(true)

            items.add(this)

            cargo_list?.apply {
                for (segment in this) {
                    items.add(segment)
                }
            }

        }

        /*
        机组人数
         */
        LabelModel(context.getString(R.string.flight_crew)).apply {
            val array = ArrayList<CrewModel>()
            crew?.apply {
                array.add(this)
            }
            children = array
            setExpand(true)
            // isDisplayPassenger locates this flag to find the boundary between passenger and
            // cargo rows.
            mIsCrewLabel = true

            items.add(this)

            // array holds at most one crew, so this label gets zero or one child row.
            for (model in array) {
                items.add(model)
            }
        }

        /*
        行李货品运输信息
         */
        LabelModel(context.getString(R.string.good_baggage_info)).apply {
            children = cargo_list
            setExpand(true)

            items.add(this)

            // The same segment objects are added a second time; only their position relative to
            // the crew label changes how they render.
            cargo_list?.apply {
                for (segment in this) {
                    items.add(segment)
                }
            }

        }

        /*
        标记首个航段
         */
        if (cargo_list != null && cargo_list.isNotEmpty()) {
            // The flag lives on the shared object, so both occurrences of the first segment see
            // it; nothing here resets it to false.
            cargo_list[0].mFirstItem = true
        }

        return items
    }

    /**
     * 获取乘客信息列表
     */
    fun getPassengerModels(): ArrayList<FlightSegmentDataModel> {
        val passengerModels = ArrayList<FlightSegmentDataModel>()
        cargo_list?.apply {
            for (item in this) {
                item.cargo_info?.apply {
                    // Writes the segment fid onto the existing data object, so the returned items
                    // are the ones inside cargo_list, and segments with a null cargo_info are
                    // skipped.
                    fid = item.fid
                    passengerModels.add(this)
                }
            }
        }
        return passengerModels
    }

    /**
     * 航班信息
     */
    data class FlightBriefMessageModel(val aircraftNumber: String?,
                                       val aircraftModel: String?,
                                       val airLine: String?)

    data class CrewModel(
        var pilot_num: Int?,
        var steward_num: Int?,
        var security_num: Int?
    ) : TreeViewModel() {

        fun clear() {
            pilot_num = 0
            steward_num = 0
            security_num = 0
        }

        /**
         * Null counts become 0 so the map never carries a null value.
         */
        fun getParams(): HashMap<String, Any> {
            val params = HashMap<String, Any>()
            params["pilot_num"] = pilot_num ?: 0
            params["steward_num"] = steward_num ?: 0
            params["security_num"] = security_num ?: 0
            return params
        }
    }

    /**
     * 航段信息model
     */
    data class FlightSegmentModel(
        val fid: String?,
        val forg: String?,
        val fdst: String?,
        val forg_cn: String?,
        val fdst_cn: String?,
        val passenger_total: Int?,
        val is_current: Int?,
        val cargo_info: FlightSegmentDataModel?
    ) : TreeViewModel() {

        var mFirstItem: Boolean = false

        /**
         * Returns the first crew label's index, or 0 when none exists, which makes
         * isDisplayPassenger false for every position.
         */
        private fun getIndexOfCrewModel(items: List<Any>): Int {
            items.forEachIndexed { index, item ->
                if (item is LabelModel && item.mIsCrewLabel) {
                    return index
                }
            }
            return 0
        }

        /**
         * 位于机组标签之前的条目显示旅客信息
         */
        fun isDisplayPassenger(position: Int, items: List<Any>): Boolean {
            // With two segments the items are header 0, passenger label 1, segments 2 and 3, crew
            // label 4, so positions 2 and 3 show passengers and the later copies show cargo.
            val crewStartIndex = getIndexOfCrewModel(items)
            return position < crewStartIndex
        }
    }

    /**
     * 航段数据
     */
    data class FlightSegmentDataModel(
        var fid: String?,
        var adult_num: Int?,
        var first_class_num: Int?,
        var business_class_num: Int?,
        var economy_class_num: Int?,
        var children_num: Int?,
        var babies_num: Int?,
        var baggage_num: Int?,
        var baggage_weight: Int?,
        var goods_num: Int?,
        var goods_weight: Int?,
        var mail_num: Int?,
        var mail_weight: Int?
    ) {
        /**
         * fid is left unchanged so the cleared data still maps to its segment.
         */
        fun clear() {
            adult_num = 0
            first_class_num = 0
            business_class_num = 0
            economy_class_num = 0
            children_num = 0
            babies_num = 0
            baggage_num = 0
            baggage_weight = 0
            goods_num = 0
            goods_weight = 0
            mail_num = 0
            mail_weight = 0
        }
    }

    data class AirportModel(val airport_iata: String?, val airport_name: String?)

    data class LabelModel(var labelName: String?) : TreeViewModel() {
        var mIsCrewLabel: Boolean = false
    }
}
