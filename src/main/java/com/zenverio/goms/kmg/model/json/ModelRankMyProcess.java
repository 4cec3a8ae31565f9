/*
 * Carries one ranking entry for a person and department, with rank, count and amount data, as
 * plain get/set properties with no logic.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelRankMyProcess {
    private String truename;
    private String department_name;
    private String image;
    /**
     * rank and count are Strings, not numbers, so sorting or summing them needs parsing outside
     * this class.
     */
    private String rank;
    private String rank_name;
    private String count;
    /**
     * total_amount is the only numeric field, a double that reads 0.0 when never set.
     */
    private double total_amount;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

}
