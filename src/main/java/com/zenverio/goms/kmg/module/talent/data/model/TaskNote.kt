/*
 * Pairs a note text with a list of picture strings, both nullable.
 */
package com.zenverio.goms.kmg.module.talent.data.model

data class TaskNote(
    val note: String?,
    val pics: List<String>?
)
