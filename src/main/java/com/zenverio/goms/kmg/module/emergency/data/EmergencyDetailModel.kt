/*
 * Holds one emergency attachment's id and url, with a flag set by setConfirmed.
 */
package com.zenverio.goms.kmg.module.emergency.data

data class EmergencyDetailModel(
        var id: String?,
        val url: String?
) {
    // URL是否加载成功确认
    private var mConfirmed: Boolean = false

    fun confirmed(): Boolean {
        // True only after setConfirmed and with a non-empty id; copy() starts the flag false
        // again.
        return mConfirmed && !id.isNullOrEmpty()
    }

    fun setConfirmed() {
        mConfirmed = true
    }
}
