package com.zenverio.goms.kmg.model.json;

public class ModelSuiPaiCommentResponse {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
