/*
 * Holds one emergency list row: id, titles, image url and time.
 */
package com.zenverio.goms.kmg.module.emergency.data

data class EmergencyListItemModel (
    val did: String?,
    val main_title: String?,
    val sub_title: String?,
    val img_url: String?,
    val time: String?
)
