/*
 * Holds one permission key and value; only a value of 1 enables it, and null disables it.
 */
package com.zenverio.goms.appfmk.model

data class PermissionConfigModel(
        val key: String?,
        private val value: Int?) {

    fun permissionEnable(): Boolean = value == ENABLE

    companion object {
        private const val ENABLE = 1
    }
}
