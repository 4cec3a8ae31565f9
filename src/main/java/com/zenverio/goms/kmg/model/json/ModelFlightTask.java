/*
 * Carries one task message with its content, sending department, send time and confirmation
 * fields, as plain get/set properties with no logic.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightTask {
    private String content;
    private String send_department_cn;
    /**
     * send_time is a long and reads 0 when never set.
     */
    private long send_time;
    /**
     * need_confirm is an int rather than a boolean, and its values are not checked here.
     */
    private int need_confirm;
    /**
     * info_id is a String while info_object_id is an int, so moving a value between them needs a
     * conversion.
     */
    private String info_id;
    private int info_object_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSend_department_cn() {
        return send_department_cn;
    }

    public void setSend_department_cn(String send_department_cn) {
        this.send_department_cn = send_department_cn;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public int getNeed_confirm() {
        return need_confirm;
    }

    public void setNeed_confirm(int need_confirm) {
        this.need_confirm = need_confirm;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public int getInfo_object_id() {
        return info_object_id;
    }

    public void setInfo_object_id(int info_object_id) {
        this.info_object_id = info_object_id;
    }

}
