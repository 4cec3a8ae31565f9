package com.zenverio.goms.kmg.module.talent.data.model

/**
 * id 与标题组成的筛选项
 */
data class IDName(
        val id : String,
        val title : String
)
