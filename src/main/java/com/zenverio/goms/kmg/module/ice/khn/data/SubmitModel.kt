/*
 * Carries the flag for the submit row that getItems appends last.
 */
package com.zenverio.goms.kmg.module.ice.khn.data

data class SubmitModel(var cancelEnable: Boolean)
