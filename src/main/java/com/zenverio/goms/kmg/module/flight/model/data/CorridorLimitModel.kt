/*
 * Holds corridor limit messages and per-tab counts, and turns the counts into tab labels.
 */
package com.zenverio.goms.kmg.module.flight.model.data

data class CorridorLimitModel(
        val count: List<CountModel>?,
        val items: List<LimitModel>?
) {

    /**
     * mIsNewMsg sits outside the constructor, so equals and copy ignore it.
     */
    data class LimitModel(
            val id: String?,
            val content: String?,
            val update_time: Long?
    ) {
        // 列表显示用 最新信息 根据时间动态改变
        var mIsNewMsg: Boolean = false
    }

    data class CountModel(
            val name: String?,
            val count: Int?
    )

    fun getTabList(): List<String> {
        val tabList = mutableListOf<String>()
        /**
         * Entries with a null name are skipped, so there may be fewer tabs than counts.
         */
        count?.forEach { it ->
            it.name?.let { name ->
                tabList.add(name)
            }
        }
        return tabList
    }

    fun getTabNameAndCount(): List<String> {
        val tabList = mutableListOf<String>()
        count?.forEach { it ->
            it.name?.let { name ->
                tabList.add("$name${if (it.count != null) "\n${it.count}" else ""}")
            }
        }
        return tabList
    }

}
