/*
 * One task sub type: its id, its title and the specifications that can be picked for it, each an
 * IDName.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

import java.util.List;

public class TalentTaskSubType {
    private String title;
    private String id;
    /**
     * Null until the setter runs, so a sub type without specifications may hold null rather than
     * an empty list.
     */
    private List<IDName> talent_task_specifications;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<IDName> getTalent_task_specifications() {
        return talent_task_specifications;
    }

    public void setTalent_task_specifications(List<IDName> talent_task_specifications) {
        this.talent_task_specifications = talent_task_specifications;
    }

}
