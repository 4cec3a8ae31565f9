package com.zenverio.goms.kmg.model.json

/**
 * 本地存部门的位置
 */
data class LocalDepartmentPosition(var position:Int,var dutyType:String)
