package com.zenverio.goms.kmg.common.fragment;

/**
 * 航班列表页：主页面通知其刷新（手动刷新与定时自动刷新）。
 */
public interface IFlightList {

    /** 手动刷新（下拉或设置变更后）。 */
    void onRefresh();

    /** 定时自动刷新。 */
    void onAutoRefresh();
}
