package com.zenverio.goms.kmg.module.talent.data.model

/**
 * 权限信息
 *
 * @param task_visit_permission 任务查看权限
 * @param task_op_permission 任务操作权限
 * @param user_permission 用户权限
 **/
data class PermissionBO(
    val task_visit_permission : Boolean,
    val task_op_permission : Boolean,
    val user_permission : Boolean
)
