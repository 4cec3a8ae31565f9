package com.zenverio.goms.kmg.model.json;

/**
 * 安检 counts shown on the process node that displays security data: passengers checked in,
 * through security and boarded.
 */
public class SecurityCheckModel {
    private int check_in_num;
    private int security_check_num;
    private int boarding_num;

    public int getCheck_in_num() {
        return check_in_num;
    }

    public void setCheck_in_num(int check_in_num) {
        this.check_in_num = check_in_num;
    }

    public int getSecurity_check_num() {
        return security_check_num;
    }

    public void setSecurity_check_num(int security_check_num) {
        this.security_check_num = security_check_num;
    }

    public int getBoarding_num() {
        return boarding_num;
    }

    public void setBoarding_num(int boarding_num) {
        this.boarding_num = boarding_num;
    }
}
