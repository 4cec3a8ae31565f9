package com.zenverio.goms.kmg.model.json;

/**
 * The remark row of a bill section; it sits among the section's children after the item it
 * refers to.
 */
public class BillRemarkModel extends TreeViewModel {
    private String remark;
    private boolean edited;
    private boolean permission;

    public BillRemarkModel(String remark, boolean permission, boolean edited) {
        this.remark = remark;
        this.permission = permission;
        this.edited = edited;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean getEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean getPermission() {
        return permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

}
