/*
 * Serializable record holding content text with integer start, end and from values.
 */
package com.zenverio.goms.kmg.module.adsb.model

import java.io.Serializable

data class SpecialBO(val content: String?, val end_time: Int, val from: Int, val start_time: Int) : Serializable
