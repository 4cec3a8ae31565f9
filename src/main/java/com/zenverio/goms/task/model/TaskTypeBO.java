package com.zenverio.goms.task.model;

/**
 * A task type: key is what TaskBO.taskType holds, name_cn the text shown for it.
 */
public final class TaskTypeBO {

    private String key;
    private String name_cn;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }
}
