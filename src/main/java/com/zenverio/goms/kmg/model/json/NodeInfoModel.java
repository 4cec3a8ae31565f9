/*
 * Describes one selectable node info entry: its text, an editable text, a selection state and
 * flags for first and bottom position. Two special entries are recognized only by comparing the
 * text with localized string resources, so the result depends on the Context's current language.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;

import com.zenverio.goms.acdm.R;

public class NodeInfoModel {

    private String info;

    private boolean isBottomItem;
    private boolean isFirstInfoItem;

    private boolean selected;

    /**
     * Starts empty rather than null, so callers that read it before any edit get an empty string.
     */
    private String edit_content = "";

    public String getEdit_content() {
        return edit_content;
    }

    public void setEdit_content(String edit_content) {
        this.edit_content = edit_content;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFirstInfoItem() {
        return this.isFirstInfoItem;
    }

    public void setFirstInfoItem(boolean value) {
        this.isFirstInfoItem = value;
    }

    public boolean isBottomItem() {
        return this.isBottomItem;
    }

    public void setBottomItem(boolean value) {
        this.isBottomItem = value;
    }

    public String getNoInfoString(Context context) {
        return context.getString(R.string.no_node_info);
    }

    public String getCustomString(Context context) {
        return context.getString(R.string.custom);
    }

    public boolean isNoInfoItem(Context context) {
        String nodeInfo = info;
        // A null info is never a marker item; otherwise the text must match the resource exactly,
        // so an entry stored in another language is not recognized.
        return nodeInfo != null && nodeInfo.equals(getNoInfoString(context));
    }

    public boolean isCustomItem(Context context) {
        String nodeInfo = info;
        return nodeInfo != null && nodeInfo.equals(getCustomString(context));
    }
}
