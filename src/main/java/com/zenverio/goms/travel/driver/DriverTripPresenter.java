package com.zenverio.goms.travel.driver;

import android.content.Context;

import com.zenverio.goms.travel.TravelListener;

public interface DriverTripPresenter extends TravelListener {

    /**
     * oid 0 asks for the first page, and the result is then reported as a refresh. Otherwise oid
     * is the last order already shown.
     */
    void loadOrderList(int oid, int view, int is_processing, boolean showLoding);

    /**
     * 接客请求
     */
    void confirmOrder(int oid);

    /**
     * 取消订单
     *
     */
    void cancelOrder(int oid, int reason_id);

    /**
     * 拨打电话
     *
     */
    void callPhone(Context context, String text);

    /**
     * 到达目的地
     */
    void endOrder(int oid);

    /**
     * 派单
     * @param oid
     */
    void acceptOrder2(int oid);

    /**
     * 注册Socket事件
     */
    void registerReceiver();

    /**
     * 注销Socket事件
     */
    void unregisterReceiver();

    /**
     * 抢单请求
     *
     * @param oid            从哪个单下面刷新
     * @param s_siteId       开始地点ID
     * @param e_siteId       结束地点ID
     * @param active_time    为0时不传
     * @param isShowProgress 是否显示progress
     */
    void loadGrabList(long active_time, int s_siteId, int e_siteId, int oid, boolean isShowProgress);
}
