package com.zenverio.goms.appfmk.model;

import java.io.Serializable;

/**
 * Basic personal information of the ACDM user (/v4/account/info/basic). The account settings
 * screen shows and edits it; login reads only the avatar in image.
 */
public class AcdmUserModel implements Serializable {

    public int uid;
    public String truename;
    public String mobile;
    public String department;
    public String duty;
    /**
     * 1 is man, 2 is woman.
     */
    public int sex;
    public String email;
    /**
     * Seconds since the epoch.
     */
    public long birthday;
    public String image;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex == null ? 0 : sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday == null ? 0L : birthday;
    }

    public String getImage() {
        return image;
    }
}
