/*
 * Holds one ranking row as six strings, all null until set; total_amount and count stay text, so
 * nothing here checks that they hold numbers.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelRankProcessItem {
    private String image;
    private String truename;
    private String airport_iata;
    private String department_name;
    /**
     * Compared as strings, "10" sorts before "9", so parse this to a number before ranking or
     * summing by it.
     */
    private String total_amount;
    /**
     * Kept as text in the same way as total_amount; an empty or missing value stays empty or null,
     * with no default filled in.
     */
    private String count;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getAirport_iata() {
        return airport_iata;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
