/*
 * Holds the parsed flight work bill and turns it into two flat row lists for a tree view: one for
 * the current flight alone and one covering both linked flights. initData must run first, because
 * it sets the flight type that getItems, getLinkItems and the status texts read. getItems and
 * getLinkItems each build their list only once. Each bill group becomes a DisplayItemModel whose
 * children are new BillCountModel objects for count cells, or the CellModel objects themselves for
 * every other cell, so both lists share and mutate the same CellModel instances. getSubmitParams,
 * isEdited and resetEditedStatus then walk the chosen cached list to send, detect and clear user
 * edits.
 */
package com.zenverio.goms.kmg.module.hfebill.data

import android.content.Context
import android.text.InputType
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.util.Utils
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * 飞行工作单主对象
 */
data class HfeBillModel(
    val link_flight: LinkFlightModel?,
    val bill: ArrayList<ItemModel>?,
    val unit_config: ArrayList<UnitModel>?//所有返回单位的配置
) {

    /**
     * Cached result of getItems; it stays null until that method first runs. The submit,
     * edit-check and reset methods read it when asked about the current flight.
     */
    private var mItems: ArrayList<Any>? = null
    /**
     * Cached result of getLinkItems, read by the submit, edit-check and reset methods when they
     * are asked about the linked view. It is null until getLinkItems runs.
     */
    private var mLinkItems: ArrayList<Any>? = null
    /**
     * Set only by initData, to the current flight's flight_type or to empty when none is found.
     * Reading it before initData runs throws, so getItems, getLinkItems and their status texts
     * depend on that call order.
     */
    private lateinit var mCurrentFlightType: String

    //获取item对应的总单位
    private fun getUnit(unit: String?): String {
        // Matches the numeric form of the cell's unit code against each configured id and returns
        // the first name found. A null unit never matches, while a non-numeric code makes toInt
        // throw. With no config or no match, "--" is returned.
        if (unit_config != null) {
            unit_config.forEach {
                if (unit?.toInt() == it.id) {
                    return Utils.dealString(it.name)
                }
            }
        }
        return "--"
    }

    //获取当前航班的item列表
    fun getItems(): ArrayList<Any> {
        // Builds the list only on the first call. Later calls return the cached list after
        // switching off the parent-name hint on every shared CellModel child, which getLinkItems
        // may have switched on.
        if (mItems == null) {
            mItems = arrayListOf()
            //航班信息
            val linkFlightInfo = link_flight?.getCurrentFlightModel()
                ?: FlightMsgModel("", "", "", "", "", "", "true")
            // The first entry is always the current flight header. When no current flight exists,
            // an all-empty FlightMsgModel flagged current is added instead.
            mItems!!.add(linkFlightInfo)

            //根据当前航班是出发还是到达取对应分组的数据
            bill?.forEach { parent ->
                if (mCurrentFlightType == typeOut) {
                    //出发数据
                    val outFlightItem = parent.item_list?.out
                    // A departure flight shows only the out cells of each group, so a group whose
                    // out list is empty adds nothing here even if it has in cells. The first
                    // cell's hint flag is cleared so that no parent name is copied into a
                    // BillCountModel.
                    if (!outFlightItem.isNullOrEmpty()) {
                        outFlightItem[0].mParentNameEnable = false
                        // Completion means out_status equals COMPLETE_STATUS. The link-only
                        // arguments are null, so getStatus runs with isChangeToFinish false and
                        // shows only this side's own status.
                        val parentBean = generateDisplayItemModel(
                            parent,
                            outFlightItem,
                            link_flight?.getCurrentFlightModel()?.fid,
                            parent.out_status == ItemModel.COMPLETE_STATUS,
                            linkFirstCellList = null,
                            linkFid = null,
                            canOperate = null,
                            isEditing = null
                        )
                        mItems!!.add(parentBean)
                    }

                } else {
                    //到达数据
                    val inFlightItem = parent.item_list?.in_
                    // Any flight type other than "out", including the empty one, takes this
                    // arrival branch and shows only the in cells.
                    if (!inFlightItem.isNullOrEmpty()) {
                        inFlightItem[0].mParentNameEnable = false
                        val parentBean = generateDisplayItemModel(
                            parent,
                            inFlightItem,
                            link_flight?.getCurrentFlightModel()?.fid,
                            parent.in_status == ItemModel.COMPLETE_STATUS,
                            linkFirstCellList = null,
                            linkFid = null,
                            canOperate = null,
                            isEditing = null
                        )

                        mItems!!.add(parentBean)
                    }
                }

                // A group with neither in nor out cells is still listed, as a header with no
                // children and a false completion flag.
                if (parent.item_list?.out.isNullOrEmpty() && parent.item_list?.in_.isNullOrEmpty()) {
                    val emptyParentBean = generateDisplayItemModel(
                        parent,
                        null,
                        fid = null,
                        isComplete = false,
                        linkFirstCellList = null,
                        linkFid = null,
                        canOperate = null,
                        isEditing = null
                    )

                    mItems!!.add(emptyParentBean)
                }
            }
        } else {
            // Only CellModel children carry the flag. BillCountModel children had their parent
            // name copied when they were built, so they are left as they are.
            mItems?.forEach {
                if (it is DisplayItemModel) {
                    it.children?.forEach { cell ->
                        if (cell is CellModel) {
                            cell.mParentNameEnable = false
                        }
                    }
                }
            }
        }

        return mItems!!
    }

    /**
     * 获取链接航班item
     */
    fun getLinkItems(context: Context): ArrayList<Any> {
        // Builds the combined list once. Its first entry is the whole LinkFlightModel, or one with
        // both flights null when the bill has no link data.
        if (mLinkItems == null) {
            mLinkItems = arrayListOf()
            mLinkItems!!.add(link_flight ?: LinkFlightModel(null, null))
            bill?.forEach {
                val inFlightGroup = it.item_list?.in_
                // The first in cell and the first out cell of each group get a hint naming the
                // group and that flight's number, and setParentName also switches the hint on.
                // These may be the same CellModel objects that getItems holds, and getItems later
                // switches the hint back off.
                if (!inFlightGroup.isNullOrEmpty()) {
                    //在第一行加提醒
                    inFlightGroup[0].setParentName(
                        context.getString(
                            R.string.in_flight_bill,
                            it.name,
                            link_flight?.in_?.fnum ?: ""
                        )
                    )
                }
                val outFlightGroup = it.item_list?.out
                if (!outFlightGroup.isNullOrEmpty()) {
                    //在第一行加提醒
                    outFlightGroup[0].setParentName(
                        context.getString(
                            R.string.out_flight_bill,
                            it.name,
                            link_flight?.out?.fnum ?: ""
                        )
                    )
                }

                // The children list the in cells, tied to the inbound fid, followed by the out
                // cells, tied to the outbound fid. Each half takes its completion flag from
                // in_status or out_status, and isEditing true makes getStatus weigh both statuses.
                var generateParentModel = generateDisplayItemModel(
                    it,
                    it.item_list?.in_,
                    link_flight?.in_?.fid,
                    it.in_status == ItemModel.COMPLETE_STATUS,
                    it.item_list?.out,
                    link_flight?.out?.fid,
                    it.out_status == ItemModel.COMPLETE_STATUS,
                    true
                )

                // When both cell lists are empty, the header is rebuilt with no children and null
                // flags, which count as false, but isEditing stays true.
                if (it.item_list?.out.isNullOrEmpty() && it.item_list?.in_.isNullOrEmpty()) {
                    generateParentModel = generateDisplayItemModel(
                        it,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        true
                    )
                }

                mLinkItems!!.add(generateParentModel)
            }
        } else {

            mItems?.forEach {
                if (it is DisplayItemModel) {
                    it.children?.forEach { child ->
                        if (child is CellModel) {
                            child.mParentNameEnable = true
                        }
                    }
                }
            }

        }

        return mLinkItems!!
    }

    /**
     * Makes one header row for a bill group and attaches its child rows in order: first the cells
     * of firstCellList, then those of linkFirstCellList. Null lists add nothing and null flags
     * count as false. The header's permission is true only when entry_enable is exactly "true",
     * and each child receives that same text as its permission.
     */
    private fun generateDisplayItemModel(
        cat: ItemModel,
        firstCellList: ArrayList<CellModel>?,
        fid: String?,
        isComplete: Boolean?,
        linkFirstCellList: ArrayList<CellModel>?,
        linkFid: String?,
        canOperate: Boolean?,
        isEditing: Boolean?
    ): DisplayItemModel {

        // The status text depends on mCurrentFlightType, so initData must already have run. The
        // header colour is then chosen from that text.
        val parentBeanStatus = cat.getStatus(mCurrentFlightType, isEditing ?: false)
        val parentBean = DisplayItemModel(
            cat.gid,
            cat.name,
            parentBeanStatus,
            cat.getStatusColor(parentBeanStatus),
            cat.entry_enable == "true"
        )
        val childList = arrayListOf<TreeViewModel>()
        firstCellList?.forEach {
            val childModel = sourceModel2ViewModel(
                it,
                fid,
                cat.entry_enable,
                isComplete ?: false
            )

            childList.add(childModel as TreeViewModel)
        }

        linkFirstCellList?.forEach {
            val childModel =
                sourceModel2ViewModel(it, linkFid, cat.entry_enable, canOperate ?: false)

            childList.add(childModel as TreeViewModel)
        }

        parentBean.children = childList
        return parentBean
    }

    //源model转view model
    private fun sourceModel2ViewModel(
        sourceModel: CellModel,
        fid: String?,
        permission: String?,
        isComplete: Boolean
    ): Any {

        // Integer and decimal counts (data types "1" and "4") become new BillCountModel objects,
        // so their edits live on the copy. Every other data type reuses the CellModel itself,
        // which is why both row lists share those objects.
        when {
            sourceModel.data_type == CellModel.intCountType
                    || sourceModel.data_type == CellModel.floatCountType -> {
                // Edit permission is true only for the exact text "true". The unit is passed as
                // the resolved name from getUnit, not as the raw code.
                val billCountModel = BillCountModel(
                    sourceModel.res_name,
                    sourceModel.floatValue,
                    getUnit(sourceModel.unit),
                    1f,
                    false,
                    permission == "true"
                )
                billCountModel.resource_data_id = sourceModel.rid
                billCountModel.fid = fid
                // The parent name is copied at build time. It is null in getItems, where the first
                // cell's flag was cleared, and it carries the group and flight hint in
                // getLinkItems.
                billCountModel.parentName = sourceModel.parentNameText
                billCountModel.dataType = sourceModel.data_type
                billCountModel.mIsCompleted = isComplete
                // Integer counts get a plain number keyboard; decimal counts get one that also
                // accepts a decimal point.
                when (sourceModel.data_type) {
                    CellModel.intCountType -> {
                        billCountModel.mEditInputType = InputType.TYPE_CLASS_NUMBER
                    }
                    CellModel.floatCountType -> {
                        billCountModel.mEditInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    }
                }
                return billCountModel
            }
            else -> {

                // Non-count cells are changed in place, so building the second list overwrites the
                // fid, permission, unit text and completion flag that the first list set.
                sourceModel.mFid = fid
                sourceModel.permission = permission == "true"
                sourceModel.mUnitText = getUnit(sourceModel.unit)
                // Ensures that a time row exists and copies the duration rule onto it; a second
                // call only recopies the rule.
                sourceModel.initTimeData()
                sourceModel.mIsCompleted = isComplete
                return sourceModel
            }
        }
    }

    //获取提交参数
    fun getSubmitParams(isCurrentFlight: Boolean): String {

        // Picks the cached list for the requested view. If that list has not been built, nothing
        // is collected and the result is an empty string.
        val billList: ArrayList<Any>? = if (isCurrentFlight) {
            mItems
        } else {
            mLinkItems
        }

        val submitList: ArrayList<Map<String, Any>> = arrayListOf()
        if (!billList.isNullOrEmpty()) {
            billList.forEach {
                if (it is DisplayItemModel) {
                    // Groups without entry permission are skipped entirely, whatever their
                    // children hold.
                    if (it.permission) {
                        it.children?.forEach { m ->
                            if (m is BillCountModel) {
                                // Children that are completed and unedited are left out, so an
                                // untouched finished group sends nothing. Unfinished children are
                                // sent even when unchanged, and a null completion flag counts as
                                // not completed.
                                if (m.mIsCompleted == true && !m.edited) {

                                } else {
                                    submitList.add(m.submitParams)
                                }
                            } else if (m is CellModel) {
                                if (m.mIsCompleted == true && !m.mEdited) {

                                } else {
                                    submitList.add(m.getSubmitParams())
                                }
                            }
                        }
                    }
                }
            }
        }

        // The result is a JSON array of per-cell maps, or an empty string when no child qualifies.
        return if (submitList.isNotEmpty()) {
            JsonUtils.toJson(submitList)
        } else {
            ""
        }
    }

    //是否有编辑数据
    fun isEdited(isCurrentFlight: Boolean): Boolean {
        // Returns true at the first edited child found. Unlike getSubmitParams, it ignores group
        // permission and completion flags, and an unbuilt list gives false.
        val billList: ArrayList<Any>? = if (isCurrentFlight) {
            mItems
        } else {
            mLinkItems
        }

        if (!billList.isNullOrEmpty()) {
            billList.forEach {
                if (it is DisplayItemModel) {
                    it.children?.forEach { child ->
                        if (child is BillCountModel) {

                            if (child.edited) {
                                return true
                            }
                        } else if (child is CellModel) {
                            if (child.mEdited) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    //提交成功后重置编辑状态
    fun resetEditedStatus(isCurrentFlight: Boolean) {
        // Clears the edit flags of every child in the chosen list so that isEdited reports false
        // afterwards. An unbuilt list is left alone.
        val billList: ArrayList<Any>? = if (isCurrentFlight) {
            mItems
        } else {
            mLinkItems
        }
        if (!billList.isNullOrEmpty()) {
            billList.forEach {
                if (it is DisplayItemModel) {
                    it.children?.forEach { child ->
                        if (child is BillCountModel) {
                            if (child.edited) {
                                child.edited = false
                            }
                        } else if (child is CellModel) {
                            if (child.mEdited) {
                                child.mEdited = false
                            }
                        }
                    }
                }
            }
        }
    }

    //根据当前航班确定出发或到达类型
    fun initData() {
        // When the current flight's fid equals the outbound fid, the outbound flight_type is used;
        // otherwise the inbound one is. With no link data both sides are null and compare equal,
        // so the outbound branch runs and the type ends up empty.
        val fid: String? = if (link_flight?.getCurrentFlightModel()?.fid == link_flight?.out?.fid) {
            link_flight?.out?.flight_type
        } else {
            link_flight?.in_?.flight_type
        }
        mCurrentFlightType = fid ?: ""
    }

    /**
     * typeOut is the flight_type text for departures; typeTrue is the text that is_current must
     * equal.
     */
    companion object {
        //出发类型
        const val typeOut = "out"
        const val typeTrue = "true"
    }

    //链接航班信息内嵌model
    data class LinkFlightModel(
        @SerializedName("in")
        val in_: FlightMsgModel?,
        val out: FlightMsgModel?
    ) {

        /**
         * The inbound flight is current only when it is flagged so. Otherwise out is returned,
         * even when its own flag is unset or it is null.
         */
        fun getCurrentFlightModel(): FlightMsgModel? =
            if (in_?.isCurrent() == true) in_ else out

        /**
         * Always returns the opposite side from getCurrentFlightModel.
         */
        fun getLinkFlightModel(): FlightMsgModel? =
            if (in_?.isCurrent() == true) out else in_

        /**
         * 获取链接航班号
         */
        fun getLinkFlightNum(context: Context): String {
            // The departure wording is used only when the linked flight's type is "out"; any other
            // type, or a missing linked flight, gets the arrival wording. A missing number shows
            // "--".
            val linkFlightModel = getLinkFlightModel()
            return if (linkFlightModel?.flight_type == typeOut) {
                val flightNum = linkFlightModel?.fnum ?: "--"
                context.getString(R.string.link_out_flight, flightNum)
            } else {
                val flightNum = linkFlightModel?.fnum ?: "--"
                context.getString(R.string.link_in_flight, flightNum)
            }
        }
    }

    data class FlightMsgModel(
        val fid: String?,
        val fnum: String?,
        val aircraft_num: String?,
        val aircraft_model: String?,
        val flight_segment: String?,
        val flight_type: String?,
        val is_current: String?//是否是当前航班
    ) {

        /**
         * Only the exact text "true" counts as current.
         */
        fun isCurrent(): Boolean = is_current == typeTrue

    }

    /**
     * Header row for one bill group. Its children are filled in by generateDisplayItemModel, and
     * permission decides whether getSubmitParams sends any of them.
     */
    data class DisplayItemModel(
        val gid: String?,
        val name: String?,
        var status: String?,
        var statusColor: Int,
        var permission: Boolean
    ) : TreeViewModel()

    /**
     * 飞行工作单对应的出发到达部分item
     */
    data class ItemModel(
        val gid: String?,
        val name: String?,
        val entry_enable: String?,
        val item_list: InOutCellModel?,
        val in_status: String?,
        val out_status: String?
    ) {

        companion object {
            /**
             * Status codes as received: "0" and any unknown code show no text, "1" shows
             * unfinished and "2" shows finished.
             */
            private const val NONE_STATUS = "0"
            const val COMPLETE_STATUS = "2"//已完成
            private const val UN_COMPLETE_STATUS = "1"//未完成
        }

        //种类对应的状态
        fun getStatus(currentFlightType: String, isChangeToFinish: Boolean): String {

            // Picks this side's status and the opposite side's status from the flight type; any
            // type other than "out" counts as arrival.
            val currentFlightStatus = if (currentFlightType == typeOut) {
                out_status
            } else {
                in_status
            }
            //对端航班状态
            val otherFlightStatus = if (currentFlightType == typeOut) {
                in_status
            } else {
                out_status
            }

            var statusTextId: Int? = null
            // The combined wording is used only while editing the linked view and when the other
            // side's status is "1" or "2". Otherwise only the current side's own status is shown.
            if (!(isChangeToFinish && (otherFlightStatus == UN_COMPLETE_STATUS || otherFlightStatus == COMPLETE_STATUS))) {
                statusTextId = when (currentFlightStatus) {
                    UN_COMPLETE_STATUS -> R.string.unfinished
                    COMPLETE_STATUS -> R.string.finish
                    NONE_STATUS -> {
                        null
                    }
                    else -> null
                }
            } else {
                //不能只用对端状态判断
                statusTextId = when {
                    // Example: the current type is out, out_status is "2" and in_status is "1".
                    // Both-complete fails, so out_flight_complete is chosen. With in_status "2" as
                    // well, the text is plain finish, and with neither side complete it is
                    // unfinished.
                    currentFlightStatus == COMPLETE_STATUS && otherFlightStatus == COMPLETE_STATUS -> {
                        R.string.finish
                    }
                    currentFlightStatus == COMPLETE_STATUS -> {
                        if (currentFlightType == typeOut) {
                            R.string.out_flight_complete
                        } else {
                            R.string.in_flight_complete
                        }
                    }
                    // Here only the other side is done, so the wording names the opposite
                    // direction: an arrival flight with a finished outbound side shows
                    // out_flight_complete.
                    otherFlightStatus == COMPLETE_STATUS -> {
                        if (currentFlightType != typeOut) {
                            R.string.out_flight_complete
                        } else {
                            R.string.in_flight_complete
                        }
                    }
                    else -> R.string.unfinished
                }
            }

            // The text is resolved through the application context; an empty string means no
            // status is shown.
            return if (statusTextId != null) {
                BaseApplication.getContext().getString(statusTextId)
            } else {
                ""
            }
        }

        //种类对应的状态颜色
        fun getStatusColor(status: String?): Int {
            // The colour is picked by comparing the displayed text with the localized finish
            // string. Only a fully finished status gets the title-background colour; the
            // one-side-complete wordings get the other colour.
            return BaseApplication.getContext().resources.getColor(
                if (status == BaseApplication.getContext()
                        .getString(R.string.finish)
                ) R.color.fmk_title_bg
                else R.color.task_text_flight_item_big
            )
        }

    }

    /**
     * Cells split by direction; the JSON key "in" is mapped to in_.
     */
    data class InOutCellModel(
        @SerializedName("in")
        val in_: ArrayList<CellModel>?,
        val out: ArrayList<CellModel>?
    )

    /**
     * One bill entry as parsed from JSON, used directly as a tree row for non-count types. The
     * fields declared in its body hold display and edit state that HfeBillModel fills in after
     * parsing.
     */
    data class CellModel(
        val rid: String?,
        val res_name: String?,
        val unit: String?,
        var options: ArrayList<OptionModel>?,
        var value: String?,//小数、整数计数
        var options2: ArrayList<OptionModel>?,
        var value2: String?,
        val data_type: String?,
        @SerializedName("time")
        var timeList: ArrayList<TimeCellModel>?,
        val time_calc_rule: String?//时长换算规则
    ) : TreeViewModel() {

        //关联航班fid
        var mFid: String? = null
        //是否有权限编辑
        var permission = false
        /**
         * Unit name resolved through getUnit, or "--" when no configured unit matches.
         */
        var mUnitText: String? = null
        //主item名称
        private var mParentName: String? = null
        /**
         * Controls parentNameText. Only setParentName switches it on, and HfeBillModel switches it
         * off when it builds or returns the current-flight list.
         */
        var mParentNameEnable: Boolean = false

        //cell是否被编辑过
        var mEdited: Boolean = false

        //cell是否是已完成的样式
        var mIsCompleted: Boolean? = null
        /**
         * Null for a null or empty value. Otherwise the value is parsed with toFloat, which throws
         * for text that is not a number.
         */
        val floatValue: Float?
            get() {
                return if (!value.isNullOrEmpty()) {
                    value?.toFloat()
                } else {
                    null
                }
            }

        val parentNameText: String?
            get() {
                return if (mParentNameEnable) {
                    mParentName
                } else {
                    null
                }
            }

        /**
         * 获取json的map
         */
        fun getSubmitParams(): Map<String, Any> {
            // The fid, rid, value and value2 keys are always present, with missing values sent as
            // empty strings. The time key is added only when time rows exist.
            val dataMap = HashMap<String, Any>()
            dataMap["fid"] = mFid ?: ""
            dataMap["rid"] = rid ?: ""
            dataMap["value"] = value ?: ""
            dataMap["value2"] = value2 ?: ""
            if (!timeList.isNullOrEmpty()) {
                // This local list shadows the timeList property, which is why the loop reads
                // this.timeList.
                val timeList = arrayListOf<Map<String, Any>>()
                this.timeList?.forEach {
                    timeList.add(it.getSubmitParams())
                }
                dataMap["time"] = timeList
            }
            return dataMap
        }

        /**
         * 初始化时间数据
         */
        fun initTimeData() {
            // A cell without time rows gets one row with start and end set to 0, and its label is
            // res_name only when the cell has no options. Existing rows just get the duration rule
            // copied into format.
            if (timeList.isNullOrEmpty()) {
                val timeItem = TimeCellModel(
                    label = if (options.isNullOrEmpty()) res_name else null,
                    startTime = 0L,
                    endTime = 0L,
                    f = null,
                    t = null,
                    format = time_calc_rule
                )
                timeList = arrayListOf(timeItem)
            } else {
                timeList?.forEach {
                    it.format = time_calc_rule
                }
            }
        }

        //添加父节点名称提示
        fun setParentName(parentName: String?) {
            // Setting a name always switches the hint on, even when the name is null.
            mParentName = parentName
            this.mParentNameEnable = true
        }

        /**
         * Codes stored in data_type; only "1" and "4" become BillCountModel rows.
         */
        companion object {
            const val intCountType = "1"   //整型
            const val timeType = "2"   //时长
            const val timeAndSelectType = "3"   //时间段
            const val floatCountType = "4" //小数型
            const val timeAndTwoSelectType = "5"//时间段+两个类型型
        }

    }

    /**
     * One start and end pair, with both times in epoch seconds, as deleteSecond converts them to
     * milliseconds by multiplying by 1000.
     */
    data class TimeCellModel(
        var label: String?,//名称
        @SerializedName("start")
        var startTime: Long?,
        @SerializedName("end")
        var endTime: Long?,
        val f: Int?,
        val t: Int?,
        var format: String?
    ) {

        companion object {
            /**
             * Codes for format, which initTimeData copies from time_calc_rule.
             */
            const val TIME_FORMAT_HOUR = "1"
            const val TIME_FORMAT_60_AND_30_MIN_2 = "2"
            const val TIME_FORMAT_60_AND_30_MIN_3 = "3"

            const val MIN_60 = 60
            const val MIN_30 = 30
            /**
             * Rounds m up to the next multiple of unit. For m=95 and unit=30, 95%30 is 5, so the
             * result is (3+1)*30=120, while 90 stays 90.
             */
            private fun getIntegerValue(m: Int, unit: Int): Int {
                val left: Int = m % unit
                val has: Int = if (left > 0) 1 else 0
                return (m / unit + has) * unit
            }

            /**
             * Converts minutes to hours; for example, 90 becomes "1.5" and 100 becomes "1.67".
             */
            private fun minute2hour(value: Int): String {
                val min = value.toFloat() / 60
                return dealFloat(min)
            }


            //保留小数点后最多2位
            private fun dealFloat(value: Float): String {
                // The pattern keeps at most two decimals and drops trailing zeros, so 2.0 prints
                // as "2".
                val format = DecimalFormat("######.##")
                return format.format(value)
            }

            /**
             * 计算两个时间段的总时长（可改变算法）
             * @param duration 计算完成后单位 分钟/小时
             */
            fun getTotalTimeRangeText(
                context: Context,
                totalDuration: Int,
                cellModelMode: String?,
                duration: String?,
            ): String {
                // Only mode "3" is adjusted: 0 stays 0, any other value up to 60 becomes 60, and
                // longer spans round up to a multiple of 30, so 95 becomes 120. Other modes keep
                // the input unchanged.
                var int = totalDuration
                // Minutes are shown only when the unit text equals the localized minutes string;
                // any other unit text gives hours.
                val isMinute = duration == context.getString(R.string.minutes)
                when (cellModelMode) {
                    TIME_FORMAT_60_AND_30_MIN_3 -> {
                        // 60分钟以内按60分钟算，超过60分钟按30分钟向上取整
                        int = when {
                            int == 0 -> {
                                0
                            }
                            int <= MIN_60 -> {
                                60
                            }
                            else -> {
                                getIntegerValue(int, MIN_30)
                            }
                        }
                    }
                    else -> {
                    }
                }
                var timeText = ""
                // A zero or negative total gives an empty string.
                if (int > 0) {
                    timeText = if (isMinute) {
                        context.getString(R.string.total_time_minute, int)
                    } else {
                        context.getString(R.string.total_time_hour, minute2hour(int))
                    }
                }
                return timeText
            }

        }

        /**
         * 计算两个时间段的总时长（可改变算法）
         * @param context
         */
        fun getCellTimeRangeText(context: Context): String {
            var time = ""
            // Both times must be positive; otherwise the text is empty.
            if (startTime ?: 0L > 0L && endTime ?: 0L > 0L) {
                val endTimeClearCount = endTime ?: 0L
                val startTimeClearCount = startTime ?: 0L

                //去掉举例8:00:XX 到8:10:XX 中的秒时间 避免出现误差
                val endTimeInt = (deleteSecond(endTimeClearCount)).toInt()
                val startTimeInt = (deleteSecond(startTimeClearCount)).toInt()
                // Seconds are cut from both ends first, so 8:00:50 to 8:10:10 gives 10 minutes
                // rather than 9. An end before the start gives 0.
                val count = ((endTimeInt - startTimeInt) / 60).coerceAtLeast(0)
                time = context.getString(R.string.flight_minute_p, count.toString())
            }
            return time
        }

        private fun deleteSecond(count: Long): Long {
            // Uses the device's default time zone, clears seconds and milliseconds, and returns
            // whole seconds.
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = count * 1000
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis / 1000
        }


        /**
         * 获取json的map
         */
        fun getSubmitParams(): Map<String, Any> {
            val dataMap = HashMap<String, Any>()
            // Missing times are sent as empty strings, and f and t are sent only when they are
            // present.
            dataMap["start"] = startTime ?: ""
            dataMap["end"] = endTime ?: ""
            if (f != null) {
                dataMap["f"] = f
            }
            if (t != null) {
                dataMap["t"] = t
            }
            return dataMap
        }

        /**
         * 获取时间差（最小分钟）
         */
        fun getTimeRangeMinute(): Int {
            var count = 0
            if (startTime ?: 0L > 0L && endTime ?: 0L > 0L) {
                val endTimeClearCount = endTime ?: 0L
                val startTimeClearCount = startTime ?: 0L

                //去掉形如8:00:XX 到8:10:XX 中的秒时间 避免出现误差
                val endTimeInt = (deleteSecond(endTimeClearCount)).toInt()
                val startTimeInt = (deleteSecond(startTimeClearCount)).toInt()

                // This is the same second-trimmed difference as in getCellTimeRangeText, floored
                // at 0.
                count = (endTimeInt - startTimeInt) / 60
                if (count <= 0) {
                    count = 0
                }
            }

            var return3060Time = count
            // Only format "2" is rounded: 1 to 60 minutes becomes 60, and longer spans round up to
            // a multiple of 30, so 61 gives 90. Formats "1" and "3", or a null format, return the
            // raw minutes.
            when (format) {
                TIME_FORMAT_60_AND_30_MIN_2 -> {//60min以内算1h，超过按30min向上取整
                    return3060Time = when {
                        count <= 0 -> {
                            0
                        }
                        count in 1..MIN_60 -> {
                            60
                        }
                        else -> {
                            getIntegerValue(count, MIN_30)
                        }
                    }

                }
            }
            return return3060Time
        }

    }

    /**
     * One selectable choice as received in options or options2.
     */
    data class OptionModel(
        val select_id: String?,
        val value: String?
    )

    /**
     * Entry of unit_config; getUnit matches a cell's numeric unit code against id.
     */
    data class UnitModel(
        val id: Int?,
        val name: String?
    )
}
