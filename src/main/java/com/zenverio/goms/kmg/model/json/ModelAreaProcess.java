package com.zenverio.goms.kmg.model.json;

public class ModelAreaProcess {
    private String node_time;
    private String process_name;
    private String process_percent;

    public String getNode_time() {
        return node_time;
    }

    public void setNode_time(String node_time) {
        this.node_time = node_time;
    }

    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }

    public String getProcess_percent() {
        return process_percent;
    }

    public void setProcess_percent(String process_percent) {
        this.process_percent = process_percent;
    }

}
