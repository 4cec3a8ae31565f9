/*
 * Carries a list of keyed x/y string points for a process chart; its mode type is fixed as
 * "ensure", and setModeType ignores its argument.
 */
package com.zenverio.goms.kmg.module.statistics.data

/**
 * 流程数据图表
 */
data class ProcessEfficiencyModel(
     val items: ArrayList<ItemModel>?
): RunLiveBaseModel() {
    data class ItemModel(
        val x:String?,
            val y: String?,
            val key: String
    )

    override fun getModeType(): String {
       return "ensure"
    }

    override fun setModeType(value: String) {
    }
}
