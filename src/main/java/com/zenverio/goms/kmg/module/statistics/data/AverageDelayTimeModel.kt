/*
 * Holds average delay chart points, tagged by key as inbound ("in") or outbound ("out"), and
 * reports its mode type as "delay".
 */
package com.zenverio.goms.kmg.module.statistics.data

data class AverageDelayTimeModel(
        val items: ArrayList<ChildModel>?) : RunLiveBaseModel() {

    companion object {
        const val IN = "in"
        const val OUT = "out"
    }

    //进港
    val inModel: ChildModel?
        get() {
            // Returns the first item whose key matches; null items or no match gives null, and
            // later duplicates are ignored.
            return items?.find { model ->
                model.key == IN
            }
        }

    //出港
    val outModel: ChildModel?
        get() {
            return items?.find { model ->
                model.key == OUT
            }
        }

    data class ChildModel(val x: String?, val y: Int, val key: String?, val color: String?, val unit: String?)

    override fun getModeType(): String = "delay"

    override fun setModeType(value: String) {}
}
