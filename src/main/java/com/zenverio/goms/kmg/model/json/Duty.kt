/*
 * One duty with its people, child Son entries, selection flag and display setting.
 */
package com.zenverio.goms.kmg.model.json

data class Duty(var id: String = "", var name: String? = "", var peoples: List<People>? = null,
                var son: List<Son>? = null, var isSelected: Boolean = false, var defaultDisplay: Int = 0)
