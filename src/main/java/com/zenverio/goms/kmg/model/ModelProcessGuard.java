/*
 * Wraps one list, process_node_list of ModelProcessGuardItem, which is returned as stored and is
 * null until set.
 */
package com.zenverio.goms.kmg.model;

import java.util.List;

public class ModelProcessGuard {
    private List<ModelProcessGuardItem> process_node_list;

    public List<ModelProcessGuardItem> getProcess_node_list() {
        return process_node_list;
    }

    public void setProcess_node_list(List<ModelProcessGuardItem> process_node_list) {
        this.process_node_list = process_node_list;
    }

}
