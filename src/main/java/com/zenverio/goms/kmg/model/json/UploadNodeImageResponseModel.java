/*
 * Holds the int node_pic_id of an upload response; it reads 0 when never set.
 */
package com.zenverio.goms.kmg.model.json;

public class UploadNodeImageResponseModel {
    private int node_pic_id;

    public int getNode_pic_id() {
        return node_pic_id;
    }

    public void setNode_pic_id(int node_pic_id) {
        this.node_pic_id = node_pic_id;
    }

}
