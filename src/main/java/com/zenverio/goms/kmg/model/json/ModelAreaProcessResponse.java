package com.zenverio.goms.kmg.model.json;

public class ModelAreaProcessResponse {
    private String process_info;

    public String getProcess_info() {
        return process_info;
    }

    public void setProcess_info(String process_info) {
        this.process_info = process_info;
    }

}
