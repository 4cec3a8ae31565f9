/*
 * A plain bean with five fields: an unread flag, a type, a message, an icon and a name. Each field
 * is stored and returned as given, with no checks.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningNotice {
    /**
     * This is a primitive, so a notice whose flag is never set reads as false.
     */
    private boolean unread;
    private String type;
    private String message;
    /**
     * Drawable resource id of the row's icon, chosen by the screen from the type.
     */
    private int icon;
    private String name;

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
