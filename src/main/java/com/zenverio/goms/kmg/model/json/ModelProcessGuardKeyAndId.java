/*
 * Pairs a key with a process_status, both Strings kept as given with no checks.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelProcessGuardKeyAndId {
    private String key;
    private String process_status;

    /**
     * Leaves both fields null until they are set.
     */
    public ModelProcessGuardKeyAndId() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getProcess_status() {
        return process_status;
    }

    public void setProcess_status(String process_status) {
        this.process_status = process_status;
    }

}
