/*
 * A bean for one setting entry, holding a name, a key and an int status.
 */
package com.zenverio.goms.kmg.model.json;

public class NotificationSettingItemModel {
    /**
     * This is a primitive int that reads 0 when unset; what each value means is left to its users.
     */
    private int status;
    private String name;
    private String key;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
