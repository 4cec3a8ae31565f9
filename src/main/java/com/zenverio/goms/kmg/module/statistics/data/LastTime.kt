package com.zenverio.goms.kmg.module.statistics.data

import g.j.c.y.c_2

/**
 * The annotation holds the name "in", since "in" is a Kotlin keyword and can't be the property
 * name.
 */
data class LastTime(
        @field:c_2("in")
        val _in: In?,
        val title: String?,
        val key: String?,
        val out: Out?
)
