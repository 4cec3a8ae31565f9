/*
 * Holds two string values, each defaulting to an empty string.
 */
package com.zenverio.goms.kmg.model.json

data class ServiceMoney(
        val n1: String = "",
        val n2: String = ""
)
