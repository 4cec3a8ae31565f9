/*
 * Holds one warning as a title, warning_info text, an int status and an update_time string; the
 * boarding-conflict warning has the same four fields.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningBaggageConflict {
    /**
     * Kept as a string, unlike the long times on the post and comment models.
     */
    private String update_time;
    private String title;
    private int status;
    private String warning_info;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWarning_info() {
        return warning_info;
    }

    public void setWarning_info(String warning_info) {
        this.warning_info = warning_info;
    }

}
