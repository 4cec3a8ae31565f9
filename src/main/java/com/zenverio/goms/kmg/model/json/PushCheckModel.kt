/*
 * Wraps a named checkable item with a status and an optional range, and offers three bindable
 * views of them. Setting a positive range through rangeStr also checks the item. Setting an
 * unchecked status through statusValue resets the range to NORMAL_LINKID. Only those two setters
 * call notifyChange, so the isChecked setter refreshes no bound views.
 */
package com.zenverio.goms.kmg.model.json

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.zenverio.android.util.StringUtils
import java.io.Serializable

data class PushCheckModel(
        var name: String,
        var key: Int,
        var status: Int,
        var range: Int?
) : BaseObservable(), Serializable {

    var rangeStr: String
        @Bindable
        get() = range?.toString() ?: ""
        set(rangeStr) {
            val newRange = StringUtils.toInt(rangeStr)
            // A parsed result of zero or below leaves status and range unchanged.
            if (newRange > 0) {
                status = IS_CHECKED
                range = newRange
                notifyChange()
            }
        }
    var statusValue: Int
        @Bindable
        get() = status
        set(value) {
            status = value
            // For example, statusValue = UN_CHECKED sets range to 0, so rangeStr then reads "0"
            // rather than an empty string.
            if (!isChecked) {
                range = NORMAL_LINKID
                notifyChange()
            }
        }
    var isChecked: Boolean
        @Bindable
        get() = status == IS_CHECKED
        set(value) {
            status = if (value) IS_CHECKED else UN_CHECKED
        }

    companion object {
        const val UN_CHECKED = 0
        const val IS_CHECKED = 1

        const val NORMAL_LINKID = 0//不联动
    }
}
