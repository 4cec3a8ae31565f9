/*
 * Holds a menu entry's name, an int image id and an int time; the ints read 0 and the name is null
 * until set.
 */
package com.zenverio.goms.kmg.model;

public class ModelWAirdromeMenu {
    private int time;
    private int imageId;
    private String name;

    public ModelWAirdromeMenu() {
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
