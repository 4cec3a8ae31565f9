package com.zenverio.goms.appfmk.model.event

/**
 * @ClassName   ChangePswEvent
 * @Description 修改密码事件
 */
data class ChangePswEvent (val msg: String)
