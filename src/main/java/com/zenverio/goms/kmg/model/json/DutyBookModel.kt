/*
 * Holds one date's duty book as a mutable, nullable list of Duty entries.
 */
package com.zenverio.goms.kmg.model.json

data class DutyBookModel(var date: String?, var list: MutableList<Duty>?)
