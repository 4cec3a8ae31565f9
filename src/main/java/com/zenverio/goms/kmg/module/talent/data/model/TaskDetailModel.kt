/*
 * Holds one task's details: identifiers, scores, status, timestamps, type and qualification codes
 * with their display names, and grab and distribution limits. Most fields are nullable. Only
 * distribute_type and can_accepted must always be passed. task_note falls back to an empty note,
 * and distribute_users falls back to an empty list. start_time and completed_time are var, so they
 * can change after construction.
 */
package com.zenverio.goms.kmg.module.talent.data.model

/*
* 任务详情model
* */
data class TaskDetailModel(
    val id:Int?,
    val task_num:Long?,
    val uid: Int?,
    val task_id:String?,
    val user_task_id:Int?,
    val distribute_type:Int,
    val task_score:Int?,
    val quality_score:Int?,
    val comment:String?,
    val task_status:String?,
    var start_time: Long?,
    var completed_time: Long?,
    val task_note: NoteModel = NoteModel(),
    val create_time:Long?,
    val update_time:Long?,
    val task_type:String?,
    val task_sub_type:String?,
    val specification:String?,
    val task_start:Long?,
    val task_end:Long?,
    val level_limit:Int?,
    val qualification_type:String?,
    val qualifications:List<String>?,
    val score_level:String?,

    val task_type_name:String?,
    val task_sub_type_name:String?,
    val task_specification_name:String?,
    val qualification_type_name:String?,
    val qualifications_name:List<String>?,

    val published_time:Long?,
    val can_accepted: Boolean,
    val distribute_users:List<String> = emptyList(),

    val level:String?,
    val grab_end_time:Long?,
    val score_limit:Int?,
    val task_description:String?,
    val execute_limit:Int?,
    val grab_user_count:Int?,
    val distribute_uids:List<String>?,
) {

    /**
     * Both fields default to null, so the default task_note carries no text and no pictures until
     * note is set.
     */
    data class NoteModel(
        var note: String? = null,
        val pics: List<String>? = null
    )
}
