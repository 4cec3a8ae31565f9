/*
 * Holds one department's confirmation state for a message as plain get/set properties.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelMsgDepartment {
    /**
     * confirmed_status and is_mine are ints, not booleans; no values are checked, and an unset one
     * reads 0.
     */
    private int confirmed_status;
    private String department_cn;
    private int is_mine;
    /**
     * info_object_id is a String here, whereas ModelFlightTask holds a field of that name as an
     * int.
     */
    private String info_object_id;

    public int getConfirmed_status() {
        return confirmed_status;
    }

    public void setConfirmed_status(int confirmed_status) {
        this.confirmed_status = confirmed_status;
    }

    public String getDepartment_cn() {
        return department_cn;
    }

    public void setDepartment_cn(String department_cn) {
        this.department_cn = department_cn;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public String getInfo_object_id() {
        return info_object_id;
    }

    public void setInfo_object_id(String info_object_id) {
        this.info_object_id = info_object_id;
    }

}
