/*
 * Carries a single int id, which is 0 until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSuiPaiCommentResponse {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
