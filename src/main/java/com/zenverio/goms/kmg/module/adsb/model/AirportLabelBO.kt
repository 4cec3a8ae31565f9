/*
 * Describes an airport label with its codes, position, status and special info. Two labels count
 * as equal when their IATA codes match ignoring case. needUpdate reports whether an incoming label
 * changes the status or info, and expired checks updateAt against a ten-minute window.
 */
package com.zenverio.goms.kmg.module.adsb.model

data class AirportLabelBO(
    val iata: String,
    val icao: String,
    val lat: Double,
    val lon: Double,
    val special: SpecialBO?,
    var special_info: String?,
    val status: Int,
    var updateAt: Long = 0,     //用于更新数据用的
    var airportTypeStr: String? //机场性质的标签
) {
    override fun equals(other: Any?): Boolean {
        if (other != null && other is AirportLabelBO) {
            if (other.iata.equals(iata, true)) {
                return true
            }
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var h = 0
        for (c in iata) {
            // Folding case keeps the hash consistent with equals, so "pek" and "PEK" hash the
            // same.
            h = 31 * h + c.uppercaseChar().lowercaseChar().code
        }
        return h
    }

    fun needUpdate(obj: Any): Boolean {
        if (obj is AirportLabelBO) {
            // A null incoming special_info never triggers an update on its own.
            return obj.status != status || (obj.special_info != null && !obj.special_info.equals(
                special_info,
                true
            ))
        } else {
            return false
        }
    }

    // 数据有效期 10分钟
    fun expired(): Boolean {
        // 600000 ms; while updateAt keeps its default 0, this returns true.
        return (System.currentTimeMillis() - updateAt) > 10 * 60 * 1000
    }
}
