package com.zenverio.goms.kmg.model.json;

public class UploadNodeImageResponseModel {
    private String node_pic_id;

    public String getNode_pic_id() {
        return node_pic_id;
    }

    public void setNode_pic_id(String node_pic_id) {
        this.node_pic_id = node_pic_id;
    }

}
