/*
 * Screen side of the order flow: it shows loading and redraws from a TravelBO.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.LoadingView;
import com.zenverio.goms.travel.model.TravelBO;

public interface OrderView extends LoadingView<OrderPresenterContract> {
    void update(TravelBO travel);
}
