/*
 * Holds one task record as an immutable value, with snake_case field names and a nested TaskNote;
 * being a data class, it gets field-by-field equality, copy and component functions.
 */
package com.zenverio.goms.kmg.module.talent.data.model

/**
 * Only distribute_users has a default, so a caller may leave it out and get an empty list; besides
 * it, only distribute_type, task_start, published_time and can_accepted cannot be null.
 */
data class TaskModel(
    val task_id: String?,
    val distribute_type: Int,
    val task_type: String?,
    val task_sub_type: String?,
    val specification: String?,
    val score_limit: String?,
    val qualification_type: String?,
    val qualifications: String?,
    val level_limit: String?,
    val task_start: Long,
    val task_end: Long?,
    val user_task_id: String?,
    val score_level: String?,
    val level: String?,
    val task_type_name: String?,
    val task_sub_type_name: String?,
    val task_specification_name: String?,
    val qualification_type_name: String?,
    val qualifications_name: List<String>?,
    val published_time: Long,
    val can_accepted: Boolean,
    val grab_user_count: Int?,
    val execute_limit: String?,
    val is_new: Int?,
    val task_score: String?,
    val quality_score: String?,
    val comment: String?,
    val task_status: String?,
    val start_time: Long?,
    val completed_time: Long?,
    val create_time: Long?,
    val distribute_users: List<String> = emptyList(),
    val task_note: TaskNote?,
    val task_num: String?,
    val truename: String?,
    val uid: String?,
    val update_time: Int?
)
