/*
 * Holder for one qualification type; no constructor sets the fields, so until the setters run, id
 * and title are null and the list is null rather than empty.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

import java.util.List;

/**
 * 资质类型: its id and title and the qualifications of that type (talent_qualifications).
 */
public class TalentQualificationType {
    private String id;
    private String title;
    /**
     * Callers iterating talent_qualifications should check for null first, since nothing here
     * initialises it.
     */
    private List<IDName> talent_qualifications;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<IDName> getTalent_qualifications() {
        return talent_qualifications;
    }

    public void setTalent_qualifications(List<IDName> talent_qualifications) {
        this.talent_qualifications = talent_qualifications;
    }
}
