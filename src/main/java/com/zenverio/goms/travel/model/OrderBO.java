/*
 * Carries one order as the travel API returns it from grabList, orderList, addOrder and
 * reAddOrder, and as nested inside OrderDetailBO. It is a plain holder: every field comes from the
 * reply or a setter, with no checks or derived values. Being Serializable, it is written out whole
 * along with OrderDetailBO and TravelBO.
 */
package com.zenverio.goms.travel.model;

import java.io.Serializable;

/**
 * 一个行程订单. oid identifies it; active_time is the departure time in seconds; the coordinates are sent as text.
 */
public class OrderBO implements Serializable {

    /**
     * oid, active_time, sid and eid are boxed, so they are null when the reply omits them, and
     * unboxing them into int or long throws NullPointerException. status and created fall back to
     * 0 instead.
     */
    private Integer oid;
    private int status;
    private Long active_time;
    private Integer sid;
    private Integer eid;
    private String s_from;
    private String s_end;
    private String members;
    /**
     * Coordinates arrive as text. Turning "31.2" into 31.2 needs Double.parseDouble, which throws
     * on null or non-numeric text.
     */
    private String f_lat;
    private String f_lon;
    private String e_lat;
    private String e_lon;
    private String desc;
    private String truename;
    private String userphoto;
    private String mobile;
    private String drivername;
    private String duserphoto;
    /**
     * grade is text, so a rating must be parsed before it can be compared or averaged.
     */
    private String grade;
    /**
     * created is a primitive long that is 0 when absent. Unlike active_time, it cannot tell a
     * missing value from zero.
     */
    private long created;

    public Integer getOid() {
        return oid;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the boxed value as is, so it needs a null check before use. Converting seconds to
     * milliseconds multiplies by 1000, so 3600 becomes 3600000.
     */
    public Long getActive_time() {
        return active_time;
    }

    public void setActive_time(Long active_time) {
        this.active_time = active_time;
    }

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public Integer getEid() {
        return eid;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public String getS_from() {
        return s_from;
    }

    public void setS_from(String s_from) {
        this.s_from = s_from;
    }

    public String getS_end() {
        return s_end;
    }

    public void setS_end(String s_end) {
        this.s_end = s_end;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getF_lat() {
        return f_lat;
    }

    public void setF_lat(String f_lat) {
        this.f_lat = f_lat;
    }

    public String getF_lon() {
        return f_lon;
    }

    public void setF_lon(String f_lon) {
        this.f_lon = f_lon;
    }

    public String getE_lat() {
        return e_lat;
    }

    public void setE_lat(String e_lat) {
        this.e_lat = e_lat;
    }

    public String getE_lon() {
        return e_lon;
    }

    public void setE_lon(String e_lon) {
        this.e_lon = e_lon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDuserphoto() {
        return duserphoto;
    }

    public void setDuserphoto(String duserphoto) {
        this.duserphoto = duserphoto;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
