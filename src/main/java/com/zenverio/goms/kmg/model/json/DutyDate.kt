/*
 * Identifies a duty book by its date string and duty type.
 */
package com.zenverio.goms.kmg.model.json

data class DutyDate(var date: String, var dutyType: String)
