/*
 * Carries one message group tied to a flight: flight fields such as fnum, forg, fdst and parking,
 * an unread count, and the latest message text and time. All are plain get/set properties with no
 * logic.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelMsgGroup {
    /**
     * fnum, forg, fdst and fid stay the Strings they arrive as, and none is parsed or checked.
     */
    private String fnum;
    /**
     * is_vip is an int, not a boolean, so any number is stored; unset it reads 0.
     */
    private int is_vip;
    private String forg;
    private String fdst;
    private String parking;
    private String fid;
    /**
     * unread_num has no lower bound enforced, so a negative value would be kept as is.
     */
    private int unread_num;
    private String aircraft_num;
    /**
     * fdst_en is a separate String beside fdst, and neither is derived from the other.
     */
    private String fdst_en;
    /**
     * Both scheduled times and msg_time are longs that read 0 when absent, so an absent value
     * cannot be told from a real 0.
     */
    private long scheduled_arrtime;
    private long scheduled_deptime;
    private String msg_content;
    private long msg_time;

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getForg() {
        return forg;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public String getFdst() {
        return fdst;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public String getFdst_en() {
        return fdst_en;
    }

    public void setFdst_en(String fdst_en) {
        this.fdst_en = fdst_en;
    }

    public long getScheduled_arrtime() {
        return scheduled_arrtime;
    }

    public void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public long getScheduled_deptime() {
        return scheduled_deptime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

}
