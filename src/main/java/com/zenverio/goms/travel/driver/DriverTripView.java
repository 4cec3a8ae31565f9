/*
 * Callbacks the presenter drives: a page of orders with a refresh flag, a reload after an order
 * action, and removing one order.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.goms.travel.LoadingView;
import com.zenverio.goms.travel.model.OrderBO;

import java.util.List;

public interface DriverTripView extends LoadingView<DriverTripPresenter> {

    void showOrderList(List<OrderBO> orderBOS, boolean isRefresh);

    void update(Object isUpdate);

    void remove(int oid);
}
