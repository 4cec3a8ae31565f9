package com.zenverio.goms.kmg.module.statistics.data

import g.j.c.y.c_2

data class CurrentSpeed(
    @field:c_2("in") val _in: String?,
    val out: String?
)
