/*
 * Pairs a count with one ModelWeaDetailSpecialCaseItem held in last_airport_special.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWeaDetailSpecialCase {
    /**
     * count is a String, so using it in arithmetic needs parsing, which throws on non-numeric
     * text.
     */
    private String count;
    private ModelWeaDetailSpecialCaseItem last_airport_special;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ModelWeaDetailSpecialCaseItem getLast_airport_special() {
        return last_airport_special;
    }

    public void setLast_airport_special(ModelWeaDetailSpecialCaseItem last_airport_special) {
        this.last_airport_special = last_airport_special;
    }

}
