package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingDelete {
    private boolean include;
    private String label;
    private List<Object> list;
    private String position;
    private String btnText;
    private boolean showInclude;

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public boolean isShowInclude() {
        return showInclude;
    }

    public void setShowInclude(boolean showInclude) {
        this.showInclude = showInclude;
    }

}
