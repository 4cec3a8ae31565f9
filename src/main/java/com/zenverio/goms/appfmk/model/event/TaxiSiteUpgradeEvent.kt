package com.zenverio.goms.appfmk.model.event

/**
 * @ClassName   TaxiSiteUpgradeEvent
 */
data class TaxiSiteUpgradeEvent (val oldVersion: Long)
