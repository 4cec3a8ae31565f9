/*
 * Bundles a string map, a type label, an int message type and a list of image paths into one
 * object.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.HashMap;
import java.util.List;

public class ModelSocketSendImage {
    /**
     * Declared as HashMap rather than Map, so callers must pass that class or a subclass of it.
     */
    private HashMap<String,String> map;
    private String type;
    private int msg_type;
    private List<String> imgPath;

    public ModelSocketSendImage() {
    }

    public HashMap<String,String> getMap() {
        return map;
    }

    public void setMap(HashMap<String,String> map) {
        this.map = map;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

}
