/*
 * Pairs a flight list with its query date, which defaults to zero.
 */
package com.zenverio.goms.kmg.module.flight.model.data

import java.util.ArrayList

data class Flight(
    /** 接口查询日期 该字段非接口返回，为数据测使用 */
    var date: Long = 0,
    /** 航班列表 */
    var list: ArrayList<Result>?
)
