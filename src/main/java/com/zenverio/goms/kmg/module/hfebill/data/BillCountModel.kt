/*
 * Represents one bill count row in a tree view, with its value, unit and edit flags, and builds
 * the map of parameters sent when that value is submitted.
 */
package com.zenverio.goms.kmg.module.hfebill.data

import com.zenverio.goms.kmg.model.json.TreeViewModel

data class BillCountModel(
    val name: String?,
    var value: Float?,
    val unit: String?,
    val minUnit: Float?,
    var edited: Boolean,
    var permission: Boolean
) : TreeViewModel() {
    /**
     * A null fid or resource_data_id is sent as an empty string under "fid" or "rid".
     */
    var fid: String? = null
    var resource_data_id: String? = null
    var parentName: String? = null
    var mIsCompleted: Boolean? = null
    var mEditInputType: Int? = null
    var dataType: String? = null

    // Data type "1" submits the value truncated to an integer
    val submitParams: Map<String, Any>
        get() = hashMapOf(
            "fid" to (fid ?: ""),
            "rid" to (resource_data_id ?: ""),
            "value" to ((if ("1" == dataType) {
                // toInt drops the fraction toward zero, so 3.7 is sent as 3 and -2.5 as -2.
                value?.toInt()
            } else {
                // A null value is sent as an empty string.
                value
            }) ?: ""),
            "value2" to ""
        )
}
