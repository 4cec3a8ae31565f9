/*
 * One choice within a filter setting: a key, a serveValue, a description and a selected flag that
 * starts false.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightListFilterSettingItem {
    private boolean selected;
    private String key;
    /**
     * Spelled serveValue here while ModelFSettingBase uses serverValue, so the accessor names
     * differ between the two classes.
     */
    private String serveValue;
    private String description;

    public ModelFlightListFilterSettingItem() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Writes the same selected field as setSelected, so either setter name works and the last call
     * made wins.
     */
    public void setIsSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getServeValue() {
        return serveValue;
    }

    public void setServeValue(String serveValue) {
        this.serveValue = serveValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
