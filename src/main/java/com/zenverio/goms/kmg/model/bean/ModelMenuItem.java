/*
 * Holds a menu entry's title and one extra message string, both null until set.
 */
package com.zenverio.goms.kmg.model.bean;

public class ModelMenuItem {
    private String otherMsg;
    private String menuTitle;

    public ModelMenuItem() {
    }

    public String getOtherMsg() {
        return otherMsg;
    }

    public void setOtherMsg(String otherMsg) {
        this.otherMsg = otherMsg;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

}
