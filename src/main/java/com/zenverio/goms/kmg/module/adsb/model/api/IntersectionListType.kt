/*
 * Gson type token for the cached intersection list of HotspotConflictModel.
 */
package com.zenverio.goms.kmg.module.adsb.model.api

import com.zenverio.goms.kmg.module.adsb.model.HotspotConflictModel
import com.google.gson.reflect.TypeToken

class IntersectionListType : TypeToken<List<HotspotConflictModel>>()
