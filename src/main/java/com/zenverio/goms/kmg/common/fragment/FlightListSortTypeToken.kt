/*
 * Gson type token for ArrayList of FlightListTabSortModel, parsing the stored tab sort config.
 */
package com.zenverio.goms.kmg.common.fragment

import com.zenverio.goms.kmg.model.json.FlightListTabSortModel

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class FlightListSortTypeToken : TypeToken<ArrayList<FlightListTabSortModel>>() {
}
