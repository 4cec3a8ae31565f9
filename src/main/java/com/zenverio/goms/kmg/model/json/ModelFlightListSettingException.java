package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingException {
    private List<Object> listString;
    private int delayItemPosition;
    private List<String> serverValue;
    private boolean delayLevel;
    private List<ModelFlightListSettingBtnItem> list;
    private List<ModelFlightListSettingBtnItem> delayList;
    private String editTextMinString;
    private String editTextMaxString;
    private String label;
    private int type;
    private int position;

    public ModelFlightListSettingException() {
    }

    public List<Object> getListString() {
        return listString;
    }

    public void setListString(List<Object> listString) {
        this.listString = listString;
    }

    public int getDelayItemPosition() {
        return delayItemPosition;
    }

    public void setDelayItemPosition(int delayItemPosition) {
        this.delayItemPosition = delayItemPosition;
    }

    public List<String> getServerValue() {
        return serverValue;
    }

    public void setServerValue(List<String> serverValue) {
        this.serverValue = serverValue;
    }

    public boolean getDelayLevel() {
        return delayLevel;
    }

    public void setDelayLevel(boolean delayLevel) {
        this.delayLevel = delayLevel;
    }

    public List<ModelFlightListSettingBtnItem> getList() {
        return list;
    }

    public void setList(List<ModelFlightListSettingBtnItem> list) {
        this.list = list;
    }

    public List<ModelFlightListSettingBtnItem> getDelayList() {
        return delayList;
    }

    public void setDelayList(List<ModelFlightListSettingBtnItem> delayList) {
        this.delayList = delayList;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
