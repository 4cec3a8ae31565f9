/*
 * Gson type token for deserialising a list of ModelAreaParkingPlace.
 */
package com.zenverio.goms.kmg.module.adsb.view

import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace
import com.google.gson.reflect.TypeToken

class ParkingPlaceListType : TypeToken<List<ModelAreaParkingPlace>>()
