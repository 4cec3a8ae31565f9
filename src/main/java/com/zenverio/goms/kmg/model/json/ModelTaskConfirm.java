package com.zenverio.goms.kmg.model.json;

/**
 * The task a message belongs to (a message's feedback_data): from_info_id opens the task's detail.
 */
public class ModelTaskConfirm {
    private int from_info_id;

    public int getFrom_info_id() {
        return from_info_id;
    }

    public void setFrom_info_id(int from_info_id) {
        this.from_info_id = from_info_id;
    }
}
