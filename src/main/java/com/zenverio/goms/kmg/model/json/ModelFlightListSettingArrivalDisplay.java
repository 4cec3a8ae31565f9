/*
 * A multi-select settings row that adds no fields or behaviour of its own.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightListSettingArrivalDisplay extends ModelFlightListSettingMulti {

    public ModelFlightListSettingArrivalDisplay() {
    }
}
