package com.zenverio.goms.kmg.module.flight.model.data

/**
 * 搜索结果
 */
data class SearchResultBo(var list: ListBean?,var type:String = "-1")
