/*
 * A multi-select settings row that adds nothing beyond its parent class.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightListSettingTimeDeparture extends ModelFlightListSettingMulti {

    public ModelFlightListSettingTimeDeparture() {
    }
}
