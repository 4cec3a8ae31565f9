/*
 * Holds one warning that sets an in_ flight against an out_ flight. Each side has its own fnum and
 * place names (in_forg_cn, out_forg_cn and out_fdst_cn), alongside the title, status, update_time
 * and warning_info found on the other warning models. Every value is a string except status.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningBoardingMismatch {
    private String update_time;
    private String title;
    /**
     * Reads 0 until set, as on the other warning models.
     */
    private int status;
    /**
     * The in_ and out_ values are independent; nothing here checks whether they differ or match.
     */
    private String in_fnum;
    private String out_fnum;
    /**
     * Only the out_ side has an fdst_cn; the in_ side carries just forg_cn.
     */
    private String in_forg_cn;
    private String out_forg_cn;
    private String out_fdst_cn;
    private String warning_info;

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

    public String getIn_fnum() {
        return in_fnum;
    }

    public void setIn_fnum(String in_fnum) {
        this.in_fnum = in_fnum;
    }

    public String getOut_fnum() {
        return out_fnum;
    }

    public void setOut_fnum(String out_fnum) {
        this.out_fnum = out_fnum;
    }

    public String getIn_forg_cn() {
        return in_forg_cn;
    }

    public void setIn_forg_cn(String in_forg_cn) {
        this.in_forg_cn = in_forg_cn;
    }

    public String getOut_forg_cn() {
        return out_forg_cn;
    }

    public void setOut_forg_cn(String out_forg_cn) {
        this.out_forg_cn = out_forg_cn;
    }

    public String getOut_fdst_cn() {
        return out_fdst_cn;
    }

    public void setOut_fdst_cn(String out_fdst_cn) {
        this.out_fdst_cn = out_fdst_cn;
    }

    public String getWarning_info() {
        return warning_info;
    }

    public void setWarning_info(String warning_info) {
        this.warning_info = warning_info;
    }

}
