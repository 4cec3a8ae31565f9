/*
 * Holds one comment: its author (uid, username, userphoto), a second user under the p_ prefix, the
 * comment text, create and update times, a text_id, an int id and an optional ModelSuiPai
 * reference. Strings and the reference start null, and numbers start at 0.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSuiPaiComment {
    private String username;
    private String p_username;
    private String comment;
    private long uid;
    /**
     * A plain long; nothing here keeps it equal to getModelSuiPai().getId() when both are set.
     */
    private long text_id;
    private String airport_iata;
    private long create_time;
    private String userphoto;
    private long update_time;
    /**
     * Reads 0, with p_username null, when no p_ user was set; in that case 0 is the only sign that
     * the value is absent.
     */
    private long p_uid;
    /**
     * If this post also lists this same comment in its comment_list, the two objects refer to each
     * other in a loop.
     */
    private ModelSuiPai modelSuiPai;
    /**
     * An int, unlike the long ids on ModelSuiPai, so a value above 2147483647 does not fit here.
     */
    private int id;

    public ModelSuiPaiComment() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getP_username() {
        return p_username;
    }

    public void setP_username(String p_username) {
        this.p_username = p_username;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getText_id() {
        return text_id;
    }

    public void setText_id(long text_id) {
        this.text_id = text_id;
    }

    public String getAirport_iata() {
        return airport_iata;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getP_uid() {
        return p_uid;
    }

    public void setP_uid(long p_uid) {
        this.p_uid = p_uid;
    }

    public ModelSuiPai getModelSuiPai() {
        return modelSuiPai;
    }

    public void setModelSuiPai(ModelSuiPai modelSuiPai) {
        this.modelSuiPai = modelSuiPai;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
