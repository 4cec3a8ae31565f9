package com.zenverio.goms.travel.model;

import java.io.Serializable;

/**
 * An order with the driver who took it (null while no driver has).
 */
public class OrderDetailBO implements Serializable {

    private OrderBO order;
    private DriverBO driver;
    private int is_evaluated;

    public OrderBO getOrder() {
        return order;
    }

    public void setOrder(OrderBO order) {
        this.order = order;
    }

    public DriverBO getDriver() {
        return driver;
    }

    public void setDriver(DriverBO driver) {
        this.driver = driver;
    }

    /** 0 while the passenger has not evaluated the trip. */
    public int is_evaluated() {
        return is_evaluated;
    }

    public void set_evaluated(int is_evaluated) {
        this.is_evaluated = is_evaluated;
    }
}
