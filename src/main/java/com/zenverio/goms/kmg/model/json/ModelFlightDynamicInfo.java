/*
 * One flight message holding a time string and message text, plus the fields fid, fnum, forg_cn
 * and fdst_cn and an int is_vip, all set one at a time through setters.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightDynamicInfo {
    /**
     * A String, not a long like ModelFlightDynamicMsgItem.time, so any ordering by it compares
     * text, not numbers.
     */
    private String msg_time;
    private String fid;
    private String msg;
    private String fnum;
    private String forg_cn;
    private String fdst_cn;
    /**
     * An int here but a String in ModelDAFlightGuardContentDetail, so moving the value between the
     * two needs a conversion. It reads 0 when never set.
     */
    private int is_vip;

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getForg_cn() {
        return forg_cn;
    }

    public void setForg_cn(String forg_cn) {
        this.forg_cn = forg_cn;
    }

    public String getFdst_cn() {
        return fdst_cn;
    }

    public void setFdst_cn(String fdst_cn) {
        this.fdst_cn = fdst_cn;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

}
