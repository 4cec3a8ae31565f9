/*
 * Reply to deleting a node that adds an integer node status and a StateModel list to
 * ModelHttpResponseMsg; both can only be read here.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDeleteNodeResponse extends ModelHttpResponseMsg {

    private int node_status;

    private List<StateModel> process_desc;

    public int getNode_status() {
        return node_status;
    }


    public List<StateModel> getProcess_desc() {
        return process_desc;
    }
}
