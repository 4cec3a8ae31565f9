package com.zenverio.goms.task.model;

/**
 * Check-in state of the current user: checked is true while the user is on duty.
 */
public final class CheckBO {

    private boolean checked;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
