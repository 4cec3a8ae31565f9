/*
 * Sits in TaskBasicModel's talent_task_types and links down the hierarchy: each TalentTaskSubType
 * below it carries its own specification list, while the score choices belong to this level only.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

import java.util.List;

/**
 * 一级任务类型: its id and title, the score choices of its tasks and its sub types.
 */
public class TalentTaskType {
    private String id;
    private String title;
    /**
     * Null until set; a ScoreRange id is the score itself, not an index into this list.
     */
    private List<ScoreRange> score_range;
    private List<TalentTaskSubType> talent_task_sub_types;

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

    public List<ScoreRange> getScore_range() {
        return score_range;
    }

    public void setScore_range(List<ScoreRange> score_range) {
        this.score_range = score_range;
    }

    public List<TalentTaskSubType> getTalent_task_sub_types() {
        return talent_task_sub_types;
    }

    public void setTalent_task_sub_types(List<TalentTaskSubType> talent_task_sub_types) {
        this.talent_task_sub_types = talent_task_sub_types;
    }
}
