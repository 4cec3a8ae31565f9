/*
 * Holds one int, exec_receipt, which reads 0 when it was never set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelEntryATOBTTime {
    private int exec_receipt;

    public int getExec_receipt() {
        return exec_receipt;
    }

    public void setExec_receipt(int exec_receipt) {
        this.exec_receipt = exec_receipt;
    }

}
