package com.zenverio.goms.kmg.module.talent.data.model;

import java.util.HashMap;

/**
 * 任务规格选择事件: posted when a specification chip of a sub type is bound selected. fragmentType
 * is the task list (pool or mine) the choice belongs to; specificationsHashmap maps the chosen
 * specification ids to their titles.
 */
public class SelectTaskModel {
    private final int fragmentType;
    private final String taskSubTypeId;
    private final String taskSubTypeTitle;
    private final HashMap<String, String> specificationsHashmap;
    private final boolean isReset;

    public SelectTaskModel(int fragmentType, String taskSubTypeId, String taskSubTypeTitle,
                           HashMap<String, String> specificationsHashmap, boolean isReset) {
        this.fragmentType = fragmentType;
        this.taskSubTypeId = taskSubTypeId;
        this.taskSubTypeTitle = taskSubTypeTitle;
        this.specificationsHashmap = specificationsHashmap;
        this.isReset = isReset;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public String getTaskSubTypeId() {
        return taskSubTypeId;
    }

    public String getTaskSubTypeTitle() {
        return taskSubTypeTitle;
    }

    public HashMap<String, String> getSpecificationsHashmap() {
        return specificationsHashmap;
    }

    public boolean isReset() {
        return isReset;
    }
}
