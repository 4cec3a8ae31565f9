/*
 * Gson type token for the HotspotConflictModel list parsed from the parking asset file.
 */
package com.zenverio.goms.kmg.module.adsb.model.api

import com.zenverio.goms.kmg.module.adsb.model.HotspotConflictModel
import com.google.gson.reflect.TypeToken

class IntersectionParkingFromFileType : TypeToken<List<HotspotConflictModel>>()
