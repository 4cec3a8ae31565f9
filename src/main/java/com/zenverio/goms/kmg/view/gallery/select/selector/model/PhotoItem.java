package com.zenverio.goms.kmg.view.gallery.select.selector.model;

import java.io.Serializable;

/**
 * A picture picked in the photo selector: its file path.
 */
public class PhotoItem implements Serializable {

    private String path;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
