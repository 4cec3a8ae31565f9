/*
 * Holds an emergency plan's title and its attachments.
 */
package com.zenverio.goms.kmg.module.emergency.data

import java.util.ArrayList

data class EmergencyModel(
        private val did: String?,
        /** 应急预案名称 */
        val title: String?,
        /** 文字应急预案 */
        private val img_url: String?,
        /** 原图 */
        private val attach_list: ArrayList<EmergencyDetailModel>?
) {

    fun getFileList(): ArrayList<EmergencyDetailModel> {
        // A null attach_list falls back to one item built from did and img_url; an empty list is
        // returned unchanged.
        return attach_list ?: arrayListOf(
                EmergencyDetailModel(did, img_url)
        )
    }

}
