/*
 * Actions the order screen can ask of its presenter, added to the TravelListener lifecycle calls
 * onRefresh and onClose.
 */
package com.zenverio.goms.travel.passenger;

import android.content.Context;

import com.zenverio.goms.travel.TravelListener;
import com.zenverio.goms.travel.model.TravelBO;

public interface OrderPresenterContract extends TravelListener {

    void dialPhone(Context context, String phone);

    void cancelOrder(int oid, int reasonId);

    void loadOrderDetail(int oid);

    void addOrder2(TravelBO travelBO);

    void reAddOrder2(int oid);

    void evaluateOrder2(int oid, float grade, String content);
}
