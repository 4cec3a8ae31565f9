/*
 * Groups five integer tallies that accompany a flight search result.
 */
package com.zenverio.goms.kmg.model

data class SearchCount(
    val actual: Int,
    val all: Int,
    val cancel: Int,
    val freight: Int,
    val passenger: Int)
