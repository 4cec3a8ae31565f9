/*
 * One labelled entry pairing an int colour with a name and a type string. The colour is an int,
 * unlike the String colours of ModelDAXYColorStr.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAIndexExplain {
    private int color;
    private String name;
    private String type;

    public ModelDAIndexExplain() {
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
