package com.zenverio.goms.kmg.module.talent.data.model

/**
 * 新建任务弹窗页面筛选项
 *
 * @param title 标题
 * @param id id
 * @param selected 选中情况
 */
data class NewTaskPopupModel(
    val title: String,
    val id: String,
    var selected: Boolean
)
