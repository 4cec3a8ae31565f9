/*
 * A bean of three Strings: selected department ids, their text, and a list. The list is kept as a
 * single String rather than a collection.
 */
package com.zenverio.goms.kmg.model.json;

public class SelectedDepartmentsModel {
    private String selected_departments_id;
    private String selected_departments_text;
    /**
     * Any structure inside this String is built and parsed by callers; the class keeps it exactly
     * as given.
     */
    private String selected_departments_list;

    /**
     * The explicit no-argument constructor lets the object be built empty and then filled through
     * its setters.
     */
    public SelectedDepartmentsModel() {
    }

    public String getSelected_departments_id() {
        return selected_departments_id;
    }

    public void setSelected_departments_id(String selected_departments_id) {
        this.selected_departments_id = selected_departments_id;
    }

    public String getSelected_departments_text() {
        return selected_departments_text;
    }

    public void setSelected_departments_text(String selected_departments_text) {
        this.selected_departments_text = selected_departments_text;
    }

    public String getSelected_departments_list() {
        return selected_departments_list;
    }

    public void setSelected_departments_list(String selected_departments_list) {
        this.selected_departments_list = selected_departments_list;
    }

}
