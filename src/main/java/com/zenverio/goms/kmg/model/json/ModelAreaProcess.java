/*
 * Holds one process step: its name, a node time as a long and a progress value as a float.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelAreaProcess {
    private long node_time;
    private String process_name;
    /**
     * A float that nothing here limits to a range; it reads 0.0 when unset.
     */
    private float process_percent;

    public long getNode_time() {
        return node_time;
    }

    public void setNode_time(long node_time) {
        this.node_time = node_time;
    }

    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }

    public float getProcess_percent() {
        return process_percent;
    }

    public void setProcess_percent(float process_percent) {
        this.process_percent = process_percent;
    }

}
