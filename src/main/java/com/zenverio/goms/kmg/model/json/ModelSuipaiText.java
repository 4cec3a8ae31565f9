/*
 * Carries a single long id, which is 0 until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSuipaiText {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
