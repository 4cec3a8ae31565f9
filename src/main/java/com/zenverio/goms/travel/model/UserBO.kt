/*
 * Pairs a user and an optional driver with mutable icon, name, item_type and isShowHistoryText
 * values.
 */
package com.zenverio.goms.travel.model

data class UserBO (val user: User, val driver: Driver?, var icon: Int, var name: String, var item_type:Int, var isShowHistoryText: Boolean)
