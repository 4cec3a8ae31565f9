/*
 * Immutable pair of a user id and display name, both set once in the constructor and read through
 * getters.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

public final class AvailableUsersModel {

    private final String uid;
    private final String truename;

    public AvailableUsersModel(String uid, String truename) {
        this.uid = uid;
        this.truename = truename;
    }


    public final String getTruename() {
        return this.truename;
    }

    public final String getUid() {
        return this.uid;
    }
}
