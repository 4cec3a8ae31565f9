package com.zenverio.goms.kmg.view.oldmsg;

import com.zenverio.goms.kmg.model.json.ModelMsgDepartment;
import java.util.List;

/**
 * Extra data of an old-style group task message: the departments it was sent to and its confirm state (FlightMsgTypeOld.Task_Confirm_Status_*).
 */
public class ModelMsgExtensionOld {

    private List<ModelMsgDepartment> department_list;
    private int confirm_status;

    public List<ModelMsgDepartment> getDepartment_list() {
        return department_list;
    }

    public void setDepartment_list(List<ModelMsgDepartment> department_list) {
        this.department_list = department_list;
    }

    public int getConfirm_status() {
        return confirm_status;
    }

    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }
}
