/*
 * Carries a timestamp plus configuration values; every field except timestamp and taxi_agreement
 * can be reassigned.
 */
package com.zenverio.goms.appfmk.model

data class SoftConfigBO(
        val timestamp: Long,

        /** 出租车候车点 */
        var taxi_site: Long,

        /** 出租车停靠协议 */
        val taxi_agreement: String?,

        var airport_v: String?,
        var airline_v: String?,
        var fidsTheme: String?,
        var typhoon_wap: String?
)
