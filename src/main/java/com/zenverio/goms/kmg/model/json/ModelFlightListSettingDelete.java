package com.zenverio.goms.kmg.model.json;

/**
 * 可删除条目设置
 * A settings row whose chosen entries carry a delete button, picked on another screen opened by
 * the row's button (btnText). With showInclude the row also offers include/exclude.
 */
public class ModelFlightListSettingDelete extends ModelFlightListSettingBase {

    private boolean include;
    private boolean showInclude;
    private String btnText;

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }

    public boolean isShowInclude() {
        return showInclude;
    }

    public void setShowInclude(boolean showInclude) {
        this.showInclude = showInclude;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
