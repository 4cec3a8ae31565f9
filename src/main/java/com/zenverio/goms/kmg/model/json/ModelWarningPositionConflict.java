/*
 * Holds a title, an update_time and a status, plus two matching sets of fields. The out_ set is
 * out_fnum, out_aircraft_num and out_estimated_deptime; the in_ set is in_fnum, in_aircraft_num
 * and in_estimated_arrtime. Every value is stored and returned unchanged.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningPositionConflict {
    /**
     * All times are kept as unparsed Strings, so comparing or sorting them needs parsing first.
     */
    private String update_time;
    private String title;
    /**
     * This is a primitive int, so an unset status reads 0, which cannot be told apart from a 0
     * that was sent.
     */
    private int status;
    private String out_fnum;
    private String out_aircraft_num;
    private String out_estimated_deptime;
    private String in_fnum;
    private String in_aircraft_num;
    private String in_estimated_arrtime;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOut_fnum() {
        return out_fnum;
    }

    public void setOut_fnum(String out_fnum) {
        this.out_fnum = out_fnum;
    }

    public String getOut_aircraft_num() {
        return out_aircraft_num;
    }

    public void setOut_aircraft_num(String out_aircraft_num) {
        this.out_aircraft_num = out_aircraft_num;
    }

    public String getOut_estimated_deptime() {
        return out_estimated_deptime;
    }

    public void setOut_estimated_deptime(String out_estimated_deptime) {
        this.out_estimated_deptime = out_estimated_deptime;
    }

    public String getIn_fnum() {
        return in_fnum;
    }

    public void setIn_fnum(String in_fnum) {
        this.in_fnum = in_fnum;
    }

    public String getIn_aircraft_num() {
        return in_aircraft_num;
    }

    public void setIn_aircraft_num(String in_aircraft_num) {
        this.in_aircraft_num = in_aircraft_num;
    }

    public String getIn_estimated_arrtime() {
        return in_estimated_arrtime;
    }

    public void setIn_estimated_arrtime(String in_estimated_arrtime) {
        this.in_estimated_arrtime = in_estimated_arrtime;
    }

}
