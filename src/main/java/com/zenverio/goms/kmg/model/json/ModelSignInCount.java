/*
 * Holds a sign-in flag as an int, and a rank and a count as strings.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSignInCount {
    /**
     * An int, so it reads 0 until it is set.
     */
    private int is_sign;
    private String rank;
    private String count;

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
