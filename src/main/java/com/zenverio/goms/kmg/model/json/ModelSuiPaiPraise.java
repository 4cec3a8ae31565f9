/*
 * Holds one like entry: the user fields uid, username and userphoto, an airport_iata string and an
 * update_time long.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSuiPaiPraise {
    private String airport_iata;
    private long update_time;
    /**
     * A long, so it compares with ModelSuiPai.getUid and ModelSuiPaiComment.getUid without any
     * conversion.
     */
    private long uid;
    private String username;
    private String userphoto;

    public ModelSuiPaiPraise() {
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }
}
