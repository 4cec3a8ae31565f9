/*
 * Defines two switch values, TYPE and AREA, with no fields or methods.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

// 设置停机位条件开关：类型和区域(按照停机位属性过滤、按照停机位区域过滤)
public enum ParkingSettingSwitch {
    TYPE,
    AREA
}
