/*
 * Warning with lv and nm; the removal flag declared in the body is left out of equals and copy.
 */
package com.zenverio.goms.kmg.module.adsb.model

data class WarningMsgModel(var lv: Int?, var nm: String?) {
    // 是否需要移除该警告的标记
    var mRemoveMarker = false
}
