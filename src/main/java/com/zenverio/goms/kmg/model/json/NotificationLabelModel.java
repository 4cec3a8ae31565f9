/*
 * Groups notification setting items under one label name, with a general list, separate lists for
 * normal and VIP flights, and a flag that marks a flight setting label.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;

public final class NotificationLabelModel {

    /**
     * The three lists start null, and the setters store the given reference without copying, so
     * later changes to a passed list show through the getters.
     */
    private ArrayList<NotificationSettingItemModel> items;
    private ArrayList<NotificationSettingItemModel> normalFlightItems;
    private ArrayList<NotificationSettingItemModel> vipFlightItems;
    private String name;
    private boolean isFlightSetting;

    public final ArrayList<NotificationSettingItemModel> getItems() {
        return items;
    }

    public final void setItems(ArrayList<NotificationSettingItemModel> value) {
        items = value;
    }

    public final ArrayList<NotificationSettingItemModel> getNormalFlightItems() {
        return normalFlightItems;
    }

    public final void setNormalFlightItems(ArrayList<NotificationSettingItemModel> value) {
        normalFlightItems = value;
    }

    public final ArrayList<NotificationSettingItemModel> getVipFlightItems() {
        return vipFlightItems;
    }

    public final void setVipFlightItems(ArrayList<NotificationSettingItemModel> value) {
        vipFlightItems = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final boolean isFlightSetting() {
        return isFlightSetting;
    }

    public final void setFlightSetting(boolean value) {
        isFlightSetting = value;
    }

    /**
     * Only name gets a default; the lists stay null and the flag stays false.
     */
    public NotificationLabelModel() {
        name = "";
    }

}
