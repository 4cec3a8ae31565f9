/*
 * Pairs a nullable tab key with a display name, and the companion holds four fixed key strings.
 */
package com.zenverio.goms.kmg.module.statistics.data

data class StatisticsTabModel(
    val key: String?,
    val name: String?
) {
    companion object {
        const val TAB_LIVE = "live"
        const val TAB_SERVICE = "service"
        const val TAB_NATIONAL = "national"
        const val TAB_RESOURCE = "resource"
    }
}
