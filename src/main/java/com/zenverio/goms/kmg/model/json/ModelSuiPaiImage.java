/*
 * Holds one image as an img string and a thumb string, plus an int is_place_holder flag.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSuiPaiImage {
    private String img;
    private String thumb;
    /**
     * An int rather than a boolean, and 0 until it is set.
     */
    private int is_place_holder;

    public ModelSuiPaiImage() {
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getIs_place_holder() {
        return is_place_holder;
    }

    public void setIs_place_holder(int is_place_holder) {
        this.is_place_holder = is_place_holder;
    }

}
