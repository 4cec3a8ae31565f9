package com.zenverio.goms.kmg.model.json;

/**
 * 多选设置
 * A settings row whose buttons can be selected together.
 */
public class ModelFlightListSettingMulti extends ModelFlightListSettingBase {

    public ModelFlightListSettingMulti() {
    }
}
