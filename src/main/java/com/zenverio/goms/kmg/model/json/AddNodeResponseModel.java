package com.zenverio.goms.kmg.model.json;

import java.util.List;

/**
 * Answer to recording a process node: the node's new status, the record that was added and the
 * flight's process states after it.
 */
public class AddNodeResponseModel extends ModelHttpResponseMsg {

    private int node_status;
    private NodeInfoModel node_data_info;
    private List<StateModel> process_desc;

    public int getNode_status() {
        return node_status;
    }

    public void setNode_status(int node_status) {
        this.node_status = node_status;
    }

    public NodeInfoModel getNode_data_info() {
        return node_data_info;
    }

    public void setNode_data_info(NodeInfoModel node_data_info) {
        this.node_data_info = node_data_info;
    }

    public List<StateModel> getProcess_desc() {
        return process_desc;
    }

    public void setProcess_desc(List<StateModel> process_desc) {
        this.process_desc = process_desc;
    }

    /**
     * The added record: its time in seconds, the client it came from and its id.
     */
    public static class NodeInfoModel {
        private long node_time;
        private String from_client;
        private int node_data_id;

        public long getNode_time() {
            return node_time;
        }

        public void setNode_time(long node_time) {
            this.node_time = node_time;
        }

        public String getFrom_client() {
            return from_client;
        }

        public void setFrom_client(String from_client) {
            this.from_client = from_client;
        }

        public int getNode_data_id() {
            return node_data_id;
        }

        public void setNode_data_id(int node_data_id) {
            this.node_data_id = node_data_id;
        }
    }
}
