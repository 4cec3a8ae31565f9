/*
 * Holds one button's state as plain properties: whether it is selected, its label and server
 * value, an id, three int kinds and whether its delete button shows. It also carries whatever
 * TreeViewModel holds.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * One button of a flight list setting row. It is a tree node so that grouped buttons (parking
 * groups and their places) can hold their children.
 */
public class ModelFlightListSettingBtnItem extends TreeViewModel {
    /**
     * selected starts false, so a new button stays unselected until setSelected(true) is called.
     */
    private boolean selected;
    /**
     * serverValue is kept apart from label, so the text shown and the value sent can differ.
     */
    private String serverValue;
    private String label;
    /**
     * timeType, departureTimeType and delayType are separate ints with no range checks, and each
     * reads 0 until set.
     */
    private int timeType;
    private boolean showDeleteBtn;
    private int departureTimeType;
    private int delayType;
    private String id;

    public ModelFlightListSettingBtnItem() {
    }

    /**
     * isSelected and getSelected return the same field, so either accessor naming finds it; change
     * both together.
     */
    public boolean isSelected() {
        return selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getServerValue() {
        return serverValue;
    }

    public void setServerValue(String serverValue) {
        this.serverValue = serverValue;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /**
     * As with selected, two getters expose showDeleteBtn, which starts false.
     */
    public boolean isShowDeleteBtn() {
        return showDeleteBtn;
    }

    public boolean getShowDeleteBtn() {
        return showDeleteBtn;
    }

    public void setShowDeleteBtn(boolean showDeleteBtn) {
        this.showDeleteBtn = showDeleteBtn;
    }

    public int getDepartureTimeType() {
        return departureTimeType;
    }

    public void setDepartureTimeType(int departureTimeType) {
        this.departureTimeType = departureTimeType;
    }

    public int getDelayType() {
        return delayType;
    }

    public void setDelayType(int delayType) {
        this.delayType = delayType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
