/*
 * Models one entry in a parking setting tree. An entry is the select-all entry, a group label, or
 * a single parking number, and a label holds its numbers in childrenParking. Both getName and
 * getServerValue read the saved parking switch from FlightParkingSettings.helper on each call. So
 * one object shows and returns type fields or area fields according to the switch at that moment.
 * A label uses parking_attr and parking_attr_string under the type switch, and parking_area and
 * parking_area_string under the area switch. init collapses the entry.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.FlightParkingSettings;
import com.zenverio.goms.kmg.module.flight.model.data.ParkingSettingSwitch;

import java.util.ArrayList;

/**
 * 停机坪设置
 */
public final class SettingParkingModel extends ModelFlightListSettingBtnItem {

    /**
     * Raw area value that getServerValue returns for a label entry under the area switch; a null
     * here becomes an empty string.
     */
    private String parking_area;
    private String parking_attr_string;
    private String parking_area_string;
    /**
     * Returned through String.valueOf for a label entry under the type switch, so an unset value
     * comes out as the text null rather than an empty string.
     */
    private Integer parking_attr;
    private String parking_num;

    // 全选
    private boolean allButton;

    /**
     * Marks a group label entry. getName checks allButton first, but getServerValue checks
     * labelButton first, so an entry with both flags set shows the all text yet returns the
     * label's value.
     */
    private boolean labelButton;

    // 停机坪
    private ArrayList<SettingParkingModel> childrenParking;

    public final boolean getAllButton() {
        return this.allButton;
    }

    /**
     * Returns childrenParking rather than the base class list, so
     * TreeViewModel.Companion.getChildCountForHide walks the parking children of this entry.
     */
    @Override
    public ArrayList<? extends TreeViewModel> getChildren() {
        return this.childrenParking;
    }

    public final ArrayList<SettingParkingModel> getChildrenParking() {
        return this.childrenParking;
    }

    @Override
    public String getLabel() {
        return getName();
    }

    public final boolean getLabelButton() {
        return this.labelButton;
    }

    public final String getName() {
        ParkingSettingSwitch settingSwitch ;
        CharSequence switchValue = FlightParkingSettings.helper.loadParkingSwitch();
        // an empty value or "type" selects the type switch, anything else the area switch
        if (!(switchValue.length() == 0) && !switchValue.equals("type")) {
            settingSwitch = ParkingSettingSwitch.AREA;
        }else {
            settingSwitch = ParkingSettingSwitch.TYPE;
        }

        if(this.allButton) {
            return FlightListSettings.getPlaceAllText();

        }else if(this.labelButton) {
            String label;
            if(settingSwitch == ParkingSettingSwitch.TYPE) {
                label = this.parking_attr_string;
            } else {
                label = this.parking_area_string;
            }
            return FlightDisplayUtils.valueOrNoData(label);
        } else {
            return FlightDisplayUtils.valueOrNoData(this.parking_num);
        }
    }

    public final String getParking_area() {
        return this.parking_area;
    }

    public final String getParking_area_string() {
        return this.parking_area_string;
    }

    public final Integer getParking_attr() {
        return this.parking_attr;
    }

    public final String getParking_attr_string() {
        return this.parking_attr_string;
    }

    public final String getParking_num() {
        return this.parking_num;
    }

    @Override
    public String getServerValue() {
        ParkingSettingSwitch settingSwitch;
        // Same switch decision as in getName; the two must stay in step or the shown text and the
        // returned value would come from different fields.
        CharSequence switchValue = FlightParkingSettings.helper.loadParkingSwitch();
        if (!(switchValue.length() == 0) && !switchValue.equals("type")) {
            settingSwitch = ParkingSettingSwitch.AREA;
        }else{
            settingSwitch = ParkingSettingSwitch.TYPE;
        }
        // Starts empty so that a null parking_area or parking_num yields an empty string instead
        // of null.
        String value = "";
        if (this.labelButton) {
            if (settingSwitch == ParkingSettingSwitch.TYPE) {
                return String.valueOf(this.parking_attr);
            }
            if (this.parking_area != null) {
                value = this.parking_area;
            }
            return value;
        } else if (this.allButton) {
            // The select-all entry always returns an empty string, whatever its other fields hold.
            return "";
        }else {
            if (this.parking_num != null) {
                value = this.parking_num;
            }
            return value;
        }
    }

    public final void init() {
        setExpand(false);
    }

    public final void setAllButton(boolean allButton) {
        this.allButton = allButton;
    }

    /**
     * Ignores its argument; children reach this class only through setChildrenParking, which
     * getChildren reads.
     */
    @Override
    public void setChildren(ArrayList<? extends TreeViewModel> list) {

    }

    public final void setChildrenParking(ArrayList<SettingParkingModel> childrenParking) {
        this.childrenParking = childrenParking;
    }

    public final void setLabelButton(boolean labelButton) {
        this.labelButton = labelButton;
    }

    public final void setParking_area(String parking_area) {
        this.parking_area = parking_area;
    }

    public final void setParking_area_string(String parking_area_string) {
        this.parking_area_string = parking_area_string;
    }

    public final void setParking_attr(Integer parking_attr) {
        this.parking_attr = parking_attr;
    }

    public final void setParking_attr_string(String parking_attr_string) {
        this.parking_attr_string = parking_attr_string;
    }

    public final void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }
}
