/*
 * Keeps no state itself; each subclass decides where the mode type is stored.
 */
package com.zenverio.goms.kmg.module.statistics.data;

/**
 * 运行实况各模块数据的基类，modeType 标明模块类型（如 "hour"、"delay"、"runway"）
 */
public abstract class RunLiveBaseModel {

    public abstract String getModeType();

    public abstract void setModeType(String value);
}
