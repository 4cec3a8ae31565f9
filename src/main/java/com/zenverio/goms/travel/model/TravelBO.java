package com.zenverio.goms.travel.model;

import java.io.Serializable;

/**
 * The passenger's current trip: the order as the server knows it (order, oid, state), and what the
 * passenger entered (departure time in seconds, sites, number of passengers).
 */
public class TravelBO implements Serializable {

    private OrderDetailBO order;
    private Integer oid;
    private int state;
    private long time;
    private SiteBO dep;
    private SiteBO arr;
    private int passengerNum;

    public OrderDetailBO getOrder() {
        return order;
    }

    public void setOrder(OrderDetailBO order) {
        this.order = order;
    }

    public Integer getOid() {
        return oid;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public SiteBO getDep() {
        return dep;
    }

    public void setDep(SiteBO dep) {
        this.dep = dep;
    }

    public SiteBO getArr() {
        return arr;
    }

    public void setArr(SiteBO arr) {
        this.arr = arr;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }
}
