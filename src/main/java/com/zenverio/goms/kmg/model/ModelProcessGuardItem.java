/*
 * Holds one node's name and id as two strings with plain getters and setters and no checks; both
 * stay null until a setter runs.
 */
package com.zenverio.goms.kmg.model;

public class ModelProcessGuardItem {
    private String node_name;
    private String node_id;

    /**
     * The explicit no-argument constructor lets code create an empty instance and fill it through
     * the setters.
     */
    public ModelProcessGuardItem() {
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

}
