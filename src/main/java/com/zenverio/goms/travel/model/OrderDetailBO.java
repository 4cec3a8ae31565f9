package com.zenverio.goms.travel.model;

/**
 * An order with the driver who took it (null while no driver has).
 */
public class OrderDetailBO {

    private OrderBO order;
    private DriverBO driver;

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
}
