package com.zenverio.goms.kmg.module.talent.data.model;

import java.util.List;

/**
 * The talent pool's basic data (task_manage/init_data): task types with their sub types, the
 * level limits and the qualification types. Cached by TalentDataCache.
 */
public class TaskBasicModel {
    private List<TalentTaskType> talent_task_types;
    private List<LevelLimit> level_limit;
    private List<TalentQualificationType> talent_qualification_type;

    public List<TalentTaskType> getTalent_task_types() {
        return talent_task_types;
    }

    public void setTalent_task_types(List<TalentTaskType> talent_task_types) {
        this.talent_task_types = talent_task_types;
    }

    public List<LevelLimit> getLevel_limit() {
        return level_limit;
    }

    public void setLevel_limit(List<LevelLimit> level_limit) {
        this.level_limit = level_limit;
    }

    public List<TalentQualificationType> getTalent_qualification_type() {
        return talent_qualification_type;
    }

    public void setTalent_qualification_type(List<TalentQualificationType> talent_qualification_type) {
        this.talent_qualification_type = talent_qualification_type;
    }
}
