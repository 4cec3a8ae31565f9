/*
 * Immutable pair of a numeric id and its name, compared by value.
 */
package com.zenverio.goms.kmg.module.flight.model.data

data class IDName(
        val id: Int,
        val name: String
) {

}
