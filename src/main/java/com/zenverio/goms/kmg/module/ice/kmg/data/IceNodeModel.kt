package com.zenverio.goms.kmg.module.ice.kmg.data

/**
 * 充冰节点相关数据
 */
data class IceNodeModel(
        val ename: String?, // 节点字段名
        val name: String?, // 节点名称
        var time: Long? // 节点时间
)
