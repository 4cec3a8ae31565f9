/*
 * Adds no fields or methods to ModelFlightListSettingMulti, only a public no-argument constructor.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightListSettingAbnormalFlight extends ModelFlightListSettingMulti {

    public ModelFlightListSettingAbnormalFlight() {
    }
}
