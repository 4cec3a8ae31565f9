/*
 * Holds one electronic process form for a flight. It turns the form into a flat list for a
 * MultiTypeAdapter and later pulls submit parameters back out of it. getItemsForAdapter builds
 * that list and stores it in mAdapterItems: first the flight info, then each bill ParentModel with
 * its ChildModel items and an optional remark spliced in, then a ParentModel generated from the
 * signature data. The other getters walk bill_data or signature_data to collect incomplete
 * labour-time names, HTTP parameter maps and the remark. resetEditStatusAndCompleteStatus reads
 * mAdapterItems, so it only has an effect after getItemsForAdapter has run.
 */
package com.zenverio.goms.kmg.model.json

import android.content.Context
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.drakeet.multitype.MultiTypeAdapter

data class ElectronicProcessModel(
    val flight_info: FlightModel?,
    val bill_data: ArrayList<ParentModel>?,
    val signature_data: SignatureModel?
) {

    /**
     * The list last built by getItemsForAdapter; it stays null until then.
     * resetEditStatusAndCompleteStatus uses each item's index here as the adapter position.
     */
    var mAdapterItems: ArrayList<Any>? = null

    fun getItemsForAdapter(): ArrayList<Any> {
        // A new list is created on every call, so the items always follow the current model.
        mAdapterItems = ArrayList()

        flight_info?.let { mAdapterItems!!.add(it) }

        bill_data?.let {
            for (parentModel in bill_data) {
                // initData must run before the remark search below, because it fills children from
                // item_list, and the search reads children.
                parentModel.initData()
                parentModel.item_list?.let {
                    for (child in parentModel.item_list) {
                        // Each child gets the parent's have_data flag, which
                        // haveDefaultValueForSubmit later compares against false.
                        child.initData(parentModel.have_data)
                    }
                }
                // insert the remark item right after the last child it refers to
                if (parentModel.unroutine_check_remarks_before_item_id != null) {
                    // The cast relies on initData having just set children to an ArrayList.
                    val childrenList = parentModel.children as ArrayList<Any>
                    var insertIndex = -1
                    // The loop does not break, so insertIndex ends on the last matching child. For
                    // example, if the matching children sit at indexes 1 and 3, the remark goes in
                    // at index 4.
                    for ((index, child) in childrenList.withIndex()) {
                        if (child is ElectronicProcessModel.ChildModel
                            && child.id == parentModel.unroutine_check_remarks_before_item_id
                        ) {
                            insertIndex = index
                        }
                    }
                    // If no child has the referenced id, no remark item is added.
                    if (insertIndex >= 0) {
                        val remarkModel = BillRemarkModel(
                            parentModel.unroutine_check_remarks,
                            parentModel.entry_enable,
                            false
                        )
                        childrenList.add(insertIndex + 1, remarkModel)
                    }
                }
                mAdapterItems!!.add(parentModel)
            }
        }
        signature_data?.let {
            mAdapterItems!!.add(it.generateParentModel())
        }
        return mAdapterItems!!
    }

    /**
     * Returns the names of enabled children whose labour time has exactly one of start or end set,
     * joined with the separator character. It returns null, not an empty string, when there are
     * none.
     */
    fun getIncompleteNodeNames(): String? {
        var names: StringBuffer? = null
        bill_data?.let {
            for (parentModel in it) {
                if (!parentModel.entry_enable) continue

                parentModel.item_list?.let {
                    for (child in it) {
                        if (child.isIncompleteTime()) {
                            // The buffer is created lazily, so a null result means nothing was
                            // found.
                            if (names == null) {
                                names = StringBuffer()
                            }
                            val name =
                                (if (names!!.isNotEmpty()) "、" else "") + FlightDisplayUtils.valueOrNoData(
                                    child.name
                                )
                            names!!.append(name)
                        }
                    }
                }
            }
        }
        return names?.toString()
    }

    /**
     * Collects one parameter map per enabled child that was edited. When needIgnoredValue0 is
     * true, it also includes children that only carry an unsaved default count. It returns null
     * instead of an empty list when nothing qualifies.
     */
    fun getTimeAndCountHttpParams(needIgnoredValue0: Boolean): ArrayList<HashMap<String, Any>>? {
        var paramsList: ArrayList<HashMap<String, Any>>? = null
        bill_data?.let {
            for (parentModel in it) {
                if (!parentModel.entry_enable) continue

                parentModel.item_list?.let {
                    for (child in it) {
                        val ignoredValue0 =
                            needIgnoredValue0 && child.haveDefaultValueForSubmit()
                        if (child.isEdited() || ignoredValue0) {
                            if (paramsList == null) {
                                paramsList = ArrayList()
                            }
                            paramsList!!.add(child.getHttpParams())
                        }
                    }
                }
            }
        }
        return paramsList
    }

    /**
     * Same shape as getTimeAndCountHttpParams, but for signature items flagged as edited: the
     * result is null when none are.
     */
    fun getSignatureHttpParams(): ArrayList<HashMap<String, Any>>? {
        var paramsList: ArrayList<HashMap<String, Any>>? = null
        signature_data?.item_list?.let {
            for (child in it) {
                if (child.mIsEdited) {
                    if (paramsList == null) {
                        paramsList = ArrayList()
                    }
                    paramsList!!.add(child.getHttpParams())
                }
            }
        }
        return paramsList
    }

    /**
     * Returns the remark of the first BillRemarkModel with its permission flag set, or "" if that
     * remark is null. It returns null when no bill parent has such a remark item.
     */
    fun getRemarkValue(): String? {
        bill_data?.let {
            for (parentModel in it) {
                if (parentModel.unroutine_check_remarks_before_item_id != null) {
                    parentModel.children?.let { children ->
                        for (child in children) {
                            if (child is BillRemarkModel && child.permission) {
                                return child.remark ?: ""
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Only parents that reference a remark position are checked, since only those received a
     * BillRemarkModel in getItemsForAdapter.
     */
    fun isRemarkEdited(): Boolean {
        bill_data?.let {
            for (parentModel in it) {
                if (parentModel.unroutine_check_remarks_before_item_id != null) {
                    parentModel.children?.let { children ->
                        for (child in children) {
                            if (child is BillRemarkModel && child.edited) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Runs after a submit. For each enabled ParentModel in mAdapterItems, it clears the children's
     * edit state and decides whether the parent may now count as completed.
     */
    fun resetEditStatusAndCompleteStatus(adapter: MultiTypeAdapter) {
        mAdapterItems?.let {
            for (parentModel in it.withIndex()) {
                if (parentModel.value is ParentModel) {
                    with(parentModel.value as ParentModel) {
                        if (entry_enable) {
                            var completeStatusChangeEnable = false
                            // For a signature parent, completion starts as true and is cleared by
                            // any unsigned item. A null or empty children list therefore still
                            // counts as complete.
                            if (mIsSignatureItem) {
                                // complete only when every signature item has a signature
                                completeStatusChangeEnable = true
                                children?.let {
                                    for (child in it) {
                                        if (child is SignatureItemModel) {
                                            if (!child.haveSignature()) {
                                                completeStatusChangeEnable = false
                                            }
                                            if (child.mIsEdited) {
                                                child.resetEditStatus()
                                            }
                                        }
                                    }
                                }
                            } else {
                                // For a bill parent, one edited child, or one child with a default
                                // count to submit, is enough to allow completion.
                                children?.let {
                                    for (child in it) {
                                        if (child is ChildModel) {
                                            if (child.isEdited()) {
                                                completeStatusChangeEnable = true
                                                child.resetEditStatus()
                                            } else if (!completeStatusChangeEnable) {
                                                completeStatusChangeEnable =
                                                    child.haveDefaultValueForSubmit()
                                            }
                                            // This runs after the check above, so the default
                                            // count is reported once and then stops qualifying.
                                            child.resetDefaultValueStatus()
                                        } else if (child is BillRemarkModel) {
                                            child.edited = false
                                        }
                                    }
                                }
                            }
                            // is_completed is only ever switched from false to true here, never
                            // back. The payload lets the item update just its status.
                            if (!is_completed && completeStatusChangeEnable) {
                                is_completed = true
                                adapter.notifyItemChanged(
                                    parentModel.index,
                                    "updateCompleteStatus"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    data class FlightModel(
        val fnum: String?,
        val flight_segments: String?,
        val forg: String?,
        val fdst: String?,
        val aircraft_model_short: String?,
        val aircraft_num: String?,
        val forg_text: String?,
        val fdst_text: String?
    )

    /**
     * A bill group row. Its item_list children are copied into the tree children by initData.
     * Signature groups are also built as this type, with mIsSignatureItem set.
     */
    data class ParentModel(
        val id: Int?,
        val name: String?,
        var is_completed: Boolean,
        val entry_enable: Boolean,

        var unroutine_check_remarks: String?,
        val unroutine_check_remarks_before_item_id: Int?,

        val have_data: Boolean?,
        val item_list: ArrayList<ChildModel>?
    ) : TreeViewModel() {

        /**
         * Set only by SignatureModel.generateParentModel. It selects the signature branch in
         * resetEditStatusAndCompleteStatus.
         */
        var mIsSignatureItem = false

        fun getStatus(): String {
            return BaseApplication.getContext()
                .getString(if (is_completed) R.string.finished else R.string.unfinished)
        }

        fun getStatusColor(): Int {
            val resources = BaseApplication.getContext().resources
            return resources.getColor(if (is_completed) R.color.bg_title else R.color.gray_9b9b9b)
        }

        fun initData() {
            // Typed as TreeViewModel so that getItemsForAdapter can later insert a BillRemarkModel
            // into the same list.
            val children: ArrayList<TreeViewModel> = ArrayList()
            item_list?.let {
                for (child in it) {
                    children.add(child)
                }
            }
            setChildren(children)
        }

        /**
         * Forwards to each SignatureItemModel child and skips children of any other type.
         */
        fun deleteUselessSignature(enableArchiveOnly: Boolean) {
            children?.let {
                for (child in it) {
                    if (child is SignatureItemModel) {
                        child.deleteUselessSignature(enableArchiveOnly)
                    }
                }
            }
        }
    }

    /**
     * One form entry. data_type selects how its value is edited and sent. The five m*Edited flags
     * record which kind of edit happened, and getHttpParams reads them to decide which keys to
     * write.
     */
    data class ChildModel(
        val id: Int?,
        val name: String?,
        val str_value: String?,
        val entry_enable: Boolean,
        val data_type: Int,

        val plus_or_minus: Float?,
        val input_number_type: String?,

        var num_value: Float?,
        val unit_type: String?,

        var time_value: ArrayList<TimeModel>?,
        var is_auto: Boolean?,

        val has_invalid: Boolean?
    ) : TreeViewModel() {

        /**
         * Copied from the parent's have_data in initData and set to true after a submit. Only an
         * explicit false enables default-value submission; null does not.
         */
        private var mHaveData: Boolean? = null

        var mTimeEdited = false
        var mSelectEdited = false
        var mEnterEdited = false
        var mCountEdited = false
        var mBridgeEdited = false

        fun isEdited(): Boolean {
            return mTimeEdited || mSelectEdited || mEnterEdited || mCountEdited || mBridgeEdited
        }

        /**
         * num_value is truncated before the check. For example, 0.5 becomes 0 and does not count,
         * while 2.7 becomes 2 and does.
         */
        fun haveDefaultValueForSubmit(): Boolean {
            return entry_enable && mHaveData == false && (num_value?.toInt()
                ?: 0) > 0
        }

        fun initData(haveData: Boolean?) {
            this.mHaveData = haveData
            when (data_type) {
                // Time-based types always end up with at least one TimeModel. An empty or null
                // list gets a zeroed entry of process type (type 1).
                TIME_TYPE, COUNT_AND_TIME_TYPE, TIME_AND_SWITCH_TYPE -> {
                    if (time_value == null) {
                        time_value = ArrayList()
                    }
                    if (time_value!!.isEmpty()) {
                        time_value!!.add(TimeModel(0, 0, 1))
                    }
                    for (time in time_value!!) {
                        time.initData(is_auto, entry_enable)
                    }
                }
            }
        }

        /**
         * True when a labour entry has exactly one bound. For example, start 1000 with end 0 is
         * incomplete, while both zero or both positive is not.
         */
        fun isIncompleteTime(): Boolean {
            time_value?.let {
                for (timeModel in it) {
                    if (timeModel.type == 2
                        && (timeModel.node_start_time > 0L && timeModel.node_end_time <= 0L || timeModel.node_start_time <= 0L && timeModel.node_end_time > 0L)
                    ) {
                        return true
                    }
                }
            }
            return false
        }

        fun resetEditStatus() {
            mTimeEdited = false
            mSelectEdited = false
            mEnterEdited = false
            mCountEdited = false
            mBridgeEdited = false
        }

        /**
         * After this, mHaveData is true, so haveDefaultValueForSubmit returns false until the
         * model is rebuilt.
         */
        fun resetDefaultValueStatus() {
            mHaveData = true
        }

        fun getHttpParams(): HashMap<String, Any> {
            val params = hashMapOf<String, Any>()
            // A missing id is sent as the string "error_id" rather than omitted.
            params["id"] = id ?: "error_id"
            if (mTimeEdited) {
                val list = getTimeValueForHttpParams()
                params["time_value"] =
                    if (list.isNotEmpty()) list else "null"
            }
            // The num_value writes below overwrite each other in order, so with several flags set,
            // the enter value wins over select, which wins over bridge and count.
            if (mCountEdited || haveDefaultValueForSubmit()) {
                val countValue = getCountValueForHttpParams()
                params["num_value"] =
                    if (input_number_type == INTEGER_TYPE) countValue.toInt() else countValue
            }
            if (mBridgeEdited) {
                params["num_value"] = getBridgeValueForHttpParams()
            }
            if (mSelectEdited) {
                params["num_value"] = getSelectValueForHttpParams()
            }
            if (mEnterEdited) {
                params["num_value"] = getEnterValueForHttpParams()
            }
            return params
        }

        private fun getTimeValueForHttpParams(): ArrayList<HashMap<String, Long>> {
            val paramsList = ArrayList<HashMap<String, Long>>()
            time_value?.let {
                for (timeModel in it) {
                    // Only labour entries are sent. Process-time entries are skipped entirely.
                    if (timeModel.type != TimeModel.LABOUR_TYPE) continue

                    if (timeModel.node_start_time > 0 && timeModel.node_end_time > 0) {
                        val params = HashMap<String, Long>()
                        params["start"] = timeModel.node_start_time
                        params["end"] = timeModel.node_end_time
                        paramsList.add(params)
                    }
                }
            }
            return paramsList
        }

        private fun getCountValueForHttpParams(): Float {
            return num_value ?: 0f
        }

        private fun getBridgeValueForHttpParams(): Int {
            // A missing bridge value is sent as -1, while a missing select value becomes 0 and a
            // missing enter value becomes 0f.
            return num_value?.toInt() ?: -1
        }

        private fun getSelectValueForHttpParams() = num_value?.toInt() ?: 0

        private fun getEnterValueForHttpParams() = num_value ?: 0f

        companion object {

            const val DECIMAL_TYPE = "2"
            const val INTEGER_TYPE = "1"

            const val TIME_TYPE = 1
            const val COUNT_TYPE = 2
            const val COUNT_AND_TIME_TYPE = 3
            const val TIME_AND_SWITCH_TYPE = 4
            const val KEY_VALUE_TYPE = 5
            const val SELECT_TYPE = 6
            const val ENTER_TYPE = 7

            const val NONE_VALUE = 0
            const val HAVE_VALUE = 1
            const val NULL_VALUE = -1

            const val SINGLE_BRIDGE = 1
            const val DOUBLE_BRIDGE = 2
        }
    }

    data class TimeModel(
        var node_start_time: Long,
        var node_end_time: Long,
        val type: Int?, // 1 为流程时间 2 为劳务时间
    ) {
        /**
         * Copied from the child's is_auto. When true, process time for this node is treated as
         * automatic.
         */
        var mNodeIsAuto: Boolean? = false
        var mEnterEnable: Boolean = false

        fun initData(nodeIsAuto: Boolean?, enterEnable: Boolean) {
            this.mNodeIsAuto = nodeIsAuto
            this.mEnterEnable = enterEnable
        }

        private fun isProcessTime() = (type != null && type == PROCESS_TYPE)

        private fun nodeIncludeProcessTime(): Boolean {
            return mNodeIsAuto ?: false
        }

        /**
         * Process-time entries on automatic nodes are read-only. Labour entries, and entries with
         * a null type, are always editable.
         */
        fun isTimeEditEnable(): Boolean {
            return if (isProcessTime()) !nodeIncludeProcessTime() else true
        }

        /**
         * True only for process time on an automatic node while either bound is still unset.
         */
        fun isEnterProcessHintVisibility(): Boolean {
            return nodeIncludeProcessTime() && isProcessTime()
                    && (node_start_time <= 0 || node_end_time <= 0)
        }

        /**服务器提供的数值是秒为单位*/
        fun getTimeValue(context: Context): String {
            if (node_start_time > 0 && node_end_time > 0) {
                // Both values are cut to whole minutes before subtracting. For example, 600s and
                // 1800s give 10 and 30, so "20" is shown. A span inside the same minute, such as
                // 600s and 659s, shows "1" rather than "0".
                val startTime = node_start_time / 60
                val endTime = node_end_time / 60
                val minute = if (startTime == endTime) "1" else "${(endTime - startTime).toInt()}"
                return context.getString(R.string.flight_minute_p, minute)
            }
            // An empty string is returned when either bound is unset.
            return ""
        }

        companion object {

            const val PROCESS_TYPE = 1
            const val LABOUR_TYPE = 2
        }
    }

    data class SignatureModel(
        val id: Int?,
        val name: String?,
        var is_completed: Boolean,
        val entry_enable: Boolean,
        val item_list: ArrayList<SignatureItemModel>?
    ) {
        /**
         * Wraps the signature block as a ParentModel with no remark, have_data or item_list. Its
         * children are the signature items themselves, so getItemsForAdapter can add it like a
         * bill group.
         */
        fun generateParentModel(): ParentModel {
            val parentModel = ParentModel(id, name, is_completed, entry_enable, null, null, null, null)
            item_list?.let {
                if (it.isNotEmpty()) {
                    // Only the first item is flagged, and each item's entry_enable is overwritten
                    // with the block's own value.
                    it[0].mIsFirstSignature = true
                    for (signatureItemModel in it) {
                        signatureItemModel.initData()
                        signatureItemModel.entry_enable = entry_enable
                    }
                    // An empty or null item list leaves children unset, which
                    // resetEditStatusAndCompleteStatus treats as complete.
                    parentModel.children = it
                }
            }
            parentModel.mIsSignatureItem = true
            return parentModel
        }
    }
}
