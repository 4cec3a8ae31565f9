/*
 * Builds an ordered list of dashboard sections from one response: `order` gives the section keys,
 * and `getItems` walks them, turning each key's data into one display item. Sections whose data is
 * null or empty are skipped. List-shaped sections are wrapped in their parent model, while single
 * objects are added as they are. The result is a mixed `List<Any>`, so callers must branch on each
 * element's runtime type.
 */
package com.zenverio.goms.kmg.module.statistics.data

data class RunLiveModel(
    val order: ArrayList<String>?, // 模块摆放顺序, 如果没有某个模块, 就不展示
    val basic: BasicModel?,
    private val execute: ArrayList<ExecuteConditionHomeModel.ChildModel>?,
    private val delay: ArrayList<AverageDelayTimeModel.ChildModel>?,
    private val ontime: NormalRateModel?,
    private val density: ReleaseDensityModel?,
    private val hour: HourFlightModel?,
    private val process: ArrayList<FlightProcessModel.GridItemModel>?,
    private val ensure: ArrayList<ProcessEfficiencyModel.ItemModel>?,
    private val runway: RunwayModel?
) {

    /**
     * These are the only strings `getItems` recognises in `order`; any other key matches no branch
     * and adds nothing.
     */
    companion object {
        const val TYPE_EXECUTE = "execute" // 计划执行情况
        const val TYPE_DELAY = "delay" // 平均延误时间
        const val TYPE_ON_TIME = "ontime" // 正常率
        const val TYPE_DENSITY = "density" // 放行密度
        const val TYPE_HOUR = "hour" // 小时飞行架次
        const val TYPE_PROCESS = "process" // 航班流程
        const val TYPE_ENSURE = "ensure" // 航班流程效率
        const val TYPE_HISTORY_FLIGHT = "history" // 历史航班
        const val TYPE_RUNWAY = "runway" // 机坪运行环境
    }

    data class BasicModel(
        val status: Int // 运行状态
    )

    /**
     * Example: `order` of ["delay","history","runway"] with an empty `delay` and a null `runway`
     * yields just one `HistoryFlightBO`. A null `order` gives an empty list, and a repeated key
     * adds its section again.
     */
    fun getItems(): ArrayList<Any> {
        val items = ArrayList<Any>()
        order?.forEach { item ->
            when (item) {
                TYPE_EXECUTE -> {
                    if (!execute.isNullOrEmpty()) {
                        items.add(ExecuteConditionHomeModel(execute))
                    }
                }
                TYPE_DELAY -> {
                    if (!delay.isNullOrEmpty()) {
                        items.add(AverageDelayTimeModel(delay))
                    }
                }
                TYPE_ON_TIME -> {
                    // `init()` runs on the stored instance each time `getItems` is called, before
                    // that same instance is added.
                    ontime?.let { onTime ->
                        onTime.init()
                        items.add(onTime)
                    }
                }
                TYPE_DENSITY -> {
                    density?.let {
                        items.add(it)
                    }
                }
                TYPE_HOUR -> {
                    hour?.let {
                        items.add(it)
                    }
                }
                TYPE_PROCESS -> {
                    if (!process.isNullOrEmpty()) {
                        items.add(FlightProcessModel(process))
                    }
                }
                TYPE_ENSURE -> {
                    if (!ensure.isNullOrEmpty()) {
                        items.add(ProcessEfficiencyModel(ensure))
                    }
                }
                TYPE_HISTORY_FLIGHT -> {
                    // History needs no data from this model, so it is added whenever its key
                    // appears in `order`.
                    items.add(HistoryFlightBO())
                }
                TYPE_RUNWAY -> {
                    if (runway != null) {
                        items.add(runway)
                    }
                }
            }
        }
        return items
    }
}
