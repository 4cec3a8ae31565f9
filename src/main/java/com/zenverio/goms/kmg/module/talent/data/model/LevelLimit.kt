package com.zenverio.goms.kmg.module.talent.data.model

/**
 * 等级限制项
 *
 */
data class LevelLimit(val title: String,
                      val id: Int)
