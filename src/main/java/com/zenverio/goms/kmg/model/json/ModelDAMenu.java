/*
 * One menu entry pairing an int image with its text. The image is stored as an int rather than as
 * a path, and it is 0 until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAMenu {
    private int image;
    private String text;

    public ModelDAMenu() {
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
