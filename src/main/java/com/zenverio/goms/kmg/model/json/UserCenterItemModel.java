/*
 * Plain data holder for one row of a user center list. It stores an int icon, a name, an item
 * type, a new-item flag and an unread message count. It also holds flags for drawing dividers
 * above and below the row. It has no logic, so fields keep the Java defaults of 0, false or null
 * until their setters run.
 */
package com.zenverio.goms.kmg.model.json;

public class UserCenterItemModel {
    private int icon;
    private boolean isNewItem;
    private int itemType;
    private boolean showBottomLine;
    private boolean showTopLine;//是否显示上方的分割线
    private String name;
    private int newMSgCount;//新消息

    public int getIcon() {
        return this.icon;
    }

    public int getItemType() {
        return this.itemType;
    }

    public String getName() {
        return this.name;
    }

    public int getNewMSgCount() {
        return this.newMSgCount;
    }

    public boolean isNewItem() {
        return this.isNewItem;
    }

    public boolean isShowBottomLine() {
        return this.showBottomLine;
    }

    public boolean isShowTopLine() {
        return this.showTopLine;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * setNewItem and isNewItem both work on the isNewItem field; the accessor names drop the is
     * prefix of the field on the setter side only.
     */
    public void setNewItem(boolean isNewItem) {
        this.isNewItem = isNewItem;
    }

    public void setNewMSgCount(int newMSgCount) {
        this.newMSgCount = newMSgCount;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
    }
}
