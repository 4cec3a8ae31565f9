/*
 * A multi-select settings row that adds nothing to its parent; only the class differs.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightListSettingAutoRefresh extends ModelFlightListSettingMulti {

    public ModelFlightListSettingAutoRefresh() {
    }
}
