/*
 * A multi-select settings row with no fields or behaviour of its own.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightListSettingTerminal extends ModelFlightListSettingMulti {

    public ModelFlightListSettingTerminal() {
    }
}
