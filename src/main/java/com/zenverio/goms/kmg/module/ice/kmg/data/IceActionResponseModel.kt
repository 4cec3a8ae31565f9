package com.zenverio.goms.kmg.module.ice.kmg.data

/**
 * 主界面各操作返回数据
 */
data class IceActionResponseModel(
        val node_time: Long?
)
