package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班状态设置. Besides the status buttons it holds the delay buttons (delayList): the first ones
 * give the delay status values (listString, "0" to "2"), the later ones the delay levels
 * (delayLevel). editTextMinString/editTextMaxString are a custom delay range in minutes.
 */
public class ModelFlightListSettingException extends ModelFlightListSettingMulti {

    private List<ModelFlightListSettingBtnItem> delayList;
    private List<String> listString = new ArrayList<>();
    private List<String> delayLevel = new ArrayList<>();
    private int delayItemPosition;
    private String editTextMinString;
    private String editTextMaxString;

    public ModelFlightListSettingException() {
    }

    public List<ModelFlightListSettingBtnItem> getDelayList() {
        return delayList;
    }

    public void setDelayList(List<ModelFlightListSettingBtnItem> delayList) {
        this.delayList = delayList;
    }

    public List<String> getListString() {
        return listString;
    }

    public void setListString(List<String> listString) {
        this.listString = listString;
    }

    public List<String> getDelayLevel() {
        return delayLevel;
    }

    public void setDelayLevel(List<String> delayLevel) {
        this.delayLevel = delayLevel;
    }

    public int getDelayItemPosition() {
        return delayItemPosition;
    }

    public void setDelayItemPosition(int delayItemPosition) {
        this.delayItemPosition = delayItemPosition;
    }

    public String getEditTextMinString() {
        return editTextMinString;
    }

    public void setEditTextMinString(String editTextMinString) {
        this.editTextMinString = editTextMinString;
    }

    public String getEditTextMaxString() {
        return editTextMaxString;
    }

    public void setEditTextMaxString(String editTextMaxString) {
        this.editTextMaxString = editTextMaxString;
    }
}
