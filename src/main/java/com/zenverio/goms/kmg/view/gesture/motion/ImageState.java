package com.zenverio.goms.kmg.view.gesture.motion;

/**
 * Where the image stands in its view: position of its top left corner, scale, and the centre
 * of the view it is shown in.
 */
public class ImageState {

    private float imageX;
    private float imageY;
    private float scale = 1f;
    private float centerX;
    private float centerY;

    public float getImageX() {
        return imageX;
    }

    public void setImageX(float imageX) {
        this.imageX = imageX;
    }

    public float getImageY() {
        return imageY;
    }

    public void setImageY(float imageY) {
        this.imageY = imageY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
