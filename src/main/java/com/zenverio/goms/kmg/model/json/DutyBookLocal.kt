/*
 * Pairs a possibly null duty book with its duty type.
 */
package com.zenverio.goms.kmg.model.json

data class DutyBookLocal(var dutyBookModel: DutyBookModel?, var dutyType: String)
