/*
 * Holds one duty contact's department, name and phone numbers, with a selection flag.
 */
package com.zenverio.goms.kmg.module.emergency.data

data class EmergencyDutyModel(
        val dep_name: String?,
        val user_name: String?,
        val mobile: String?,
        val tel: String?
) {

    var mSelected = false

}
