package com.zenverio.goms.kmg.module.flight.model.data

import java.util.ArrayList

/**
 * 快速搜索
 */
data class ModelSearchQuick(
    var title: String,
    var historyList: ArrayList<ModelSearchQuickItem>,
    var postion: Int
)
