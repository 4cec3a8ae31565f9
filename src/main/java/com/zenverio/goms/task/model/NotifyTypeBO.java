/*
 * Plain holder of two mutable strings, a key and a name, each null until its setter runs; nothing
 * here checks them.
 */
package com.zenverio.goms.task.model;

/**
 * A notice type of the ground-task server.
 */
public final class NotifyTypeBO {

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
