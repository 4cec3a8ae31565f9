/*
 * Pairs a key and a sort string with a mutable selected flag.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

public class DisplaySortBean {

    private String key;
    private String sort;
    private boolean selected = false;

    /**
     * The only constructor sets every field, so the false initializer on selected is always
     * replaced by isSelected.
     */
    public DisplaySortBean(String key, String sort, boolean isSelected){
        this.sort = sort;
        this.selected = isSelected;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getSort() {
        return sort;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
