/*
 * Gson type token keeping the ArrayList<WarningMsgModel> element type for parsing hotspot
 * warnings.
 */
package com.zenverio.goms.kmg.module.adsb.model.api

import com.zenverio.goms.kmg.module.adsb.model.WarningMsgModel
import com.google.gson.reflect.TypeToken

class WarningListType : TypeToken<ArrayList<WarningMsgModel>>()
