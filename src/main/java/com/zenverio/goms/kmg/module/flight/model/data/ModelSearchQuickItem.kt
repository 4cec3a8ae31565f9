/*
 * Groups an integer id, an integer view value and a display name.
 */
package com.zenverio.goms.kmg.module.flight.model.data

data class ModelSearchQuickItem(
    var id: Int,
    var view:Int,
    var name: String
)
