package com.zenverio.goms.kmg.module.flight.model.data

/**
 * 航班搜索 查看 同一机位的航班号
 *
 */

data class ModelSearchFlightStand(
    //停机位
    var rightTitle: String?,
    var resultBo: ArrayList<ArrayList<Result>>,
    var type: Int
)
