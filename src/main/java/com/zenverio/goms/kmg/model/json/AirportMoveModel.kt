/*
 * Holds an airport's name, IATA code and marker, with a display name.
 */
package com.zenverio.goms.kmg.model.json

data class AirportMoveModel(val name: String?, val iata: String?, val marker: String?) {
    /**
     * Being lateinit, reading this before it is assigned throws.
     */
    lateinit var mDisplayName : String

}
