package com.zenverio.goms.kmg.model.json;

public class AddNodeResponseModel {

    public static class NodeInfoModel {
        private String node_time;
        private String from_client;
        private String node_data_id;

        public String getNode_time() {
            return node_time;
        }

        public void setNode_time(String node_time) {
            this.node_time = node_time;
        }

        public String getFrom_client() {
            return from_client;
        }

        public void setFrom_client(String from_client) {
            this.from_client = from_client;
        }

        public String getNode_data_id() {
            return node_data_id;
        }

        public void setNode_data_id(String node_data_id) {
            this.node_data_id = node_data_id;
        }

    }
}
