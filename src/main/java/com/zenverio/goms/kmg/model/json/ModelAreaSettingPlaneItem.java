/*
 * Holds one selectable option: a boxed type, value and key strings, and the flags selected and
 * enableClick.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelAreaSettingPlaneItem {
    /**
     * Integer rather than int, so an unset type is null. Assigning getType() to an int then
     * unboxes it and throws NullPointerException.
     */
    private Integer type;
    private String value;
    private boolean selected;
    private String key;
    /**
     * Defaults to false, so a new item starts with this flag off until setEnableClick(true) is
     * called.
     */
    private boolean enableClick;

    public ModelAreaSettingPlaneItem() {
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

}
