package com.zenverio.goms.kmg.view.photo.select.photoselector.model;

import com.zenverio.goms.kmg.view.gallery.select.selector.model.PhotoItem;

/**
 * A picture returned by {@link com.zenverio.goms.kmg.view.photo.select.photoselector.ui.PhotoSelectorActivity}
 * in the "photos" extra. The original path is the picture's file path, so screens reading the
 * list as PhotoItem get the same path.
 */
public class PhotoModel extends PhotoItem {

    public PhotoModel(String originalPath) {
        super(originalPath);
    }

    public String getOriginalPath() {
        return getPath();
    }
}
