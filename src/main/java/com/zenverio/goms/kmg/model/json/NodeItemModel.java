/*
 * Carries one node record: its content, author, source client, timestamps, a signature path, a
 * pending edited copy of content and time, and whether it belongs to the current user. Besides
 * plain accessors, it builds a one-line source label from the author, the client and the source
 * time.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class NodeItemModel {
    private String from_client;
    private long from_time;
    private String node_content;
    private int node_data_id;
    private long node_time;
    private String node_username;
    private String signaturePath;
    /**
     * temp_edit_node_time and temp_node_content hold a draft separate from node_time and
     * node_content; nothing here copies one into the other.
     */
    private long temp_edit_node_time;
    private String temp_node_content;
    private boolean is_mine;

    /**
     * Only the three content and path strings start as empty strings; node_username and
     * from_client stay null until they are set.
     */
    public NodeItemModel() {
        String empty = "";
        this.node_content = empty;
        this.signaturePath = empty;
        this.temp_node_content = empty;
    }

    // Builds "user(client)(time)", omitting the parts that are missing.
    public final String getFromMsg() {
        StringBuffer sb = new StringBuffer();
        String shownName = "";
        // With both name and client present the label is name(client); with only one present, that
        // one stands alone; with neither, nothing precedes the time.
        if (FlightDisplayUtils.isEmpty(this.node_username) || FlightDisplayUtils.isEmpty(this.from_client)) {
            if (!FlightDisplayUtils.isEmpty(this.node_username)) {
                shownName = this.node_username;
                sb.append(shownName);
            } else if (!FlightDisplayUtils.isEmpty(this.from_client)) {
                shownName = this.from_client;
                sb.append(shownName);
            }
        } else {
            sb.append(this.node_username);
            sb.append("(");
            sb.append(this.from_client);
            sb.append(")");
        }
        // from_time is treated as seconds and scaled to milliseconds; zero or below leaves the
        // time part out, so user Li, client PC and from_time 0 give Li(PC), while a positive time
        // appends the formatted time in parentheses.
        if (this.from_time > 0) {
            sb.append("(");
            sb.append(DateUtil.formatHourMinute(this.from_time * 1000, true));
            sb.append(")");
        }
        return sb.toString();
    }

    public final String getFrom_client() {
        return this.from_client;
    }

    public final void setFrom_client(String value) {
        this.from_client = value;
    }

    public final long getFrom_time() {
        return this.from_time;
    }

    public final void setFrom_time(long value) {
        this.from_time = value;
    }

    public final String getNode_content() {
        return this.node_content;
    }

    public final void setNode_content(String value) {
        this.node_content = value;
    }

    public final int getNode_data_id() {
        return this.node_data_id;
    }

    public final void setNode_data_id(int value) {
        this.node_data_id = value;
    }

    public final long getNode_time() {
        return this.node_time;
    }

    public final void setNode_time(long value) {
        this.node_time = value;
    }

    public final String getNode_username() {
        return this.node_username;
    }

    public final void setNode_username(String value) {
        this.node_username = value;
    }

    public final String getSignaturePath() {
        return this.signaturePath;
    }

    public final void setSignaturePath(String value) {
        this.signaturePath = value;
    }

    public final long getTemp_edit_node_time() {
        return this.temp_edit_node_time;
    }

    public final void setTemp_edit_node_time(long value) {
        this.temp_edit_node_time = value;
    }

    public final String getTemp_node_content() {
        return this.temp_node_content;
    }

    public final void setTemp_node_content(String value) {
        this.temp_node_content = value;
    }

    public final boolean is_mine() {
        return this.is_mine;
    }

    public final void set_mine(boolean value) {
        this.is_mine = value;
    }
}
