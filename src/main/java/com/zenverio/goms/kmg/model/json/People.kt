/*
 * Holds one person record as mutable fields, each defaulting to an empty string or false, so a
 * record can be built with no arguments and filled later.
 */
package com.zenverio.goms.kmg.model.json

/**
 * Equality and hashCode cover every constructor field, so two records that differ only in
 * isSelected or isUpload compare unequal.
 */
data class People(
        var department_id: String? = "",
        var department_name: String? = "",
        var user_name: String? = "",
        var user_phone: String? = "",
        var user_tel: String? = "",
        var name: String? = "",
        var isUpload: Boolean = false,//是否已上传标识
        var isSelected: Boolean = false,//是否已选中标识
        var annotation: String? = "",//索引
        var dutyPeriod: String? = "",
        var dutyType: String? = "",
        var id: String? = "",
        var job: String? = "",
        var position: String? = "",
        var serial: String? = "",
        var staffDutyOrganId: String? = "",
        var staffId: String? = "",
        var staffName: String? = "",
        var tel: String? = ""

)
