package com.zenverio.goms.kmg.module.flight.model.data

import java.util.ArrayList

/**
 * 搜索 历史航班数据
 */
data class ModelSearchRecentHistory(
    var title: String,
    var historyList: ArrayList<ModelSearchParams>,
    var postion: Int
)
