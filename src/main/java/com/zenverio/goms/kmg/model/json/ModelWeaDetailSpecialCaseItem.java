/*
 * Holds one message text and three long times: create_time, valid_start_time and valid_end_time.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWeaDetailSpecialCaseItem {
    /**
     * These are primitive longs, so an unset time reads 0 and 0 can mean absent. Nothing here
     * fixes the unit, so compare the three only with each other or with a value in the same unit.
     */
    private long create_time;
    private String msg_content;
    private long valid_start_time;
    private long valid_end_time;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public long getValid_start_time() {
        return valid_start_time;
    }

    public void setValid_start_time(long valid_start_time) {
        this.valid_start_time = valid_start_time;
    }

    public long getValid_end_time() {
        return valid_end_time;
    }

    public void setValid_end_time(long valid_end_time) {
        this.valid_end_time = valid_end_time;
    }

}
