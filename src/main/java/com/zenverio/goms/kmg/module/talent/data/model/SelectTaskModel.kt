package com.zenverio.goms.kmg.module.talent.data.model

/**
 * 任务规格选择事件: posted when a specification chip of a sub type is bound selected. fragmentType
 * is the task list (pool or mine) the choice belongs to; specificationsHashmap maps the chosen
 * specification ids to their titles.
 */
data class SelectTaskModel(
        val fragmentType: Int,
        val taskSubTypeId: String,
        val taskSubTypeTitle: String,
        val specificationsHashmap: HashMap<String, String>?,
        val isReset: Boolean
)
