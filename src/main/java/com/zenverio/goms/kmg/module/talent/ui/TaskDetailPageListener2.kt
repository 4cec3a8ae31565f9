package com.zenverio.goms.kmg.module.talent.ui

import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel
import com.zenverio.goms.kmg.module.talent.data.model.TaskTimeType
import com.zenverio.goms.kmg.view.CustomerViewPager

/**
 * Pager listener of the task's end-time row: swiping to the last page records the end time,
 * swiping back deletes it. Without a loaded task the pager is put back to match the model.
 */
class TaskDetailPageListener2(
    private val model: TaskDetailModel?,
    private val activity: TaskDetailActivity,
    private val detail: TaskDetailModel?
) : CustomerViewPager.PageChangeListener {

    override fun onPageRecord(currPosition: Int) {
        if (model?.user_task_id == null) {
            activity.initViewPager(false)
            return
        }
        activity.recordTime(TaskTimeType.END.string)
    }

    override fun onPageDelete(currPosition: Int) {
        if (detail?.user_task_id == null) {
            activity.initViewPager(false)
            return
        }
        activity.deleteTime(TaskTimeType.END.string)
    }
}
