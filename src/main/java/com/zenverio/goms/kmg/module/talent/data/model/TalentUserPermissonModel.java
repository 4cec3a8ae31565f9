/*
 * Wraps one boxed flag, which is null when never set; unboxing it directly to boolean would then
 * throw.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

public class TalentUserPermissonModel {
    private Boolean user_permission;

    public Boolean getUser_permission() {
        return user_permission;
    }

    public void setUser_permission(Boolean user_permission) {
        this.user_permission = user_permission;
    }

}
