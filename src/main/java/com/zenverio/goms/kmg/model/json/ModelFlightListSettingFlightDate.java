package com.zenverio.goms.kmg.model.json;

/**
 * 航班日期设置: dateTime is the custom date in milliseconds, 0 while none is chosen.
 */
public class ModelFlightListSettingFlightDate extends ModelFlightListSettingSingle {

    public ModelFlightListSettingFlightDate() {
    }
}
