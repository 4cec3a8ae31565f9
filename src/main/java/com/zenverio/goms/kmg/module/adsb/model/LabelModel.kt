/*
 * Holds one optional coordinate; a null coordinate means no position.
 */
package com.zenverio.goms.kmg.module.adsb.model

data class LabelModel( val coordinate: LatLngModel? )
