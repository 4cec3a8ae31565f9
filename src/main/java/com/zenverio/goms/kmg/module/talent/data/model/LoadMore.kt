package com.zenverio.goms.kmg.module.talent.data.model

/**
 * 用于判断是否加载更多
 * isLoadMore 当前是否加载更多数据
 * haveMoreData 是否有更多数据的状态
 */

data class LoadMore(val isLoadMore: Boolean, var haveMoreData: Boolean)
